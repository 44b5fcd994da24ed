/*
 * Stand-in for the Aliyun SLS Android log producer's log record: one log entry as an ordered set
 * of key/value contents, filled with putContent and handed to LogProducerClient.addLog.
 */
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, String> contents = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        contents.put(key, value);
    }

    Map<String, String> getContents() {
        return contents;
    }
}
