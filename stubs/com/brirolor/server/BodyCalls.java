/*
 * Stand-in for the app's backend (not available): the body and period calls of the stand-in
 * server. Each account keeps its own weight records (weight, BMI, body-fat rate), girth records
 * (waist, bust, hip, arm, thigh, shank) and periods (start and end, period and cycle length, and
 * the recorded days with their pain, blood and mood levels). Add stores a record and answers its
 * id; edit replaces the values of the caller's record with that id; delete removes it; history
 * answers the caller's records whose time (a weight or girth record's insert_time, a period's
 * start) lies in [start_time, end_time]: weight and girth newest first inside {"data": [...]}, as
 * the app's PageData reads them, and periods oldest first as a plain list.
 */
package com.brirolor.server;

import com.brirolor.server.MasWearServer.Call;
import com.brirolor.server.MasWearServer.Refusal;
import com.brirolor.server.ServerState.GirthRecord;
import com.brirolor.server.ServerState.PeriodDay;
import com.brirolor.server.ServerState.PeriodRecord;
import com.brirolor.server.ServerState.WeightRecord;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BodyCalls {
    public static final String NO_RECORD = "1009";

    public static void register(MasWearServer server) {
        ServerState state = server.getState();

        server.route("body/weight/add", true, call -> {
            WeightRecord record = new WeightRecord();
            record.id = state.nextRecordId++;
            record.uid = call.account.uid;
            fillWeight(record, call);
            state.weights.add(record);
            return id(record.id);
        });

        server.route("body/weight/edit", true, call -> {
            WeightRecord record = find(state.weights, call, r -> r.id, r -> r.uid);
            fillWeight(record, call);
            return id(record.id);
        });

        server.route("body/weight/history", true, call -> {
            long start = number(call, "start_time");
            long end = number(call, "end_time");
            List<WeightRecord> found = new ArrayList<>();
            for (WeightRecord r : state.weights) {
                if (r.uid.equals(call.account.uid) && r.insert_time >= start && r.insert_time <= end) {
                    found.add(r);
                }
            }
            found.sort(Comparator.comparingLong((WeightRecord r) -> r.insert_time).reversed());
            return page(found);
        });

        server.route("body/weight/delete", true, call -> {
            state.weights.remove(find(state.weights, call, r -> r.id, r -> r.uid));
            return new HashMap<>();
        });

        server.route("body/girth/add", true, call -> {
            GirthRecord record = new GirthRecord();
            record.id = state.nextRecordId++;
            record.uid = call.account.uid;
            fillGirth(record, call);
            state.girths.add(record);
            return id(record.id);
        });

        server.route("body/girth/edit", true, call -> {
            GirthRecord record = find(state.girths, call, r -> r.id, r -> r.uid);
            fillGirth(record, call);
            return id(record.id);
        });

        server.route("body/girth/history", true, call -> {
            long start = number(call, "start_time");
            long end = number(call, "end_time");
            List<GirthRecord> found = new ArrayList<>();
            for (GirthRecord r : state.girths) {
                if (r.uid.equals(call.account.uid) && r.insert_time >= start && r.insert_time <= end) {
                    found.add(r);
                }
            }
            found.sort(Comparator.comparingLong((GirthRecord r) -> r.insert_time).reversed());
            return page(found);
        });

        server.route("body/girth/delete", true, call -> {
            state.girths.remove(find(state.girths, call, r -> r.id, r -> r.uid));
            return new HashMap<>();
        });

        server.route("period/add", true, call -> {
            PeriodRecord record = new PeriodRecord();
            record.id = state.nextRecordId++;
            record.uid = call.account.uid;
            fillPeriod(record, call);
            state.periods.add(record);
            return id(record.id);
        });

        server.route("period/edit", true, call -> {
            PeriodRecord record = find(state.periods, call, r -> r.id, r -> r.uid);
            fillPeriod(record, call);
            return id(record.id);
        });

        server.route("period/history", true, call -> {
            long start = number(call, "start_time");
            long end = number(call, "end_time");
            List<PeriodRecord> found = new ArrayList<>();
            for (PeriodRecord r : state.periods) {
                if (r.uid.equals(call.account.uid) && r.startTime >= start && r.startTime <= end) {
                    found.add(r);
                }
            }
            found.sort(Comparator.comparingLong(r -> r.startTime));
            return found;
        });

        server.route("period/delete", true, call -> {
            state.periods.remove(find(state.periods, call, r -> r.id, r -> r.uid));
            return new HashMap<>();
        });
    }

    private static void fillWeight(WeightRecord record, Call call) throws Refusal {
        record.insert_time = number(call, "insert_time");
        record.weight = decimal(call, "weight");
        record.bmi = decimal(call, "bmi");
        record.fat_rate = decimal(call, "fat_rate");
    }

    private static void fillGirth(GirthRecord record, Call call) throws Refusal {
        record.insert_time = number(call, "insert_time");
        record.waist = decimal(call, "waist");
        record.bust = decimal(call, "bust");
        record.hip = decimal(call, "hip");
        record.arm = decimal(call, "arm");
        record.thigh = decimal(call, "thigh");
        record.shank = decimal(call, "shank");
    }

    private static void fillPeriod(PeriodRecord record, Call call) throws Refusal {
        record.startTime = number(call, "start_time");
        record.endTime = number(call, "end_time");
        record.stageDays = (int) number(call, "stage_days");
        record.cycleDays = (int) number(call, "cycle_days");
        try {
            List<PeriodDay> history = new Gson().fromJson(call.param("history"), new TypeToken<List<PeriodDay>>() {
            }.getType());
            record.history = history == null ? new ArrayList<>() : history;
        } catch (JsonParseException e) {
            throw new Refusal(AccountCalls.BAD_INPUT, "Bad period days");
        }
    }

    private interface Field<T, V> {
        V get(T record);
    }

    /**
     * The caller's record with the call's id.
     */
    private static <T> T find(List<T> records, Call call, Field<T, Number> id, Field<T, String> uid) throws Refusal {
        long wanted = number(call, "id");
        for (T record : records) {
            if (id.get(record).longValue() == wanted && uid.get(record).equals(call.account.uid)) {
                return record;
            }
        }
        throw new Refusal(NO_RECORD, "No such record");
    }

    private static long number(Call call, String name) throws Refusal {
        try {
            return Long.parseLong(call.param(name));
        } catch (NumberFormatException e) {
            throw new Refusal(AccountCalls.BAD_INPUT, "Bad " + name);
        }
    }

    private static double decimal(Call call, String name) throws Refusal {
        try {
            return Double.parseDouble(call.param(name));
        } catch (NumberFormatException e) {
            throw new Refusal(AccountCalls.BAD_INPUT, "Bad " + name);
        }
    }

    private static Map<String, Object> id(long id) {
        Map<String, Object> data = new HashMap<>();
        data.put("id", id);
        return data;
    }

    private static Map<String, Object> page(List<?> records) {
        Map<String, Object> data = new HashMap<>();
        data.put("data", records);
        return data;
    }
}
