/*
 * Stand-in for the app's backend (not available): the usage limits the stand-in server keeps
 * (LimitCalls): for each limited function (func_id, 4 = navigation) the uses allowed in one round
 * and the round's length in seconds, and each account's round of each function: when it ends and
 * the uses counted in it. Kept inside ServerState, so it is saved with it.
 */
package com.brirolor.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LimitState {
    /**
     * By func_id.
     */
    public Map<Integer, Limit> limits = new LinkedHashMap<>();
    /**
     * By uid + " " + func_id.
     */
    public Map<String, Round> rounds = new HashMap<>();

    public LimitState() {
        Limit navigation = new Limit();
        navigation.limitTotal = 10;
        navigation.roundTime = 24 * 60 * 60;
        limits.put(4, navigation);
    }

    public static class Limit {
        public int limitTotal;
        /**
         * Seconds.
         */
        public int roundTime;
    }

    public static class Round {
        /**
         * Epoch seconds.
         */
        public long endsAt;
        public int total;
    }
}
