/*
 * Stand-in for the app's backend (not available): the health readings the stand-in server keeps
 * (HealthCalls), as the app uploaded them. Every reading belongs to an account (uid) and a watch
 * (mac) and has its time in seconds since 1970 (insertTime); one reading per account, watch, kind
 * and time, a later upload of the same time replacing it. Glucose readings also get an id the app
 * deletes them by. The names of the watches an account uploaded from are kept for the device list.
 */
package com.brirolor.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HealthState {
    public List<Reading> steps = new ArrayList<>();
    public List<Reading> heartRates = new ArrayList<>();
    public List<Reading> pressures = new ArrayList<>();
    public List<Reading> oxygens = new ArrayList<>();
    public List<Reading> glucoses = new ArrayList<>();
    public long nextGlucoseId = 1;
    /**
     * Watch name by uid + " " + mac.
     */
    public Map<String, String> watchNames = new LinkedHashMap<>();

    /**
     * One reading; each kind fills its own values: steps step, calorie, distance (metres); heart
     * rate bmp; pressure systolic, diastolic; oxygen spo; glucose id, status, gluValues.
     */
    public static class Reading {
        public String uid;
        public String mac;
        public long insertTime;
        public int step;
        public int calorie;
        public int distance;
        public int bmp;
        public int systolic;
        public int diastolic;
        public int spo;
        public long id;
        public int status;
        public float gluValues;
    }
}
