/*
 * Stand-in for the Tencent map SDK (not served): makes marker images. The asset is read when the
 * map draws the marker.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromAsset(String assetName) {
        return new BitmapDescriptor(assetName);
    }
}
