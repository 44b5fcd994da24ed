/*
 * Lists the individual sleep segments of one SleepPartData list, one row each. Every row shows the
 * segment's length in minutes and its time span as HH:mm-HH:mm. Start and end values are treated
 * as minute counts and split into hours and minutes. The row views are bound by ButterKnife inside
 * ViewHolder.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirolor.database.bean.health.SleepPartData;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.adapter.BaseRecyclerAdapter;

import java.text.DecimalFormat;

public class SleepDetailItemAdapter extends BaseRecyclerAdapter<SleepPartData> {

    /**
     * Kept so the localized minute suffix can be read while binding.
     */
    private Context context;

    public SleepDetailItemAdapter(BaseActivity context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {return new ViewHolder(createView(parent, R.layout.item_sleep_detail_item));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        SleepPartData entity = getList().get(position);
        // The raw sleepTime number is shown with the localized minute string appended, with no
        // conversion.
        viewHolder.tv_duration.setText(entity.getSleepTime() + context.getString(R.string.minute));
        // Start and end are minute counts. For example, 1385 gives 1385 / 60 = 23 and 1385 % 60 =
        // 5. No wrap is applied, so a value of 1440 or more shows an hour of 24 or higher.
        int startHour = entity.getStartTime() / 60;
        int startMin = entity.getStartTime() % 60;
        int endHour = entity.getEndTime() / 60;
        int endMin = entity.getEndTime() % 60;
        // The "00" pattern pads to two digits, so 23 and 5 become "23:05". A start of 1385 and an
        // end of 1450 render as "23:05-24:10".
        DecimalFormat df = new DecimalFormat("00");
        viewHolder.tv_time_slot.setText(df.format(startHour) + ":" + df.format(startMin) + "-" + df.format(endHour) + ":" + df.format(endMin));
    }



     /*-----------------   ViewHolder  ----------------*/

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are filled by the binding class and cleared by its unbind.
         */
        @BindView(R.id.tv_duration) TextView tv_duration;
        @BindView(R.id.tv_time_slot) TextView tv_time_slot;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
