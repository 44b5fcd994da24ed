/*
 * Stand-in for the AMap map SDK (com.amap.api:3dmap; served, but its map needs native libraries
 * that cannot load under Robolectric, so this plain version is used instead): a line on the
 * map; remove takes it off.
 */
package com.amap.api.maps.model;

public class Polyline {
    private final PolylineOptions options;
    private final Runnable remover;

    /**
     * remover takes the line off its map.
     */
    public Polyline(PolylineOptions options, Runnable remover) {
        this.options = options;
        this.remover = remover;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void remove() {
        remover.run();
    }
}
