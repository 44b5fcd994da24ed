/*
 * A usage limit of a function (func_id 4 = navigation): uses so far (total), uses allowed
 * (limit_total) and the wait before the count starts over (round_time, seconds).
 */
package com.brirolor.maswear.network.bean;

public class LimitListBean {
    private int func_id;
    private int total;
    private int limit_total;
    private int round_time;

    public int getFunc_id() {
        return func_id;
    }

    public int getTotal() {
        return total;
    }

    public int getLimit_total() {
        return limit_total;
    }

    public int getRound_time() {
        return round_time;
    }
}
