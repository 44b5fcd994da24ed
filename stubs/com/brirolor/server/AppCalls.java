/*
 * Stand-in for the app's backend (not available): the app-level calls of the stand-in server. The
 * update check answers the release published for the asking system and type (none: version 0, so
 * the app finds itself up to date); IP home answers the country the server has for the caller's
 * address ("ZZ", unknown, when it has none); error logs are kept as sent.
 */
package com.brirolor.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppCalls {

    public static void register(MasWearServer server) {
        ServerState state = server.getState();

        server.route("app/update", false, call -> {
            ServerState.Release release = state.releases.get(call.param("system") + "/" + call.param("type"));
            Map<String, Object> data = new HashMap<>();
            data.put("base_version", release == null ? 0 : release.version);
            data.put("compel_version", release == null ? 0 : release.compelVersion);
            data.put("base_url", release == null ? "" : release.url);
            return data;
        });

        server.route("app/ip_home", false, call -> {
            Map<String, String> data = new HashMap<>();
            data.put("country_id", state.ipCountries.getOrDefault(call.remoteAddress, "ZZ"));
            return data;
        });

        server.route("app/error_log", false, call -> {
            Map<String, String> record = new LinkedHashMap<>(call.params);
            record.remove("sign");
            record.put("uid", call.account == null ? "" : call.account.uid);
            state.errorLogs.add(record);
            server.log("error log: " + call.param("type") + " " + call.param("code") + " " + call.param("content"));
            return new HashMap<>();
        });
    }
}
