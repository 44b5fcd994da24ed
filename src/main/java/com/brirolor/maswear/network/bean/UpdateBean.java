/*
 * The newest release the server knows for the app: its version code, the lowest version code that
 * may keep running without updating (compel_version) and the download address.
 */
package com.brirolor.maswear.network.bean;

public class UpdateBean {
    private int base_version;
    private int compel_version;
    private String base_url;

    public int getBase_version() {
        return base_version;
    }

    public int getCompel_version() {
        return compel_version;
    }

    public String getBase_url() {
        return base_url;
    }
}
