/*
 * Stand-in for the app's backend (not available): the MasGPT chat call of the stand-in server.
 * There is no language model behind it: the answer is made from the question alone (the question
 * restated, with its longest words as key words, and a note that no model answered) and streamed
 * as server-sent events, one part (a word, or eight characters of a longer run such as unspaced
 * text) per event with a short pause between, each event's data being {"content": part}; the stream then ends. The call
 * is signed like the others and made as a user; a refused call is answered with the envelope
 * instead of a stream.
 */
package com.brirolor.server;

import com.brirolor.server.MasWearServer.Refusal;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MasGptCalls {
    public static final String EMPTY_QUESTION = "1011";
    /**
     * Pause before each part, as a model writing its answer.
     */
    private static final long PART_MILLIS = 50;
    /**
     * Longer runs (unspaced text such as Chinese) are cut into parts of this many characters.
     */
    private static final int PART_CHARS = 8;

    private final MasWearServer server;

    private MasGptCalls(MasWearServer server) {
        this.server = server;
    }

    public static void register(MasWearServer server) {
        server.rawRoute("masgpt/chat", new MasGptCalls(server)::chat);
    }

    private void chat(HttpExchange exchange, String path, byte[] body) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        MasWearServer.parseForm(exchange.getRequestURI().getRawQuery(), params);
        MasWearServer.parseForm(new String(body, StandardCharsets.UTF_8), params);
        String question = params.get("content") == null ? "" : params.get("content").trim();
        try {
            synchronized (server.getState()) {
                server.checkSign(params);
                if (server.getState().byAuthcode(params.get("authcode")) == null) {
                    throw new Refusal(MasWearServer.NOT_LOGGED_IN, "Please log in again");
                }
            }
            if (question.isEmpty()) {
                throw new Refusal(EMPTY_QUESTION, "The question is empty");
            }
        } catch (Refusal r) {
            server.log(path + " refused: " + r.code + " " + r.getMessage());
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", r.code);
            envelope.addProperty("msg", r.getMessage());
            byte[] out = envelope.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
            return;
        }
        List<String> parts = parts(answer(question));
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=UTF-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(200, 0);
        OutputStream os = exchange.getResponseBody();
        for (String part : parts) {
            try {
                Thread.sleep(PART_MILLIS);
            } catch (InterruptedException e) {
                // The server is stopping and has dropped the connection: the stream breaks off.
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("content", part);
            os.write(("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
            os.flush();
        }
        os.close();
    }

    /**
     * The question restated (without its closing marks), up to three of its longest words as key
     * words, and a note that no model answered.
     */
    static String answer(String question) {
        String asked = question.replaceAll("[\\s?？!！.。]+$", "");
        List<String> words = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (String word : asked.split("[^\\p{L}\\p{N}]+")) {
            if (word.length() > 3 && seen.add(word.toLowerCase())) {
                words.add(word);
            }
        }
        words.sort((a, b) -> b.length() - a.length());
        StringBuilder sb = new StringBuilder("You asked: \"").append(asked).append("\".");
        if (!words.isEmpty()) {
            sb.append(" Key words: ").append(String.join(", ", words.subList(0, Math.min(3, words.size())))).append('.');
        }
        sb.append(" (This is the server stand-in: no model answered, it only restates the question.)");
        return sb.toString();
    }

    /**
     * Words with their following space, longer runs cut every PART_CHARS characters.
     */
    static List<String> parts(String text) {
        List<String> parts = new ArrayList<>();
        for (String word : text.split("(?<=\\s)")) {
            for (int i = 0; i < word.length(); i += PART_CHARS) {
                parts.add(word.substring(i, Math.min(word.length(), i + PART_CHARS)));
            }
        }
        return parts;
    }
}
