/*
 * Stand-in for the app's backend (not available): the usage limit calls of the stand-in server,
 * made as a user. The limit list answers, for each limited function, the uses the caller has
 * counted in the current round (0 once the round is over), the uses allowed and the round's length
 * in seconds, with the field names LimitListBean reads. Reporting a use (func_id) starts a new
 * round when none is running and counts the use, or refuses it when the round's uses are all
 * spent.
 */
package com.brirolor.server;

import com.brirolor.server.MasWearServer.Call;
import com.brirolor.server.MasWearServer.Refusal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LimitCalls {
    public static final String NO_LIMIT = "1016";
    public static final String LIMIT_REACHED = "1017";

    public static void register(MasWearServer server) {
        LimitState limits = server.getState().limits;

        server.route("app/limit_list", true, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, LimitState.Limit> entry : limits.limits.entrySet()) {
                LimitState.Round round = currentRound(limits, call, entry.getKey());
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("func_id", entry.getKey());
                item.put("total", round == null ? 0 : round.total);
                item.put("limit_total", entry.getValue().limitTotal);
                item.put("round_time", entry.getValue().roundTime);
                list.add(item);
            }
            return list;
        });

        server.route("app/limit_times", true, call -> {
            int funcId;
            try {
                funcId = Integer.parseInt(call.param("func_id"));
            } catch (NumberFormatException e) {
                throw new Refusal(NO_LIMIT, "Unknown function");
            }
            LimitState.Limit limit = limits.limits.get(funcId);
            if (limit == null) {
                throw new Refusal(NO_LIMIT, "Unknown function");
            }
            LimitState.Round round = currentRound(limits, call, funcId);
            if (round == null) {
                round = new LimitState.Round();
                round.endsAt = System.currentTimeMillis() / 1000 + limit.roundTime;
                limits.rounds.put(call.account.uid + " " + funcId, round);
            }
            if (round.total >= limit.limitTotal) {
                throw new Refusal(LIMIT_REACHED, "The usage limit of this function is reached");
            }
            round.total++;
            return new HashMap<>();
        });
    }

    /**
     * The caller's running round of the function, or null when none is running.
     */
    private static LimitState.Round currentRound(LimitState limits, Call call, int funcId) {
        LimitState.Round round = limits.rounds.get(call.account.uid + " " + funcId);
        return round == null || round.endsAt <= System.currentTimeMillis() / 1000 ? null : round;
    }

    /**
     * Sets the uses a function allows per round and the round's length in seconds.
     */
    public static void setLimit(MasWearServer server, int funcId, int limitTotal, int roundTime) {
        synchronized (server.getState()) {
            LimitState.Limit limit = new LimitState.Limit();
            limit.limitTotal = limitTotal;
            limit.roundTime = roundTime;
            server.getState().limits.limits.put(funcId, limit);
        }
    }
}
