/*
 * Asks MasGPT over server-sent events. postChatContent posts the question, signed as a call of the
 * logged-in user, to the chat call of the same server NetWorkManager uses (the "maswear.server"
 * setting), and hands each event of the streamed answer to the callback; each event's data is a
 * JSON object whose "content" is the next part of the answer.
 */
package com.brirolor.maswear.network.sse;

import com.brirolor.maswear.Constants;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.utils.SignUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

import org.json.JSONObject;

public class SSEManager {
    private static final String CHAT_PATH = "masgpt/chat";
    private static SSEManager mInstance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private SSEManager() {
    }

    public static synchronized SSEManager getInstance() {
        if (mInstance == null) {
            mInstance = new SSEManager();
        }
        return mInstance;
    }

    public void postChatContent(String content, SseCallback callback) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("content", content);
        map.put("sign", SignUtils.getSign(map, true));
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder()
                .url(NetWorkManager.getBaseUrl() + CHAT_PATH)
                .header("Accept", "text/event-stream")
                .post(form.build())
                .build();
        EventSources.createFactory(client).newEventSource(request, new EventSourceListener() {
            @Override
            public void onOpen(EventSource eventSource, Response response) {
                callback.onOpen();
            }

            @Override
            public void onEvent(EventSource eventSource, String id, String type, String data) {
                callback.onEvent(data);
            }

            @Override
            public void onClosed(EventSource eventSource) {
                callback.onClosed();
            }

            @Override
            public void onFailure(EventSource eventSource, Throwable t, Response response) {
                String error = t != null ? String.valueOf(t.getMessage()) : response != null ? "HTTP " + response.code() : "";
                // A refused call is answered with the server's envelope instead of a stream: its
                // message says why. A broken stream is not read again.
                if (!(t instanceof IOException) && response != null && response.body() != null) {
                    try {
                        error = new JSONObject(response.body().string()).optString("msg", error);
                    } catch (Exception e) {
                        // not an envelope: keep the error above
                    }
                }
                callback.onFailure(error);
            }
        });
    }
}
