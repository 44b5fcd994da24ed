/*
 * The server id of a record an add or edit request stored.
 */
package com.brirolor.maswear.network.bean;

public class IdBean {
    private long id;

    public long getId() {
        return id;
    }
}
