/*
 * Stand-in for yanzhikai.ruler (BooheeRuler library, not served): KgNumberLayout is the plain
 * horizontal row above a ruler that holds the value label and its unit.
 */
package yanzhikai.ruler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

public class KgNumberLayout extends LinearLayout {

    public KgNumberLayout(Context context) {
        this(context, null);
    }

    public KgNumberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }
}
