/*
 * Renders locally stored blood glucose records as rows showing the value in mmol, the meal status,
 * the measurement time and a delete icon. How each record's time is read depends on the data
 * storage type fixed when the adapter is built. The row logic matches GluCloudDataAdapter; only
 * the item type differs.
 */
package com.brirolor.maswear.function.home.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class GluDataAdapter extends BaseQuickAdapter<BloodGlucoseDataBean, BaseViewHolder> {
    /**
     * Captured from AppConfig in the constructor; rows bound later keep this value even if the
     * setting changes.
     */
    private int localOrCloud = 0;

    public GluDataAdapter(int layoutResId, List<BloodGlucoseDataBean> data) {
        super(layoutResId, data);
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();
    }

    @Override
    protected void convert(BaseViewHolder helper, BloodGlucoseDataBean item) {
        ((TextView) helper.getView(R.id.date_tv)).setText("" + item.getGluValues());
        ((TextView) helper.getView(R.id.unit_tv)).setText(getContext().getString(R.string.glu_unit_mmol));
        String rTime = "";
        // Type 2 treats getTimeSeconds as epoch seconds; every other type treats it as seconds
        // since midnight, narrowed to int.
        if (localOrCloud != 2) {
            rTime = SecondsTransformHour((int) item.getTimeSeconds());
        } else {
            Date date1 = new Date();
            // Date takes milliseconds, hence the factor of 1000; HHmmSmp sets the displayed
            // format.
            date1.setTime(item.getTimeSeconds() * 1000);
            rTime = DateUtil.HHmmSmp.format(date1);
        }
        helper.getView(R.id.time_tv).setVisibility(View.GONE);
        helper.getView(R.id.item_measure_ll).setVisibility(View.VISIBLE);
        ((TextView) helper.getView(R.id.measure_status_tv)).setText(measureStatus(item.getStatus()));
        ((TextView) helper.getView(R.id.measure_time_tv)).setText(rTime);
        helper.getView(R.id.item_delete_iv).setVisibility(View.VISIBLE);

    }

    /**
     * 根据具体秒数返回 时:分
     */
    private String SecondsTransformHour(int mSecond) {
        // Trace: 45300 seconds gives h 12 and m 35, returned as "12:35"; single digits get a
        // leading zero, so 540 gives "00:09", and s is not part of the result.
        int h = mSecond / 3600;
        int m = (mSecond % 3600) / 60;
        int s = (mSecond % 3600) % 60;

        String sH = String.valueOf(h);
        String sM = String.valueOf(m);
        String sS = String.valueOf(s);
        if (h < 10) {
            sH = "0" + h;
        } else {
            sH = h + "";
        }
        if (m < 10) {
            sM = "0" + m;
        } else {
            sM = m + "";
        }
        if (s < 10) {
            sS = "0" + s;
        } else {
            sS = s + "";
        }

        return sH + ":" + sM;//时:分
    }


    /**
     * Status 0 is fasting and 1 to 3 select the three after-meal labels; unknown values give an
     * empty string rather than an error.
     */
    private String measureStatus(int status) {
        String strStatus = "";
        switch (status) {
            case 0://空腹
                strStatus = getContext().getString(R.string.text_fasting);
                break;
            case 1://早餐
                strStatus = getContext().getString(R.string.text_after_meal1);
                break;
            case 2://中餐
                strStatus = getContext().getString(R.string.text_after_meal2);
                break;
            case 3://晚餐
                strStatus = getContext().getString(R.string.text_after_meal3);
                break;
            default:
                strStatus = "";
                break;
        }
        return strStatus;
    }

}
