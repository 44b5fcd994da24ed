/*
 * Stand-in for the Tencent map SDK (not served): map settings; only the key is kept, since this
 * stand-in asks no map service.
 */
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapOptions {
    private String mapKey;

    public TencentMapOptions setMapKey(String mapKey) {
        this.mapKey = mapKey;
        return this;
    }
}
