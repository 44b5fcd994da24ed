/*
 * Stand-in for the app's backend (not available): the friendships and step levels the stand-in
 * server keeps (FriendCalls). A friendship is two relations, one for each side: the owner's remark
 * for the friend, when it began, and which of the owner's figures the friend may see. Levels are
 * each account's level and step total as the app last posted them, by uid; levelList is the list
 * of step levels (a state file may give its own).
 */
package com.brirolor.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FriendState {
    public List<Relation> relations = new ArrayList<>();
    public long nextRelationId = 1;
    public Map<String, Level> levels = new LinkedHashMap<>();
    /**
     * The step levels the app fetches, in order: each lasts until the step total reaches need_step.
     */
    public List<LevelInfo> levelList = new ArrayList<>(List.of(new LevelInfo(1, "Starter", 1000),
            new LevelInfo(2, "Walker", 5000), new LevelInfo(3, "Hiker", 20000),
            new LevelInfo(4, "Runner", 50000), new LevelInfo(5, "Marathoner", 100000)));

    /**
     * One side of a friendship: uid's view of friendUid. The share flags say what friendUid may
     * see of uid's day (steps, heart rate, sleep, blood pressure, blood oxygen).
     */
    public static class Relation {
        public long id;
        public String uid;
        public String friendUid;
        public String remark;
        public long createdAt;
        public boolean shareStep = true;
        public boolean shareHeartrate = true;
        public boolean shareSomnus = true;
        public boolean sharePressure = true;
        public boolean shareOxigraph = true;
    }

    public static class Level {
        public String levelId;
        public String levelName;
        public long stepTotal;
    }

    /**
     * Field names as the app reads them (LevelInfoBean).
     */
    public static class LevelInfo {
        public int id;
        public String level_name;
        public int need_step;

        LevelInfo(int id, String levelName, int needStep) {
            this.id = id;
            this.level_name = levelName;
            this.need_step = needStep;
        }
    }

    /**
     * uid's relation to friendUid, or null.
     */
    public Relation relation(String uid, String friendUid) {
        for (Relation r : relations) {
            if (r.uid.equals(uid) && r.friendUid.equals(friendUid)) {
                return r;
            }
        }
        return null;
    }
}
