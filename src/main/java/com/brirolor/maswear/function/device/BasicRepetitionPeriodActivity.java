/*
 * Picks the weekdays a reminder repeats on. The "value" extra brings the current repeat byte in
 * the RepeatUtils.getRepeat layout (Monday 0x80 down to Sunday 0x02, 0xFE every day); each day is
 * a check box, and the title bar's confirm returns the ticked days as the "repeat" byte extra
 * with RESULT_OK. Back returns nothing.
 */
package com.brirolor.maswear.function.device;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;

public class BasicRepetitionPeriodActivity extends BaseActivity {
    /**
     * Check box ids with the bit of their day, Monday first.
     */
    private static final int[][] DAYS = {
            {R.id.basic_repetition_monday_cb, 0x80},
            {R.id.basic_repetition_tuesday_cb, 0x40},
            {R.id.basic_repetition_wednesday_cb, 0x20},
            {R.id.basic_repetition_thursday_cb, 0x10},
            {R.id.basic_repetition_friday_cb, 0x08},
            {R.id.basic_repetition_saturday_cb, 0x04},
            {R.id.basic_repetition_sunday_cb, 0x02}};

    @Override
    protected int setLayoutId() {
        return R.layout.activity_basic_repetition_period;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitleBold(R.string.repetition_period_text, ContextCompat.getColor(this, R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.bg_page_main_light);
        titleBar.setDividerShow();
        titleBar.setRightBtnText(R.string.text_confirm, ContextCompat.getColor(this, R.color.color_green_6));
        titleBar.setRightBtnCallback(v -> {
            int repeat = 0;
            for (int[] day : DAYS) {
                if (((CheckBox) findViewById(day[0])).isChecked()) {
                    repeat |= day[1];
                }
            }
            Intent intent = new Intent();
            intent.putExtra("repeat", (byte) repeat);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        // Callers put the value as a byte or as an int; 0xFE (every day) when it is missing.
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get("value");
        int repeat = value instanceof Number ? ((Number) value).intValue() & 0xFF : 0xFE;
        for (int[] day : DAYS) {
            ((CheckBox) findViewById(day[0])).setChecked((repeat & day[1]) != 0);
        }
    }
}
