/*
 * Stand-in for the app's backend (not available): the dial, AI painting and paid-package calls of
 * the stand-in server, and a stand-in for the AIGC gateway the custom dial page paints through.
 *
 * Dials: id_pic answers the watch frame of a screen size (rid) and shape: its picture and the
 * sizes the dial editor lays out with (the watch's pixels; dial, frame and widget at half of them);
 * bg_img answers the background picture of a face code; list answers the mall's dials, each a
 * background picture drawn from its name for the watch's screen. AI painting: check_off answers the
 * product switches; each account has a quota (a free one to start with) that every painting task
 * counts down, and once it is used up a task is refused while open_switch is "off". A task (text,
 * or a picture uploaded with text) announces a waiting time and is done after it: asking for it
 * then paints its picture and puts it in the account's history for that watch (history lists one
 * watch's paintings, history_other those of the user's other watches, history_delete removes one).
 * The pictures are plain stand-ins for the model: made from the words (colours and shapes drawn
 * from them) and, for picture tasks, from the picture sent. Packages and VIP: the lists and the
 * user's state are answered; an order call records an unpaid order and answers the data the pay
 * SDKs take. Nothing here ever marks an order paid or adds to a quota.
 *
 * Files (pictures) are served under files/. The AIGC gateway stand-in answers JSON calls under
 * luban/wearable/aigc/ (styles, upload fields, task create and query; the app's key must be sent
 * in X-Ca-Key) as {"code": 200, "data": ...}, and takes the signed picture uploads at
 * luban/oss/upload.
 */
package com.brirolor.server;

