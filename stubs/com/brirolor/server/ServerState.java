/*
 * Stand-in for the app's backend (not available): everything the stand-in server keeps. Accounts
 * (guest and e-mail) with their profile as the app last sent it, the verify codes it has sent,
 * what the app reported to it (positions, bound watches, error logs), the releases it offers, the
 * countries it places addresses in, and each account's weight, girth and period records. MasWearServer writes it to a JSON file after each call when
 * it was given one, so a restarted server remembers.
 */
package com.brirolor.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServerState {
    /**
     * By uid.
     */
    public Map<String, Account> accounts = new LinkedHashMap<>();
    /**
     * By client_id.
     */
    public Map<String, VerifyCode> codes = new HashMap<>();
    /**
     * Last code sent to each e-mail address.
     */
    public Map<String, String> lastCodes = new HashMap<>();
    public List<Map<String, String>> positions = new ArrayList<>();
    public List<Map<String, String>> boundWatches = new ArrayList<>();
    public List<Map<String, String>> errorLogs = new ArrayList<>();
    /**
     * By "system/type", as getUpdate asks.
     */
    public Map<String, Release> releases = new HashMap<>();
    /**
     * Caller address to two-letter country code.
     */
    public Map<String, String> ipCountries = new HashMap<>();
    public long nextUid = 100001;
    /**
     * Health readings the app uploaded (HealthCalls).
     */
    public HealthState health = new HealthState();
    /**
     * Dials, AI painting and the paid packages (AiDialCalls).
     */
    public AiDialState aiDial = new AiDialState();
    /**
     * Usage limits of functions and each account's uses (LimitCalls).
     */
    public LimitState limits = new LimitState();
    /**
     * Friendships and step levels (FriendCalls).
     */
    public FriendState friends = new FriendState();
    /**
     * Body and period records of all accounts (BodyCalls), each with its owner's uid.
     */
    public List<WeightRecord> weights = new ArrayList<>();
    public List<GirthRecord> girths = new ArrayList<>();
    public List<PeriodRecord> periods = new ArrayList<>();
    public int nextRecordId = 1;

    public static class Account {
        public String uid;
        /**
         * Login name: the e-mail for e-mail accounts, a generated name for guests.
         */
        public String account;
        /**
         * MD5 (hex) of the password, as the app sends it.
         */
        public String passwordMd5;
        public String authcode;
        public String email = "";
        public String wechat = "";
        public String qq = "";
        public boolean guest;
        public long createdAt;
        /**
         * Profile fields (nickname, birthday, sex, stature, weight, institution, temp_unit) in the
         * encoded form the app sends and reads (Base64 of the UTF-8 text).
         */
        public Map<String, String> profile = new LinkedHashMap<>();
    }

    public static class VerifyCode {
        public String email;
        public String code;
        /**
         * 0 = register or bind, 1 = reset password.
         */
        public int type;
        public long expiresAt;
    }

    public static class Release {
        public int version;
        public int compelVersion;
        public String url;
    }

    /**
     * Field names as the app reads them (WeightInfoBean); weight in kg, insert_time in seconds.
     */
    public static class WeightRecord {
        public long id;
        public String uid;
        public long insert_time;
        public double weight;
        public double bmi;
        public double fat_rate;
    }

    /**
     * Field names as the app reads them (GirthInfoBean); girths in cm, insert_time in seconds.
     */
    public static class GirthRecord {
        public long id;
        public String uid;
        public long insert_time;
        public double waist;
        public double bust;
        public double hip;
        public double arm;
        public double thigh;
        public double shank;
    }

    /**
     * Field names as the app reads them (PeriodHistoryBean); times in seconds.
     */
    public static class PeriodRecord {
        public int id;
        public String uid;
        public long startTime;
        public long endTime;
        public int cycleDays;
        public int stageDays;
        public List<PeriodDay> history = new ArrayList<>();
    }

    /**
     * One recorded day of a period, as the app sends it (PeriodDayBean): levels 0 to 3 and the
     * day's start in seconds.
     */
    public static class PeriodDay {
        public int ache;
        public int blood;
        public int mood;
        public long day_time;
    }

    public Account byAuthcode(String authcode) {
        if (authcode == null || authcode.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (authcode.equals(a.authcode)) {
                return a;
            }
        }
        return null;
    }

    /**
     * By login name or bound e-mail (case-insensitive for e-mail).
     */
    public Account byLogin(String login) {
        if (login == null || login.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (login.equals(a.account) || login.equalsIgnoreCase(a.email)) {
                return a;
            }
        }
        return null;
    }

    public Account byEmail(String email) {
        if (email == null || email.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (email.equalsIgnoreCase(a.email)) {
                return a;
            }
        }
        return null;
    }
}
