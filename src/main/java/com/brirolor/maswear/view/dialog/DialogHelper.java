/*
 * Makes the app's dialogs: getBottomSheetDialog gives a CustomBottomSheetDialog showing the given
 * layout.
 */
package com.brirolor.maswear.view.dialog;

import android.content.Context;

public class DialogHelper {

    public static CustomBottomSheetDialog getBottomSheetDialog(Context context, int layoutId) {
        return new CustomBottomSheetDialog(context, layoutId);
    }
}
