/*
 * Lets the user edit one blood-pressure auto-measurement window (repeat interval, start time and
 * end time) that arrives in the intent under VALUE_KEY. The edited window is handed back with
 * RESULT_OK. init reads the window and renders it through setBpSettingView. Each click handler
 * opens a chooser whose callback changes the shared bpMonit in place and then renders it again. On
 * save, the window is checked against every other stored window from AppConfig, and the screen
 * refuses to close while any of them overlaps it.
 */
package com.brirolor.maswear.function.device.healthsetting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.DateShowUtils;
import com.brirolor.maswear.function.device.healthsetting.bean.BpMonitBean;
import com.brirolor.maswear.utils.ChooserUtils;
import com.brirolor.maswear.utils.StringUtils;
import com.brirolor.maswear.utils.TimeSelectBean;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BpEditSetActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.health_set_interval_tv)
    TextView intervalTv;
    @BindView(R.id.health_set_bpedt_start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.health_set_bpedt_end_time_tv)
    TextView endTimeTv;

    public final static String VALUE_KEY = "BpMonit";
    /**
     * The one window being edited; every handler and the save step read and change this same
     * object, so it must be set in init before any click arrives.
     */
    private BpMonitBean.BpMonit bpMonit;
    public static final int REQUST_CODE = 0x403;
    public static final int RESULT_CODE = 0x404;
    /**
     * Filled in init with 24 labels from "00:00" to "23:00", one per hour.
     */
    private final List<String> itemHourTime = new ArrayList<>();
    /**
     * Reused for the interval dialog and cleared before each refill, so repeated clicks never
     * stack duplicate options.
     */
    private final List<String> itemDataList = new ArrayList<>();

    @Override
    protected void init() {
        titleBar.setTitleBold(R.string.blood_pressure_auto_test_text, ContextCompat.getColor(this, R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.bg_page_main_light);
        titleBar.setDividerShow();
        titleBar.setRightBtnText(R.string.save, getColor(R.color.color_green_6));
        titleBar.setRightCallback(v -> saveChange());
        // No null check here; setBpSettingView dereferences bpMonit right away, so the caller must
        // always supply this extra.
        bpMonit = (BpMonitBean.BpMonit) getIntent().getSerializableExtra(VALUE_KEY);
        for (int i = 0; i < 24; i++) {
            itemHourTime.add(StringUtils.formatStr("%02d:00", i));
        }
        setBpSettingView();
    }

    private void saveChange() {
        BpMonitBean bean = AppConfig.getInstance().getBpMonitBean();
        if (null != bean) {
            // Works on a copy so the stored map is untouched; removing this window's own index
            // stops it from being compared with its earlier saved copy, which would always count
            // as overlapping.
            Map<Integer, BpMonitBean.BpMonit> monitMap = new HashMap<>(bean.getBpMonitList());
            monitMap.remove(bpMonit.getIndex());
            boolean hasCopy = false;
            List<BpMonitBean.BpMonit> bpMonitList = new ArrayList<>(monitMap.values());
            for (int i = 0, j = bpMonitList.size(); i < j; i++) {
                BpMonitBean.BpMonit m = bpMonitList.get(i);
                if (compareMonit(m, bpMonit)) {
                    hasCopy = true;
                    break;
                }
            }
            // Any overlap blocks saving with a toast and keeps the screen open.
            if (hasCopy) {
                ToastTool.showNormalShort(this, "设置的时间范围与已设置的时间范围存在重叠");
                return;
            }
        }
        // With no stored bean there is nothing to compare, so the window is returned unchecked.
        Intent intent = new Intent();
        intent.putExtra(VALUE_KEY, bpMonit);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Converts both windows to minutes since midnight and reports overlap when m2's start or end
     * falls inside m1, or m2 covers m1 entirely; bounds are inclusive.
     */
    private boolean compareMonit(BpMonitBean.BpMonit m1, BpMonitBean.BpMonit m2) {
        int start1 = m1.getStartHour() * 60 + m1.getStartMinute();
        int end1 = m1.getEndHour() * 60 + m1.getEndMinute();
        int start2 = m2.getStartHour() * 60 + m2.getStartMinute();
        int end2 = m2.getEndHour() * 60 + m2.getEndMinute();
        // Example: m1 08:00–10:00 is 480–600 and m2 10:00–12:00 is 600–720; start2 600 equals
        // end1, so touching windows count as overlapping.
        return (start2 >= start1 && start2 <= end1) || (end2 >= start1 && end2 <= end1)
                || (start2 <= start1 && end2 >= end1);
    }

    @OnClick({R.id.health_set_bpedt_end_time_rl, R.id.health_set_bpedt_start_time_rl, R.id.health_set_interval_rl})
    public void onClick(View view) {
        // Every chooser is ignored while the device is not idle.
        if (!BleUtils.isDeviceIdle()) {
            return;
        }
        switch (view.getId()) {
            // 设置 血压间隔
            case R.id.health_set_interval_rl:
                itemDataList.clear();
                itemDataList.add("15");
                itemDataList.add("30");
                itemDataList.add("45");
                itemDataList.add("60");
                itemDataList.add("75");
                itemDataList.add("90");
                itemDataList.add("105");
                itemDataList.add("120");
                // The current cycle is passed as a string to preselect it; the returned index
                // points back into itemDataList.
                ChooserUtils.showSingleDialog(this, getString(R.string.tv_power_mes_time), bpMonit.getRepeatCycle() + "", itemDataList, 1, new ChooserUtils.OnSingleSelectCallback<Integer>() {
                    @Override
                    public void onSingleSelect(Integer index) {
                        // Stores the chosen minutes, so index 1 gives 30.
                        bpMonit.setRepeatCycle(Integer.parseInt(itemDataList.get(index)));
                        setBpSettingView();
                    }
                });
                break;
            // 选择开始时间
            case R.id.health_set_bpedt_start_time_rl:
                TimeSelectBean startBean = new TimeSelectBean(0, bpMonit.getStartHour(), bpMonit.getStartMinute());
                ChooserUtils.showDialog(this, getString(R.string.date_select_text), startBean, false, 1, new ChooserUtils.OnTimeSelectCallback<TimeSelectBean>() {
                    @Override
                    public void onSelectTime(TimeSelectBean data) {
                        // The new start must be strictly earlier than the current end; end 10:00
                        // (600) with a chosen 10:00 (600) is rejected and nothing changes.
                        int time1 = bpMonit.getEndHour() * 60 + bpMonit.getEndMinute();
                        int time2 = data.getHour() * 60 + data.getMinutes();
                        if (time1 <= time2) {
                            ToastTool.showNormalLong(BpEditSetActivity.this, "开始时间需要小于结束时间, 请再设置另一个时间");
                            return;
                        }
                        bpMonit.setStartHour(data.getHour());
                        bpMonit.setStartMinute(data.getMinutes());
                        setBpSettingView();
                    }
                });
                break;
            // 选择结束时间
            case R.id.health_set_bpedt_end_time_rl:
                TimeSelectBean endBean = new TimeSelectBean(0, bpMonit.getEndHour(), bpMonit.getEndMinute());
                ChooserUtils.showDialog(this, getString(R.string.date_select_text), endBean, false, 1, new ChooserUtils.OnTimeSelectCallback<TimeSelectBean>() {
                    @Override
                    public void onSelectTime(TimeSelectBean data) {
                        int time1 = bpMonit.getStartHour() * 60 + bpMonit.getStartMinute();
                        int time2 = data.getHour() * 60 + data.getMinutes();
                        // The mirror rule for the end: it must be strictly later than the current
                        // start, otherwise the toast shows and the old end stays.
                        if (time2 <= time1) {
                            ToastTool.showNormalLong(BpEditSetActivity.this, "开始时间需要小于结束时间, 请再设置另一个时间");
                            return;
                        }
                        bpMonit.setEndHour(data.getHour());
                        bpMonit.setEndMinute(data.getMinutes());
                        setBpSettingView();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Called after every change so the three labels always match bpMonit.
     */
    private void setBpSettingView() {
        intervalTv.setText(bpMonit.getRepeatCycle() + getString(R.string.minutes_text));
        startTimeTv.setText(DateShowUtils.show24Time(bpMonit.getStartHour(), bpMonit.getStartMinute()));
        endTimeTv.setText(DateShowUtils.show24Time(bpMonit.getEndHour(), bpMonit.getEndMinute()));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bp_edit;
    }
}
