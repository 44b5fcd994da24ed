/*
 * Stand-in for com.ys.module (the maker's in-house module, not served): callback of
 * ThreeOptionsPicker with the chosen position of each column (0 for a column that is not shown)
 * and the confirm button that was pressed.
 */
package com.ys.module.select;

import android.view.View;

public interface OnPickerThreeOptionsClickListener {
    void onSelect(int position1, int position2, int position3, View v);
}
