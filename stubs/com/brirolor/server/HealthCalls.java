/*
 * Stand-in for the app's backend (not available): the health calls of the stand-in server, made
 * as a user. The app's UploadDeviceDataService sends readings (health/<kind>/upload: device_mac,
 * device_name and "data", a JSON array of readings with insertTime in seconds); they are kept in
 * HealthState. The history screens then read them back for a range [start_time, end_time] of the
 * caller's readings, of the watch device_mac (all the caller's watches when it is empty):
 * "history" lists the readings (steps oldest first, the others newest first, at most "limit" when
 * given); "chart" groups them by group_type, 1 into half hours ("HH:mm"), 2 into days
 * ("yyyy-MM-dd"), 3 into months ("yyyy-MM"), with each group's figures and the range's in
 * "general"; "general" gives the range's figures alone. Pressure groups keep the reading with the
 * highest systolic (max) and the one with the lowest diastolic (min); glucose is charted apart for
 * fasting (status 0, chart1/general1) and after meals (chart2/general2). glu/delete removes one
 * glucose reading by id; device/list names the watches the caller uploaded from or bound.
 */
package com.brirolor.server;

import com.brirolor.server.HealthState.Reading;
import com.brirolor.server.MasWearServer.Call;
import com.brirolor.server.MasWearServer.Refusal;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public class HealthCalls {
    public static final String BAD_DATA = "1012";
    public static final String NO_READING = "1013";

    public static void register(MasWearServer server) {
        HealthState health = server.getState().health;
        server.route("health/step/upload", true, call -> upload(health, health.steps, call));
        server.route("health/hr/upload", true, call -> upload(health, health.heartRates, call));
        server.route("health/bp/upload", true, call -> upload(health, health.pressures, call));
        server.route("health/bo/upload", true, call -> upload(health, health.oxygens, call));
        server.route("health/glu/upload", true, call -> upload(health, health.glucoses, call));

        server.route("health/step/history", true, call -> data(select(health.steps, call), r -> {
            Map<String, Object> item = item(r);
            item.put("step", r.step);
            item.put("calorie", r.calorie);
            item.put("distance", r.distance + ".00");
            return item;
        }));
        server.route("health/step/chart", true, call -> {
            List<Reading> readings = select(health.steps, call);
            List<Map<String, Object>> chart = new ArrayList<>();
            for (Map.Entry<String, List<Reading>> group : group(readings, call).entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("categories", group.getKey());
                item.put("stepTotal", String.valueOf(sum(group.getValue(), r -> r.step)));
                chart.add(item);
            }
            Map<String, Object> general = new LinkedHashMap<>();
            general.put("stepTotal", sum(readings, r -> r.step));
            general.put("distanceTotal", String.valueOf(sum(readings, r -> r.distance)));
            general.put("calorieTotal", sum(readings, r -> r.calorie));
            return chart(chart, "general", general);
        });

        server.route("health/hr/history", true, call -> data(newestFirst(select(health.heartRates, call), call), r -> {
            Map<String, Object> item = item(r);
            item.put("bmp", r.bmp);
            return item;
        }));
        server.route("health/hr/general", true, call -> figures(select(health.heartRates, call), r -> r.bmp, "bpm"));
        server.route("health/hr/chart", true, call -> {
            List<Reading> readings = select(health.heartRates, call);
            List<Map<String, Object>> chart = new ArrayList<>();
            for (Map.Entry<String, List<Reading>> group : group(readings, call).entrySet()) {
                Map<String, Object> item = figures(group.getValue(), r -> r.bmp, "bpm");
                item.put("categories", group.getKey());
                chart.add(item);
            }
            return chart(chart, "general", figures(readings, r -> r.bmp, "bpm"));
        });

        server.route("health/bp/history", true, call -> data(newestFirst(select(health.pressures, call), call), r -> {
            Map<String, Object> item = item(r);
            item.put("systolic", r.systolic);
            item.put("diastolic", r.diastolic);
            return item;
        }));
        server.route("health/bp/general", true, call -> pressure(select(health.pressures, call)));
        server.route("health/bp/chart", true, call -> {
            List<Reading> readings = select(health.pressures, call);
            List<Map<String, Object>> chart = new ArrayList<>();
            for (Map.Entry<String, List<Reading>> group : group(readings, call).entrySet()) {
                Map<String, Object> item = pressure(group.getValue());
                item.put("categories", group.getKey());
                chart.add(item);
            }
            return chart(chart, "general", pressure(readings));
        });

        server.route("health/bo/history", true, call -> data(newestFirst(select(health.oxygens, call), call), r -> {
            Map<String, Object> item = item(r);
            item.put("spo", r.spo);
            return item;
        }));
        server.route("health/bo/chart", true, call -> {
            List<Reading> readings = select(health.oxygens, call);
            List<Map<String, Object>> chart = new ArrayList<>();
            for (Map.Entry<String, List<Reading>> group : group(readings, call).entrySet()) {
                Map<String, Object> item = figures(group.getValue(), r -> r.spo, "spo");
                item.put("categories", group.getKey());
                chart.add(item);
            }
            return chart(chart, "generalBean", figures(readings, r -> r.spo, "spo"));
        });

        server.route("health/glu/history", true, call -> data(newestFirst(select(health.glucoses, call), call), r -> {
            Map<String, Object> item = item(r);
            item.put("id", r.id);
            item.put("status", r.status);
            item.put("gluValues", r.gluValues);
            return item;
        }));
        server.route("health/glu/chart", true, call -> {
            List<Reading> fasting = new ArrayList<>();
            List<Reading> afterMeal = new ArrayList<>();
            for (Reading r : select(health.glucoses, call)) {
                (r.status == 0 ? fasting : afterMeal).add(r);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("chart1", glucoseChart(fasting, call));
            data.put("general1", glucoseAverage(fasting));
            data.put("chart2", glucoseChart(afterMeal, call));
            data.put("general2", glucoseAverage(afterMeal));
            return data;
        });
        server.route("health/glu/delete", true, call -> {
            for (Reading r : health.glucoses) {
                if (r.uid.equals(call.account.uid) && String.valueOf(r.id).equals(call.param("id"))) {
                    health.glucoses.remove(r);
                    return new LinkedHashMap<>();
                }
            }
            throw new Refusal(NO_READING, "No such reading");
        });

        server.route("device/list", true, call -> {
            Map<String, String> names = new LinkedHashMap<>();
            for (Map.Entry<String, String> watch : health.watchNames.entrySet()) {
                String[] key = watch.getKey().split(" ", 2);
                if (key[0].equals(call.account.uid)) {
                    names.put(key[1], watch.getValue());
                }
            }
            for (Map<String, String> bound : server.getState().boundWatches) {
                if (call.account.uid.equals(bound.get("uid")) && bound.get("device_mac") != null) {
                    names.put(bound.get("device_mac"), String.valueOf(bound.get("device_name")));
                }
            }
            List<Map<String, String>> list = new ArrayList<>();
            for (Map.Entry<String, String> watch : names.entrySet()) {
                if (call.param("mac").isEmpty() || call.param("mac").equalsIgnoreCase(watch.getKey())) {
                    Map<String, String> device = new LinkedHashMap<>();
                    device.put("name", watch.getValue());
                    device.put("mac", watch.getKey());
                    list.add(device);
                }
            }
            return list;
        });
    }

    private static Object upload(HealthState health, List<Reading> into, Call call) throws Refusal {
        String mac = call.param("device_mac");
        List<Reading> readings;
        try {
            readings = new Gson().fromJson(call.param("data"), new TypeToken<List<Reading>>() {
            }.getType());
        } catch (JsonParseException e) {
            throw new Refusal(BAD_DATA, "Bad data");
        }
        if (mac.isEmpty() || readings == null) {
            throw new Refusal(BAD_DATA, "Bad data");
        }
        if (!call.param("device_name").isEmpty()) {
            health.watchNames.put(call.account.uid + " " + mac, call.param("device_name"));
        } else {
            health.watchNames.putIfAbsent(call.account.uid + " " + mac, "");
        }
        for (Reading reading : readings) {
            reading.uid = call.account.uid;
            reading.mac = mac;
            reading.id = 0;
            for (int i = 0; i < into.size(); i++) {
                Reading old = into.get(i);
                if (old.uid.equals(reading.uid) && old.mac.equals(mac) && old.insertTime == reading.insertTime) {
                    reading.id = old.id;
                    into.remove(i);
                    break;
                }
            }
            if (into == health.glucoses && reading.id == 0) {
                reading.id = health.nextGlucoseId++;
            }
            into.add(reading);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("count", readings.size());
        return answer;
    }

    /**
     * The caller's readings of the range and watch, oldest first.
     */
    private static List<Reading> select(List<Reading> readings, Call call) throws Refusal {
        long start;
        long end;
        try {
            start = Long.parseLong(call.param("start_time"));
            end = Long.parseLong(call.param("end_time"));
        } catch (NumberFormatException e) {
            throw new Refusal(BAD_DATA, "Bad time range");
        }
        String mac = call.param("device_mac");
        List<Reading> list = new ArrayList<>();
        for (Reading r : readings) {
            if (r.uid.equals(call.account.uid) && r.insertTime >= start && r.insertTime <= end
                    && (mac.isEmpty() || mac.equalsIgnoreCase(r.mac))) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparingLong(r -> r.insertTime));
        return list;
    }

    private static List<Reading> newestFirst(List<Reading> readings, Call call) {
        List<Reading> list = new ArrayList<>(readings);
        list.sort(Comparator.comparingLong((Reading r) -> r.insertTime).reversed());
        String limit = call.param("limit");
        if (!limit.isEmpty() && Integer.parseInt(limit) < list.size()) {
            return list.subList(0, Integer.parseInt(limit));
        }
        return list;
    }

    /**
     * The readings by their group of group_type, in time order.
     */
    private static Map<String, List<Reading>> group(List<Reading> readings, Call call) {
        String type = call.param("group_type");
        SimpleDateFormat format = new SimpleDateFormat("3".equals(type) ? "yyyy-MM" : "2".equals(type) ? "yyyy-MM-dd" : "HH:mm", Locale.US);
        Map<String, List<Reading>> groups = new LinkedHashMap<>();
        for (Reading r : readings) {
            long time = r.insertTime;
            if (!"2".equals(type) && !"3".equals(type)) {
                // Half hours: the time is put back to the start of its half hour.
                time -= (time % 1800 + 1800) % 1800;
            }
            groups.computeIfAbsent(format.format(new Date(time * 1000L)), k -> new ArrayList<>()).add(r);
        }
        return groups;
    }

    private static Map<String, Object> item(Reading r) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("insertTime", r.insertTime);
        return item;
    }

    private static Map<String, Object> data(List<Reading> readings, Function<Reading, Map<String, Object>> item) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Reading r : readings) {
            data.add(item.apply(r));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> chart(List<Map<String, Object>> chart, String generalKey, Map<String, Object> general) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("chart", chart);
        answer.put(generalKey, general);
        return answer;
    }

    private static int sum(List<Reading> readings, Function<Reading, Integer> value) {
        int sum = 0;
        for (Reading r : readings) {
            sum += value.apply(r);
        }
        return sum;
    }

    /**
     * Average (rounded), highest and lowest of one value, as <name>Avg, <name>Max, <name>Min; all 0
     * without readings.
     */
    private static Map<String, Object> figures(List<Reading> readings, Function<Reading, Integer> value, String name) {
        int max = 0;
        int min = 0;
        for (Reading r : readings) {
            int v = value.apply(r);
            max = r == readings.get(0) ? v : Math.max(max, v);
            min = r == readings.get(0) ? v : Math.min(min, v);
        }
        Map<String, Object> figures = new LinkedHashMap<>();
        figures.put(name + "Avg", readings.isEmpty() ? 0 : Math.round(sum(readings, value) / (float) readings.size()));
        figures.put(name + "Max", max);
        figures.put(name + "Min", min);
        return figures;
    }

    private static Map<String, Object> pressure(List<Reading> readings) {
        Reading max = null;
        Reading min = null;
        for (Reading r : readings) {
            if (max == null || r.systolic > max.systolic) {
                max = r;
            }
            if (min == null || r.diastolic < min.diastolic) {
                min = r;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("max", pressureValue(max));
        answer.put("min", pressureValue(min));
        return answer;
    }

    private static Map<String, Object> pressureValue(Reading r) {
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("systolic", r == null ? 0 : r.systolic);
        value.put("diastolic", r == null ? 0 : r.diastolic);
        return value;
    }

    private static List<Map<String, Object>> glucoseChart(List<Reading> readings, Call call) {
        List<Map<String, Object>> chart = new ArrayList<>();
        for (Map.Entry<String, List<Reading>> group : group(readings, call).entrySet()) {
            Map<String, Object> item = glucoseAverage(group.getValue());
            item.put("categories", group.getKey());
            chart.add(item);
        }
        return chart;
    }

    private static Map<String, Object> glucoseAverage(List<Reading> readings) {
        float sum = 0;
        for (Reading r : readings) {
            sum += r.gluValues;
        }
        Map<String, Object> average = new LinkedHashMap<>();
        average.put("gluAvg", readings.isEmpty() ? 0f : Math.round(sum / readings.size() * 10) / 10f);
        return average;
    }
}
