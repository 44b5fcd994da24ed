/*
 * Shared body of the three one-off measurement screens (heart rate, blood pressure, blood
 * oxygen). The start button, when the watch is free, asks the watch for a measurement with
 * CommandUtils.startMeasure and shows a loading dialog; the watch's MeasureEvent of the same type
 * closes it and puts the measured value, or a failure text, on the screen.
 */
package com.brirolor.maswear.function.home.activity;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.CommandUtils;
import com.brirolor.maswear.ble.utils.NotifyWriteUtils;
import com.brirolor.maswear.event.MeasureEvent;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMeasureActivity extends BaseActivity {
    private TextView valueTv;
    private QMUITipDialog tipDialog;

    /**
     * CommandUtils.MEASURE_HEART_RATE, MEASURE_BLOOD_PRESSURE or MEASURE_BLOOD_OXYGEN.
     */
    protected abstract int getMeasureType();

    protected abstract int getTitleRes();

    protected abstract int getUnitRes();

    /**
     * The measured values as shown, e.g. "72" or "126/74".
     */
    protected abstract String formatValues(int[] values);

    @Override
    protected int setLayoutId() {
        return R.layout.activity_measure;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitleBold(getTitleRes(), ContextCompat.getColor(this, R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.bg_page_main_light);
        titleBar.setDividerShow();
        valueTv = findViewById(R.id.measure_value_tv);
        ((TextView) findViewById(R.id.measure_unit_tv)).setText(getUnitRes());
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.measuring_text)).create();
        tipDialog.setCancelable(false);
        EventBus.getDefault().register(this);
        findViewById(R.id.measure_start_tv).setOnClickListener(v -> {
            if (BleUtils.isDeviceIdle()) {
                tipDialog.show();
                NotifyWriteUtils.getInstance().write(CommandUtils.startMeasure(getMeasureType()));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMeasure(MeasureEvent event) {
        if (event.getType() != getMeasureType()) {
            return;
        }
        tipDialog.dismiss();
        valueTv.setText(event.isSuccess() ? formatValues(event.getValues()) : getString(R.string.measure_fail_text));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        super.onDestroy();
    }
}
