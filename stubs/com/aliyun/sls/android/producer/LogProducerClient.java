/*
 * Stand-in for the Aliyun SLS Android log producer client: there is no log service here, so
 * addLog writes each entry's contents, tagged with the source given at construction, to the
 * platform log (logcat) under the tag "LogProducer".
 */
package com.aliyun.sls.android.producer;

import java.util.Map;

public class LogProducerClient {
    private static final String TAG = "LogProducer";
    private final String source;

    public LogProducerClient(String source) {
        this.source = source;
    }

    public void addLog(Log log) {
        StringBuilder sb = new StringBuilder("source=").append(source);
        for (Map.Entry<String, String> entry : log.getContents().entrySet()) {
            sb.append(", ").append(entry.getKey()).append('=').append(entry.getValue());
        }
        android.util.Log.i(TAG, sb.toString());
    }

    /** Nothing to release: this stand-in holds no sender thread or buffer. */
    public void destroyLogProducer() {
    }
}
