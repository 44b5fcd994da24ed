/*
 * The newer release the update check found, kept as key_update_info while it is being fetched:
 * its version code, its download address and how many downloads of it have failed.
 */
package com.brirolor.maswear.utils;

public class AppUpdateBean {
    private int base_version;
    private String url;
    private int downloadTimes;

    public int getBase_version() {
        return base_version;
    }

    public void setBase_version(int base_version) {
        this.base_version = base_version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDownloadTimes() {
        return downloadTimes;
    }

    public void setDownloadTimes(int downloadTimes) {
        this.downloadTimes = downloadTimes;
    }
}
