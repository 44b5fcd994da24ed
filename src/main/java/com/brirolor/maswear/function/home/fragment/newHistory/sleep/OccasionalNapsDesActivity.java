/*
 * Shows the length of a single nap passed in from a sleep screen. init styles the status bar and
 * title bar and reads the nap record from the intent. getStringByHm formats the record's minutes
 * as a compact hours/minutes string, and setStringStyle turns that into a styled label.
 * setStringStyle depends on the exact character positions of the compact string.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.brirolor.database.bean.health.SleepPartData;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;

/**
 * 小睡
 */
public class OccasionalNapsDesActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;

    @BindView(R.id.tv_sleep_duration)
    TextView tv_sleep_duration;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_occasional_naps_des;
    }

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        // On API 23 and up, sets dark status-bar icons over a light bar and lays content out
        // beneath the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        tb_title.setTitle(R.string.occasional_naps, ContextCompat.getColor(this, R.color.title_textColor_light));
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(R.color.white);

        // The record arrives as a Serializable extra under "value". Without it, the duration text
        // keeps its layout default.
        SleepPartData sleepPartData = (SleepPartData) getIntent().getSerializableExtra("value");

        if (sleepPartData != null){
            tv_sleep_duration.setText(setStringStyle(getStringByHm(sleepPartData.getSleepTime())));
        }

    }

    String getStringByHm(int value){
        // A value of 0xFFFF is shown as zero minutes.
        if (value == 0xFFFF) {
            value = 0;
        }
        // Under an hour gives two-digit minutes plus "M", three characters, so 7 becomes "07M".
        // Otherwise it gives hours, "H", minutes and "M", six characters for up to 99 hours, so
        // 135 becomes "02H15M".
        return (value < 60) ?
                String.format("%02dM", value % 60) :
                String.format("%02dH%02dM", value / 60, value % 60);
    }

    private SpannableString setStringStyle(String string) {
        if (TextUtils.isEmpty(string)) return null;

        int length = string.length();
        String one = "";
        String two = "";
        String three = "";
        String four = "";
        // Length 3 is the minutes-only form. Any other length is read as the hours form, with
        // hours at positions 0–1 and minutes at 3–4.
        if (length == 3){
            one = "";
            two = "";
            three = string.substring(0, 2);
            four = " " + getString(R.string.minute);
        }else {
            one = string.substring(0, 2);
            two = " " + getString(R.string.hour) + " ";
            three = string.substring(3, 5);
            four = " " + getString(R.string.minute);
        }

        // "02H15M" becomes "02", the localized hour word, "15" and the localized minute word, each
        // separated by spaces.
        String newStr = one + two + three + four;
        SpannableString sp = new SpannableString(newStr);

        int oneEnd = one.length();
        int twoEnd = oneEnd + two.length();
        // Only the unit words get the 13 sp size and black colour, while the digits keep the
        // TextView's own style. In the minutes-only form the first span is empty.
        sp.setSpan(new AbsoluteSizeSpan(13, true), oneEnd, twoEnd, 0);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), oneEnd, twoEnd, 0);

        int threeEnd = twoEnd + three.length();
        int fourEnd = threeEnd + four.length();
        sp.setSpan(new AbsoluteSizeSpan(13, true), threeEnd, fourEnd, 0);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), threeEnd, fourEnd, 0);
        return sp;
    }
}
