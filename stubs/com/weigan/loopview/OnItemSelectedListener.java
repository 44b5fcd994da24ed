/*
 * Stand-in for com.weigan.loopview (LoopView library, not served): told the index of the item a
 * LoopView comes to rest on after the user scrolls it.
 */
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
