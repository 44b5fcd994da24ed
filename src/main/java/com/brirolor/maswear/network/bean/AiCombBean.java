/*
 * A paid package as offered for sale: AI painting packages (total paintings) and the VIP
 * membership (expires, in days). Prices arrive as text. It travels to the pay screen as an Intent
 * extra.
 */
package com.brirolor.maswear.network.bean;

import java.io.Serializable;

public class AiCombBean implements Serializable {
    private int id;
    private String name;
    private String product_id;
    private String description;
    /**
     * Kept as the text the server sent, so sorting or summing prices needs parsing first;
     * market_price is the same.
     */
    private String price;
    private String market_price;
    /**
     * Zero when the answer has no total key.
     */
    private int total;
    private int expires;
    /**
     * Stays false until set, unless the answer has a select key.
     */
    private boolean select;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getProduct_id() {
        return product_id;
    }
    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarket_price() {
        return market_price;
    }
    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public int getTotal() {
        return total;
    }
    public void setTotal(int total) {
        this.total = total;
    }

    public int getExpires() {
        return expires;
    }
    public void setExpires(int expires) {
        this.expires = expires;
    }

    public boolean isSelect() {
        return select;
    }
    public void setSelect(boolean select) {
        this.select = select;
    }
}
