/*
 * Renders the blood glucose readings of one day inside an expanded history group. Each row shows
 * the value with the mmol unit, the meal status and the measurement time, with the delete icon
 * visible. The way the time is read is chosen once, from the app's data storage type, and applied
 * to every row.
 */
package com.brirolor.maswear.function.home.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.ChildGluItem;
import com.brirolor.maswear.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class GluCloudDataAdapter extends BaseQuickAdapter<ChildGluItem, BaseViewHolder> {
    /**
     * Storage type read once in the constructor; a changed setting affects only adapters created
     * afterwards.
     */
    private int localOrCloud = 0;

    public GluCloudDataAdapter(int layoutResId, List<ChildGluItem> data) {
        super(layoutResId, data);
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();
    }


    @Override
    protected void convert(BaseViewHolder helper, ChildGluItem item) {
        ((TextView) helper.getView(R.id.date_tv)).setText("" + item.getGluValues());
        ((TextView) helper.getView(R.id.unit_tv)).setText(getContext().getString(R.string.glu_unit_mmol));
        String rTime = "";
        // For any type other than 2, getTimeSeconds is taken as seconds since midnight; for type 2
        // it is taken as epoch seconds and formatted as a clock time.
        if (localOrCloud != 2) {
            rTime = SecondsTransformHour((int) item.getTimeSeconds());
        } else {
            Date date1 = new Date();
            // Multiplied by 1000 because Date expects milliseconds.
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
        // Example: 3725 seconds gives h 1, m 2, s 5 and returns "01:02"; the seconds part is not
        // in the result, and 90000 gives "25:00" since hours are not wrapped.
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
     * Maps status 0 to 3 to the fasting and after-meal string resources; any other value yields an
     * empty label.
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
