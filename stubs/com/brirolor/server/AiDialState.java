/*
 * Stand-in for the app's backend (not available): what the stand-in server keeps for dials, AI
 * painting and the paid packages. The product switches the app asks for, the painting quota of
 * each account (a free quota to start with, counted down by each painting task), the painting
 * tasks and the finished paintings (by account and watch), the orders the app creates (all of
 * them unpaid: nothing here takes a payment), the members' VIP end times, and the AIGC gateway's
 * uploads and tasks, and the dial mall's dials. Kept inside ServerState, so it is saved with it.
 */
package com.brirolor.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AiDialState {
    public String buySwitch = "on";
    /**
     * "off": no painting once the quota is used up.
     */
    public String openSwitch = "off";
    public String historySwitch = "on";
    /**
     * Paintings every account gets before buying any.
     */
    public int freeQuota = 3;
    /**
     * Seconds a painting task announces it needs (and takes).
     */
    public int waitSeconds = 3;
    /**
     * By uid.
     */
    public Map<String, Usage> usage = new HashMap<>();
    /**
     * VIP end time (epoch seconds) by uid.
     */
    public Map<String, Long> vipUntil = new HashMap<>();
    /**
     * By task id.
     */
    public Map<String, PaintTask> tasks = new LinkedHashMap<>();
    public List<Painting> paintings = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public long nextPaintingId = 1;
    /**
     * AIGC gateway uploads: file id to the stored file's name.
     */
    public Map<String, String> uploads = new HashMap<>();
    /**
     * AIGC gateway tasks by task id.
     */
    public Map<String, PaintTask> gatewayTasks = new LinkedHashMap<>();
    /**
     * The dial mall's dials.
     */
    public List<MallDial> mallDials = new ArrayList<>(Arrays.asList(
            new MallDial(1, "星空", "Starry night"), new MallDial(2, "海浪", "Ocean waves"), new MallDial(3, "森林", "Deep forest")));

    public static class MallDial {
        public int id;
        public String alias;
        public String alias_en;

        MallDial(int id, String alias, String aliasEn) {
            this.id = id;
            this.alias = alias;
            this.alias_en = aliasEn;
        }
    }

    public static class Usage {
        public int used;
        public int total;
    }

    public static class PaintTask {
        public String id;
        public String uid;
        /**
         * "text" or "image" (app tasks); the gateway's task type as text for gateway tasks.
         */
        public String kind;
        public String prompt;
        public String style;
        public String deviceMac;
        public String deviceName;
        public int width;
        public int height;
        /**
         * Stored picture the task starts from (image tasks), or null.
         */
        public String sourceFile;
        public long createdAt;
        public long readyAt;
        /**
         * Stored picture once painted, else null.
         */
        public String resultFile;
    }

    public static class Painting {
        public long id;
        public String uid;
        public String deviceMac;
        public String deviceName;
        public String file;
        public long createdAt;
    }

    public static class Order {
        public String id;
        public String uid;
        /**
         * "combo" (AI paintings) or "vip".
         */
        public String kind;
        public int itemId;
        public String productId;
        public String price;
        /**
         * "wx" or "ali".
         */
        public String payWith;
        /**
         * Always "unpaid": no payment reaches this server.
         */
        public String state = "unpaid";
        public long createdAt;
    }
}
