/*
 * Stand-in for the Tencent map SDK (not served): a marker image, named by its file in the app's
 * assets.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public class BitmapDescriptor {
    private final String assetName;

    BitmapDescriptor(String assetName) {
        this.assetName = assetName;
    }

    public String getAssetName() {
        return assetName;
    }
}
