/*
 * One page of a listing the server answers (weight and girth records, AI paintings): the records
 * of the page in data.
 */
package com.brirolor.maswear.network.bean;

import java.util.List;

public class PageData<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
