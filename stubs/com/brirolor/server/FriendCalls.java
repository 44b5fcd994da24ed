/*
 * Stand-in for the app's backend (not available): the friend and level calls of the stand-in
 * server, made as a user. friend/list gives the caller's friends (relation id, the friend's uid,
 * the caller's remark for them, their picture, how many days the friendship has lasted and what
 * the caller shares with them); friend/daily_data gives a friend's figures of one day (day_date,
 * yyyy-MM-dd) from the readings the friend uploaded (HealthState), each section only when that
 * friend shares it and has readings: the day's step, calorie and distance totals and the day's
 * last heart rate, pressure and oxygen reading (sleep is not kept, so never sent). friend/remark
 * renames a friend for the caller, friend/access sets what the friend may see of the caller, and
 * friend/delete ends the friendship on both sides. user/level keeps the caller's level and step
 * total; user/level_list (made by anyone) gives the step levels. Friendships are made with
 * befriend (the app has no call that makes them).
 */
package com.brirolor.server;

import com.brirolor.server.FriendState.Relation;
import com.brirolor.server.HealthState.Reading;
import com.brirolor.server.MasWearServer.Call;
import com.brirolor.server.MasWearServer.Refusal;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FriendCalls {
    public static final String NOT_FRIEND = "1014";
    private static final long DAY_MS = 24 * 3600 * 1000L;

    public static void register(MasWearServer server) {
        ServerState state = server.getState();
        FriendState friends = state.friends;

        server.route("friend/list", true, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Relation r : friends.relations) {
                if (r.uid.equals(call.account.uid)) {
                    list.add(info(r));
                }
            }
            return list;
        });

        server.route("friend/daily_data", true, call -> {
            Relation mine = relation(friends, call);
            Relation theirs = friends.relation(mine.friendUid, mine.uid);
            long start;
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                start = format.parse(call.param("day_date")).getTime() / 1000;
            } catch (ParseException e) {
                throw new Refusal(AccountCalls.BAD_INPUT, "Bad date");
            }
            long end = start + DAY_MS / 1000;
            Map<String, Object> data = new LinkedHashMap<>();
            List<Reading> steps = day(state.health.steps, mine.friendUid, start, end);
            if (theirs != null && theirs.shareStep && !steps.isEmpty()) {
                int step = 0, calorie = 0, distance = 0;
                for (Reading r : steps) {
                    step += r.step;
                    calorie += r.calorie;
                    distance += r.distance;
                }
                Map<String, Object> section = new LinkedHashMap<>();
                section.put("stepTotal", step);
                section.put("calorieTotal", calorie);
                section.put("distanceTotal", distance);
                data.put("healthStep", section);
            }
            Reading hr = last(day(state.health.heartRates, mine.friendUid, start, end));
            if (theirs != null && theirs.shareHeartrate && hr != null) {
                Map<String, Object> section = new LinkedHashMap<>();
                section.put("bpm", hr.bmp);
                data.put("healthHeartrate", section);
            }
            Reading bp = last(day(state.health.pressures, mine.friendUid, start, end));
            if (theirs != null && theirs.sharePressure && bp != null) {
                Map<String, Object> section = new LinkedHashMap<>();
                section.put("systolic", bp.systolic);
                section.put("diastolic", bp.diastolic);
                data.put("healthPressure", section);
            }
            Reading bo = last(day(state.health.oxygens, mine.friendUid, start, end));
            if (theirs != null && theirs.shareOxigraph && bo != null) {
                Map<String, Object> section = new LinkedHashMap<>();
                section.put("spo", bo.spo);
                data.put("healthOxigraph", section);
            }
            return data;
        });

        server.route("friend/remark", true, call -> {
            Relation mine = relation(friends, call);
            if (call.param("friend_remark").isEmpty()) {
                throw new Refusal(AccountCalls.BAD_INPUT, "Please enter a name");
            }
            mine.remark = call.param("friend_remark");
            return new HashMap<>();
        });

        server.route("friend/access", true, call -> {
            Relation mine = relation(friends, call);
            mine.shareStep = "1".equals(call.param("share_step"));
            mine.shareHeartrate = "1".equals(call.param("share_heartrate"));
            mine.shareSomnus = "1".equals(call.param("share_somnus"));
            mine.sharePressure = "1".equals(call.param("share_pressure"));
            mine.shareOxigraph = "1".equals(call.param("share_oxigraph"));
            return new HashMap<>();
        });

        server.route("friend/delete", true, call -> {
            Relation mine = relation(friends, call);
            friends.relations.remove(mine);
            friends.relations.remove(friends.relation(mine.friendUid, mine.uid));
            server.log("uid " + mine.uid + " and uid " + mine.friendUid + " are no longer friends");
            return new HashMap<>();
        });

        server.route("user/level", true, call -> {
            FriendState.Level level = new FriendState.Level();
            level.levelId = call.param("level_id");
            level.levelName = call.param("level_name");
            try {
                level.stepTotal = Long.parseLong(call.param("step_total"));
            } catch (NumberFormatException e) {
                throw new Refusal(AccountCalls.BAD_INPUT, "Bad step total");
            }
            friends.levels.put(call.account.uid, level);
            return new HashMap<>();
        });

        server.route("user/level_list", false, call -> friends.levelList);
    }

    /**
     * Makes the two accounts friends (each with the other's nickname as remark); nothing when
     * they already are or either is unknown.
     */
    public static void befriend(MasWearServer server, String uid, String friendUid) {
        ServerState state = server.getState();
        synchronized (state) {
            ServerState.Account a = state.accounts.get(uid);
            ServerState.Account b = state.accounts.get(friendUid);
            if (a == null || b == null || uid.equals(friendUid) || state.friends.relation(uid, friendUid) != null) {
                return;
            }
            long now = System.currentTimeMillis();
            state.friends.relations.add(newRelation(state.friends, a, b, now));
            state.friends.relations.add(newRelation(state.friends, b, a, now));
            server.log("uid " + uid + " and uid " + friendUid + " are friends");
        }
    }

    private static Relation newRelation(FriendState friends, ServerState.Account owner, ServerState.Account friend, long now) {
        Relation r = new Relation();
        r.id = friends.nextRelationId++;
        r.uid = owner.uid;
        r.friendUid = friend.uid;
        String nickname = friend.profile.get("nickname");
        r.remark = nickname == null ? friend.account : new String(Base64.getDecoder().decode(nickname), StandardCharsets.UTF_8);
        r.createdAt = now;
        return r;
    }

    /**
     * The caller's relation named by relation_id and friend_uid.
     */
    private static Relation relation(FriendState friends, Call call) throws Refusal {
        Relation r = friends.relation(call.account.uid, call.param("friend_uid"));
        if (r == null || (!call.param("relation_id").isEmpty() && !String.valueOf(r.id).equals(call.param("relation_id")))) {
            throw new Refusal(NOT_FRIEND, "This user is not your friend");
        }
        return r;
    }

    /**
     * What the app's FriendInfoBean reads.
     */
    private static Map<String, Object> info(Relation r) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", String.valueOf(r.id));
        item.put("friendUid", r.friendUid);
        item.put("friendRemark", r.remark);
        item.put("friendPic", "");
        // The first day counts as day 1.
        item.put("buildDay", (System.currentTimeMillis() - r.createdAt) / DAY_MS + 1);
        item.put("shareStep", r.shareStep);
        item.put("shareHeartrate", r.shareHeartrate);
        item.put("shareSomnus", r.shareSomnus);
        item.put("sharePressure", r.sharePressure);
        item.put("shareOxigraph", r.shareOxigraph);
        return item;
    }

    private static List<Reading> day(List<Reading> readings, String uid, long start, long end) {
        List<Reading> list = new ArrayList<>();
        for (Reading r : readings) {
            if (r.uid.equals(uid) && r.insertTime >= start && r.insertTime < end) {
                list.add(r);
            }
        }
        return list;
    }

    private static Reading last(List<Reading> readings) {
        Reading last = null;
        for (Reading r : readings) {
            if (last == null || r.insertTime > last.insertTime) {
                last = r;
            }
        }
        return last;
    }
}