import com.brirolor.server.AiDialState.MallDial;
import com.brirolor.server.AiDialState.Order;
import com.brirolor.server.AiDialState.PaintTask;
import com.brirolor.server.AiDialState.Painting;
import com.brirolor.server.AiDialState.Usage;
import com.brirolor.server.MasWearServer.Call;
import com.brirolor.server.MasWearServer.Refusal;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class AiDialCalls {
    public static final String QUOTA_USED_UP = "1010";
    public static final String NO_TASK = "1011";
    public static final String BAD_PICTURE = "1012";
    public static final String NO_ITEM = "1013";
    /**
     * The key and secret the app's AIGC gateway client is built with.
     */
    public static final String GATEWAY_APP_KEY = "YOUR_APP_KEY";
    private static final String OSS_SECRET = "standin-oss-secret";
    public static final String TASK_RUNNING = "处理中";
    public static final String TASK_DONE = "处理完成";

    /**
     * Painting packages for sale: id, name, product id, price, market price, paintings.
     */
    private static final Object[][] COMBOS = {
            {1, "20 paintings", "aiart_20", "9.9", "19.9", 20},
            {2, "50 paintings", "aiart_50", "19.9", "39.9", 50},
            {3, "100 paintings", "aiart_100", "29.9", "69.9", 100},
    };
    private static final String[][] GATEWAY_STYLES = {
            {"watercolour", "Watercolour"}, {"ink", "Ink"}, {"neon", "Neon"},
            {"pastel", "Pastel"}, {"sunset", "Sunset"}, {"forest", "Forest"},
    };

    private final MasWearServer server;
    private final AiDialState ai;
    private final File filesDir;
    private final Gson gson = new Gson();

    private AiDialCalls(MasWearServer server) {
        this.server = server;
        this.ai = server.getState().aiDial;
        this.filesDir = new File(System.getProperty("java.io.tmpdir"), "maswear-server-files");
        filesDir.mkdirs();
    }

    public static void register(MasWearServer server) {
        new AiDialCalls(server).routes();
    }

    private void routes() {
        server.route("dial/id_pic", false, call -> {
            int[] size = screenSize(call.param("rid"));
            boolean round = "2".equals(call.param("shape"));
            Map<String, Object> extra = new LinkedHashMap<>();
            extra.put("resolutionSize", size(size[0], size[1]));
            extra.put("dialPic", size(size[0] / 2, size[1] / 2));
            extra.put("idPic", size(size[0] / 2 + 24, size[1] / 2 + 40));
            extra.put("widgetPic", size(size[0] / 4, size[1] / 4));
            Map<String, Object> radius = new HashMap<>();
            radius.put("size", round ? size[0] / 4 : 12);
            extra.put("borderRadius", radius);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("thumb", url(store("frame-" + size[0] + "x" + size[1] + (round ? "-round" : "") + ".png",
                    () -> frame(size[0] / 2 + 24, size[1] / 2 + 40, size[0] / 2, size[1] / 2, round))));
            data.put("extraData", extra);
            return data;
        });

        server.route("dial/bg_img", false, call -> {
            int[] size = screenSize(call.param("rid"));
            String code = call.param("bgimg_code");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("thumb", url(store("face-" + code + "-" + size[0] + "x" + size[1] + ".png",
                    () -> textPicture("face " + code, "", size[0], size[1]))));
            return data;
        });

        server.route("dial/list", false, call -> {
            int[] size = screenSize(call.param("rid"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (MallDial dial : ai.mallDials) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("alias", dial.alias);
                item.put("alias_en", dial.alias_en);
                item.put("thumb", url(store("mall-" + dial.id + "-" + size[0] + "x" + size[1] + ".png",
                        () -> textPicture(dial.alias_en, "mall", size[0], size[1]))));
                list.add(item);
            }
            return list;
        });

        server.route("aiart/check_off", false, call -> {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("buy_switch", ai.buySwitch);
            data.put("open_switch", ai.openSwitch);
            data.put("history_switch", ai.historySwitch);
            return data;
        });

        server.route("aiart/combo_list", true, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] combo : COMBOS) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", combo[0]);
                item.put("name", combo[1]);
                item.put("product_id", combo[2]);
                item.put("description", combo[5] + " AI paintings");
                item.put("price", combo[3]);
                item.put("market_price", combo[4]);
                item.put("total", combo[5]);
                item.put("expires", 0);
                list.add(item);
            }
            return list;
        });

        server.route("aiart/combo_usage", true, call -> {
            Usage usage = usage(call.account.uid);
            Map<String, Integer> data = new LinkedHashMap<>();
            data.put("freq_used", usage.used);
            data.put("freq_total", usage.total);
            return data;
        });

        server.route("aiart/combo_wx", true, call -> wxPayData(order(call, "combo", "combo_id", "wx")));
        server.route("aiart/combo_ali", true, call -> aliPayData(order(call, "combo", "combo_id", "ali")));
        server.route("vip/open_wx", true, call -> wxPayData(order(call, "vip", "vip_id", "wx")));
        server.route("vip/open_ali", true, call -> aliPayData(order(call, "vip", "vip_id", "ali")));

        server.route("vip/data", true, call -> {
            long until = ai.vipUntil.getOrDefault(call.account.uid, 0L);
            boolean vip = until > System.currentTimeMillis() / 1000;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", 1);
            data.put("name", "VIP membership");
            data.put("product_id", "vip_year");
            data.put("description", "VIP dials for a year");
            data.put("price", 30.0);
            data.put("market_price", 60.0);
            data.put("expires", 365);
            data.put("is_vip", vip ? 1 : 0);
            data.put("expires_time", vip ? until : 0);
            return data;
        });

        server.route("aiart/history", true, call -> {
            List<Painting> found = new ArrayList<>();
            for (Painting p : ai.paintings) {
                if (p.uid.equals(call.account.uid) && p.deviceMac.equals(call.param("device_mac"))) {
                    found.add(p);
                }
            }
            found.sort(Comparator.comparingLong((Painting p) -> p.id).reversed());
            int limit = Math.max(1, number(call.param("limit"), 10));
            int page = Math.max(1, number(call.param("page"), 1));
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = (page - 1) * limit; i < found.size() && i < page * limit; i++) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", found.get(i).id);
                item.put("image", url(found.get(i).file));
                items.add(item);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("data", items);
            return data;
        });

        server.route("aiart/history_other", true, call -> {
            Map<String, Map<String, Object>> byWatch = new LinkedHashMap<>();
            List<Painting> sorted = new ArrayList<>(ai.paintings);
            sorted.sort(Comparator.comparingLong((Painting p) -> p.id).reversed());
            for (Painting p : sorted) {
                if (!p.uid.equals(call.account.uid) || p.deviceMac.equals(call.param("device_mac"))) {
                    continue;
                }
                Map<String, Object> group = byWatch.computeIfAbsent(p.deviceMac, mac -> {
                    Map<String, Object> g = new LinkedHashMap<>();
                    g.put("device_mac", p.deviceMac);
                    g.put("device_name", p.deviceName);
                    g.put("son_list", new ArrayList<Map<String, String>>());
                    return g;
                });
                Map<String, String> son = new HashMap<>();
                son.put("image", url(p.file));
                @SuppressWarnings("unchecked")
                List<Map<String, String>> sons = (List<Map<String, String>>) group.get("son_list");
                sons.add(son);
            }
            return new ArrayList<>(byWatch.values());
        });

        server.route("aiart/history_delete", true, call -> {
            long id = number(call.param("id"), -1);
            boolean removed = ai.paintings.removeIf(p -> p.id == id && p.uid.equals(call.account.uid));
            if (!removed) {
                throw new Refusal(NO_ITEM, "No such painting");
            }
            return new HashMap<>();
        });

        server.route("aiart/text_to_img", true, call -> {
            if ("POST".equals(call.method)) {
                return newTask(call, "text", null);
            }
            return askTask(call);
        });

        server.route("aiart/img_to_img", true, call -> {
            if ("POST".equals(call.method)) {
                byte[] picture = call.files.get("file");
                if (picture == null || readImage(picture) == null) {
                    throw new Refusal(BAD_PICTURE, "The picture cannot be read");
                }
                return newTask(call, "image", store(UUID.randomUUID() + "-source.png", () -> picture));
            }
            return askTask(call);
        });

        server.rawRoute("files/", this::serveFile);
        server.rawRoute("luban/wearable/aigc/", this::gateway);
        server.rawRoute("luban/oss/upload", this::ossUpload);
    }

    // region painting tasks

    private Usage usage(String uid) {
        return ai.usage.computeIfAbsent(uid, u -> {
            Usage usage = new Usage();
            usage.total = ai.freeQuota;
            return usage;
        });
    }

    private Map<String, String> newTask(Call call, String kind, String sourceFile) throws Refusal {
        if (call.param("prompt").isEmpty()) {
            throw new Refusal("1002", "Please enter a description");
        }
        Usage usage = usage(call.account.uid);
        if (usage.used >= usage.total && "off".equals(ai.openSwitch)) {
            throw new Refusal(QUOTA_USED_UP, "Your AI paintings are used up");
        }
        usage.used++;
        PaintTask task = new PaintTask();
        task.id = UUID.randomUUID().toString().replace("-", "");
        task.uid = call.account.uid;
        task.kind = kind;
        task.prompt = call.param("prompt");
        task.style = call.param("style");
        task.deviceMac = call.param("device_mac");
        task.deviceName = call.param("device_name");
        int[] size = resolution(call.param("resolution"));
        task.width = size[0];
        task.height = size[1];
        task.sourceFile = sourceFile;
        task.createdAt = System.currentTimeMillis();
        task.readyAt = task.createdAt + ai.waitSeconds * 1000L;
        ai.tasks.put(task.id, task);
        server.log("painting task " + task.id + " (" + kind + "): " + task.prompt);
        return taskAnswer(task, ai.waitSeconds, "");
    }

    private Map<String, String> askTask(Call call) throws Refusal {
        PaintTask task = ai.tasks.get(call.param("task_id"));
        if (task == null || !task.uid.equals(call.account.uid)) {
            throw new Refusal(NO_TASK, "No such painting task");
        }
        long left = task.readyAt - System.currentTimeMillis();
        if (left > 0) {
            return taskAnswer(task, (int) ((left + 999) / 1000), "");
        }
        if (task.resultFile == null) {
            task.resultFile = paint(task);
            Painting painting = new Painting();
            painting.id = ai.nextPaintingId++;
            painting.uid = task.uid;
            painting.deviceMac = task.deviceMac;
            painting.deviceName = task.deviceName;
            painting.file = task.resultFile;
            painting.createdAt = System.currentTimeMillis();
            ai.paintings.add(painting);
        }
        return taskAnswer(task, 0, url(task.resultFile));
    }

    private static Map<String, String> taskAnswer(PaintTask task, int waiting, String image) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("task_id", task.id);
        data.put("waiting", waiting + "s");
        data.put("image", image);
        return data;
    }

    /**
     * Stores the task's picture and answers its file name.
     */
    private String paint(PaintTask task) {
        String seed = task.prompt + "|" + task.style;
        if (task.sourceFile != null) {
            BufferedImage source = readImage(readFile(task.sourceFile));
            return store(task.id + ".png", () -> fromPicture(source, seed, task.width, task.height));
        }
        return store(task.id + ".png", () -> textPicture(task.prompt, task.style, task.width, task.height));
    }

    // endregion

    // region orders

    private Order order(Call call, String kind, String idParam, String payWith) throws Refusal {
        int itemId = number(call.param(idParam), -1);
        String price;
        String productId;
        if ("combo".equals(kind)) {
            Object[] combo = null;
            for (Object[] c : COMBOS) {
                if ((int) c[0] == itemId) {
                    combo = c;
                }
            }
            if (combo == null) {
                throw new Refusal(NO_ITEM, "No such package");
            }
            price = (String) combo[3];
            productId = (String) combo[2];
        } else {
            if (itemId != 1) {
                throw new Refusal(NO_ITEM, "No such membership");
            }
            price = "30.0";
            productId = "vip_year";
        }
        if (Math.abs(parse(call.param("price")) - parse(price)) > 0.001) {
            throw new Refusal(NO_ITEM, "The price has changed, please try again");
        }
        Order order = new Order();
        order.id = "MW" + System.currentTimeMillis() + server.randomText("0123456789", 4);
        order.uid = call.account.uid;
        order.kind = kind;
        order.itemId = itemId;
        order.productId = productId;
        order.price = price;
        order.payWith = payWith;
        order.createdAt = System.currentTimeMillis();
        ai.orders.add(order);
        server.log("order " + order.id + " (" + kind + " " + itemId + ", " + payWith + ", " + price + "): unpaid");
        return order;
    }

    private Map<String, Object> wxPayData(Order order) {
        Map<String, String> pay = new LinkedHashMap<>();
        pay.put("appid", "YOUR_WECHAT_APP_ID");
        pay.put("partnerid", "standin");
        pay.put("prepayid", order.id);
        pay.put("noncestr", server.randomText("abcdefghijklmnopqrstuvwxyz0123456789", 16));
        pay.put("timestamp", String.valueOf(order.createdAt / 1000));
        pay.put("package", "Sign=WXPay");
        // WeChat Pay signs these fields by sorting them by name, joining them as key=value pairs
        // with &, appending the merchant key and taking an upper-case MD5. This stub instead
        // hashes the map's own text form (fields in insertion order, as "{appid=...,
        // partnerid=...}") with a fixed text, so a WeChat client's own check of this sign fails.
        pay.put("sign", MasWearServer.md5(pay.toString() + OSS_SECRET).toUpperCase());
        Map<String, Object> data = new HashMap<>();
        data.put("pay_data", pay);
        return data;
    }

    private Map<String, Object> aliPayData(Order order) {
        Map<String, Object> data = new HashMap<>();
        // Alipay's app payment takes an order string with the order fields inside a JSON
        // biz_content parameter, next to method, charset, sign_type, timestamp and version, signed
        // with RSA2. This stub puts out_trade_no, total_amount and subject at the top level and
        // signs with an MD5 of the order id, the price and a fixed text.
        data.put("pay_data", "app_id=standin&out_trade_no=" + order.id + "&total_amount=" + order.price
                + "&subject=" + order.productId + "&sign=" + MasWearServer.md5(order.id + order.price + OSS_SECRET));
        return data;
    }

    // endregion

    // region raw calls: files, AIGC gateway, uploads

    private void serveFile(HttpExchange exchange, String path, byte[] body) throws IOException {
        String name = path.substring("files/".length());
        File file = new File(filesDir, name);
        if (name.contains("/") || name.contains("..") || !file.isFile()) {
            answer(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        answer(exchange, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    private void gateway(HttpExchange exchange, String path, byte[] body) throws IOException {
        if (!GATEWAY_APP_KEY.equals(exchange.getRequestHeaders().getFirst("X-Ca-Key"))) {
            exchange.getResponseHeaders().set("X-Ca-Error-Message", "Invalid AppKey");
            answer(exchange, 403, "text/plain", new byte[0]);
            return;
        }
        JsonObject request;
        try {
            request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            answer(exchange, 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
        Object data;
        synchronized (server.getState()) {
            switch (path.substring("luban/wearable/aigc/".length())) {
                case "algorithm":
                    data = gatewayStyles(text(params, "type"));
                    break;
                case "getossparam":
                    data = ossParam();
                    break;
                case "task/create":
                    data = gatewayCreate(params);
                    break;
                case "task/query":
                    data = gatewayQuery(text(params, "taskId"));
                    break;
                default:
                    answer(exchange, 404, "text/plain", "no such api".getBytes(StandardCharsets.UTF_8));
                    return;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", data == null ? 460 : 200);
        out.put("message", data == null ? "request refused" : "success");
        out.put("id", text(request, "id"));
        out.put("data", data);
        answer(exchange, 200, "application/json; charset=UTF-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private List<Map<String, String>> gatewayStyles(String type) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] style : GATEWAY_STYLES) {
            String id = type + "-" + style[0];
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", id);
            item.put("name", style[1]);
            item.put("icon", url(store("style-" + style[0] + ".png", () -> textPicture(style[1], style[0], 96, 96))));
            list.add(item);
        }
        return list;
    }

    private Map<String, String> ossParam() {
        String fileId = UUID.randomUUID().toString().replace("-", "");
        String key = "aigc/" + fileId + ".png";
        String policy = Base64.getEncoder().encodeToString(("{\"key\":\"" + key + "\"}").getBytes(StandardCharsets.UTF_8));
        Map<String, String> data = new LinkedHashMap<>();
        data.put("host", server.getUrl() + "luban/oss/upload");
        data.put("fileKey", key);
        data.put("fileName", fileId + ".png");
        data.put("accessKeyId", "standin");
        data.put("policy", policy);
        data.put("signature", MasWearServer.md5(policy + OSS_SECRET));
        data.put("fileId", fileId);
        return data;
    }

    private String gatewayCreate(JsonObject params) {
        String subject = text(params, "subject");
        String fileId = text(params, "fileId");
        String source = fileId.isEmpty() ? null : ai.uploads.get(fileId);
        if (subject.isEmpty() && source == null) {
            return null;
        }
        PaintTask task = new PaintTask();
        task.id = UUID.randomUUID().toString().replace("-", "");
        task.kind = "gateway-" + text(params, "type");
        task.prompt = subject;
        task.style = text(params, "algorithm");
        task.width = Math.max(16, Math.min(1024, number(text(params, "width"), 240)));
        task.height = Math.max(16, Math.min(1024, number(text(params, "height"), 240)));
        task.sourceFile = source;
        task.createdAt = System.currentTimeMillis();
        task.readyAt = task.createdAt + ai.waitSeconds * 1000L;
        ai.gatewayTasks.put(task.id, task);
        return task.id;
    }

    private Map<String, Object> gatewayQuery(String taskId) {
        PaintTask task = ai.gatewayTasks.get(taskId);
        if (task == null) {
            return null;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (System.currentTimeMillis() < task.readyAt) {
            data.put("statusMsg", TASK_RUNNING);
            return data;
        }
        if (task.resultFile == null) {
            task.resultFile = paint(task);
        }
        Map<String, String> content = new HashMap<>();
        content.put("url", url(task.resultFile));
        List<Map<String, String>> contents = new ArrayList<>();
        contents.add(content);
        data.put("statusMsg", TASK_DONE);
        data.put("contentList", contents);
        return data;
    }

    private void ossUpload(HttpExchange exchange, String path, byte[] body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        MasWearServer.parseMultipart(exchange.getRequestHeaders().getFirst("Content-Type"), body, fields, files);
        String key = fields.getOrDefault("key", "");
        String policy = fields.getOrDefault("policy", "");
        byte[] file = files.get("file");
        boolean signed = MasWearServer.md5(policy + OSS_SECRET).equals(fields.get("signature"))
                && new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8).contains("\"" + key + "\"");
        if (!signed || !key.matches("aigc/[0-9a-f]{32}\\.png") || file == null || readImage(file) == null) {
            answer(exchange, 403, "text/plain", "upload refused".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String fileId = key.substring(5, key.length() - 4);
        synchronized (server.getState()) {
            ai.uploads.put(fileId, store("upload-" + fileId + ".png", () -> file));
        }
        answer(exchange, 200, "text/plain", new byte[0]);
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            // The length of the body left out (downloaders ask it so); the server sends none itself.
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(out.length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // endregion

    // region files and pictures

    private interface Maker {
        byte[] make() throws IOException;
    }

    /**
     * Writes the file once (a name already stored is kept) and answers its name.
     */
    private String store(String name, Maker maker) {
        File file = new File(filesDir, name);
        if (!file.isFile()) {
            try {
                Files.write(file.toPath(), maker.make());
            } catch (IOException e) {
                throw new IllegalStateException("cannot store " + name, e);
            }
        }
        return name;
    }

    private byte[] readFile(String name) {
        try {
            return Files.readAllBytes(new File(filesDir, name).toPath());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    private String url(String name) {
        return server.getUrl() + "files/" + name;
    }

    private static BufferedImage readImage(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Numbers drawn from the words: the same words always give the same picture.
     */
    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Color colour(byte[] d, int i) {
        return new Color(d[i] & 0xFF, d[i + 1] & 0xFF, d[i + 2] & 0xFF);
    }

    /**
     * A picture made from the words: a gradient between two of their colours with circles and
     * bars of others, as many as the description has words.
     */
    static byte[] textPicture(String prompt, String style, int width, int height) throws IOException {
        byte[] d = digest(prompt + "|" + style);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setPaint(new GradientPaint(0, 0, colour(d, 0), width, height, colour(d, 3)));
        g.fillRect(0, 0, width, height);
        int shapes = Math.max(1, Math.min(12, prompt.trim().split("\\s+").length + 2));
        for (int i = 0; i < shapes; i++) {
            byte[] s = digest(prompt + "#" + i);
            g.setColor(new Color(s[0] & 0xFF, s[1] & 0xFF, s[2] & 0xFF, 170));
            int x = (s[3] & 0xFF) * width / 256;
            int y = (s[4] & 0xFF) * height / 256;
            int r = Math.max(4, (s[5] & 0xFF) * Math.min(width, height) / 768);
            if ((s[6] & 1) == 0) {
                g.fillOval(x - r, y - r, 2 * r, 2 * r);
            } else {
                g.setStroke(new BasicStroke(Math.max(2, r / 4f)));
                g.drawLine(x - r, y, x + r, y + r / 2);
            }
        }
        g.dispose();
        return png(image);
    }

    /**
     * A picture made from the one sent: scaled to the size and tinted with the words' colour.
     */
    static byte[] fromPicture(BufferedImage source, String seed, int width, int height) throws IOException {
        byte[] d = digest(seed);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(source, 0, 0, width, height, null);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.35f));
        g.setColor(colour(d, 0));
        g.fillRect(0, 0, width, height);
        g.dispose();
        return png(image);
    }

    /**
     * The watch frame: a dark body with a see-through window of the dial's size in the middle.
     */
    static byte[] frame(int width, int height, int dialWidth, int dialHeight, boolean round) throws IOException {
        int scale = 3;
        BufferedImage image = new BufferedImage(width * scale, height * scale, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0x33, 0x36, 0x3B));
        g.fillRoundRect(0, 0, width * scale, height * scale, 36 * scale, 36 * scale);
        g.setComposite(AlphaComposite.Clear);
        int x = (width - dialWidth) * scale / 2;
        int y = (height - dialHeight) * scale / 2;
        if (round) {
            g.fillOval(x, y, dialWidth * scale, dialHeight * scale);
        } else {
            g.fillRoundRect(x, y, dialWidth * scale, dialHeight * scale, 12 * scale, 12 * scale);
        }
        g.dispose();
        return png(image);
    }

    // endregion

    // region small helpers

    /**
     * The watch's screen in pixels for the app's screen size codes (rid); 240 x 240 for others.
     */
    static int[] screenSize(String rid) {
        switch (rid) {
            case "2": return new int[]{240, 280};
            case "3": return new int[]{240, 295};
            case "4": return new int[]{320, 385};
            case "5": return new int[]{360, 360};
            case "6": return new int[]{240, 288};
            case "7": return new int[]{320, 380};
            case "8": return new int[]{320, 320};
            case "9": return new int[]{172, 320};
            case "10": return new int[]{240, 286};
            case "11": return new int[]{240, 284};
            case "12": return new int[]{240, 297};
            case "13": return new int[]{240, 283};
            case "14": return new int[]{320, 386};
            case "15": return new int[]{240, 298};
            case "16": return new int[]{410, 494};
            default: return new int[]{240, 240};
        }
    }

    /**
     * "768:768" as the app sends it; 768 x 768 when absent or unreadable, at most 1024.
     */
    private static int[] resolution(String text) {
        String[] parts = text.split("[:x]");
        int width = parts.length == 2 ? number(parts[0], 768) : 768;
        int height = parts.length == 2 ? number(parts[1], 768) : 768;
        return new int[]{Math.max(16, Math.min(1024, width)), Math.max(16, Math.min(1024, height))};
    }

    private static Map<String, Integer> size(int width, int height) {
        Map<String, Integer> size = new LinkedHashMap<>();
        size.put("width", width);
        size.put("height", height);
        return size;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static double parse(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    // endregion
}
