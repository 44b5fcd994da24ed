/*
 * The country the server places the caller's address in, as a two-letter code.
 */
package com.brirolor.maswear.network.bean;

public class IpHomeBean {
    private String country_id;

    public String getCountry_id() {
        return country_id;
    }
}
