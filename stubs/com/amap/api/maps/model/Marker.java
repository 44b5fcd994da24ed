/*
 * Stand-in for the AMap map SDK (com.amap.api:3dmap; served, but its map needs native libraries
 * that cannot load under Robolectric, so this plain version is used instead): a marker on the
 * map; remove takes it off.
 */
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;
    private final Runnable remover;

    /**
     * remover takes the marker off its map.
     */
    public Marker(MarkerOptions options, Runnable remover) {
        this.options = options;
        this.remover = remover;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void remove() {
        remover.run();
    }
}
