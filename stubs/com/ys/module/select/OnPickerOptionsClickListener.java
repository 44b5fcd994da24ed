/*
 * Stand-in for com.ys.module (the maker's in-house module, not served): callback of
 * SingleOptionsPicker with the chosen position and the confirm button that was pressed.
 */
package com.ys.module.select;

import android.view.View;

public interface OnPickerOptionsClickListener {
    void onSelect(int position, View v);
}
