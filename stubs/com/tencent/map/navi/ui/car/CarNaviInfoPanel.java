/*
 * Stand-in for the Tencent navigation SDK (not served): the guidance panel shown over the map: the
 * latest spoken prompt and an exit button that calls the OnNaviInfoListener.
 */
package com.tencent.map.navi.ui.car;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CarNaviInfoPanel extends LinearLayout {
    private final TextView promptView;
    private NaviInfoPanelConfig config = new NaviInfoPanelConfig();
    private OnNaviInfoListener onNaviInfoListener;

    public CarNaviInfoPanel(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xE6263238);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        promptView = new TextView(context);
        promptView.setTextColor(Color.WHITE);
        promptView.setTextSize(16);
        addView(promptView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        Button exitButton = new Button(context);
        exitButton.setText("Exit");
        exitButton.setOnClickListener(v -> {
            if (onNaviInfoListener != null) {
                onNaviInfoListener.onBackClick();
            }
        });
        addView(exitButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The panel has no reroute view, so the config is only kept.
     */
    public void setNaviInfoPanelConfig(NaviInfoPanelConfig config) {
        this.config = config;
    }

    public void setOnNaviInfoListener(OnNaviInfoListener listener) {
        onNaviInfoListener = listener;
    }

    public void setPromptText(String text) {
        promptView.setText(text);
    }

    public static class NaviInfoPanelConfig {
        private boolean rerouteViewEnable = true;

        public void setRerouteViewEnable(boolean enable) {
            rerouteViewEnable = enable;
        }
    }

    public interface OnNaviInfoListener {
        /**
         * The exit button was pressed.
         */
        void onBackClick();
    }
}
