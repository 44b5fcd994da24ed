/*
 * The VIP membership on sale and the user's state: is_vip 1 with expires_time (seconds) when a
 * member.
 */
package com.brirolor.maswear.network.bean;

/**
 * is_vip is an int flag, not a boolean, so compare it with 1; expires_time, in seconds, only
 * matters when is_vip is 1.
 */
public class VipDataBean {
    private int id;
    private String name;
    private String product_id;
    private String description;
    /**
     * Both prices are doubles that stay 0 when the answer lacks them, so a 0 price can also mean a
     * missing value.
     */
    private double price;
    private double market_price;
    private int expires;
    private int is_vip;
    private int expires_time;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }

    public double getMarket_price() {
        return market_price;
    }

    public int getExpires() {
        return expires;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getExpires_time() {
        return expires_time;
    }
}
