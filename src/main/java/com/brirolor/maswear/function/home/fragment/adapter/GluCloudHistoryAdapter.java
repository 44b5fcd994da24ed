/*
 * Shows glucose history grouped by day: each row is a date header that toggles a nested list of
 * that day's readings, drawn by GluCloudDataAdapter. Taps on a reading go to the registered
 * childItemClickListener, which can then call deleteUpdate. deleteUpdate asks the server to delete
 * the reading; only once the server has deleted it, it removes the matching local database row,
 * drops the reading from the group, runs the caller's callback and posts a string event on the
 * default EventBus. A failed server delete changes nothing locally.
 */
package com.brirolor.maswear.function.home.fragment.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.ChildGluItem;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.GluCloudItemData;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.SignUtils;

import java.text.MessageFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GluCloudHistoryAdapter extends BaseQuickAdapter<GluCloudItemData, BaseViewHolder> {
    /**
     * Optional; while null, taps on readings do nothing.
     */
    private childItemClickListener childItemClickListener;

    public GluCloudHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The date string is cut at fixed positions 0-4, 5-7 and 8-10, so it must be at least ten
     * characters in a year-month-day layout; it is rebuilt with localized year, month and day
     * suffixes.
     */
    @Override
    protected void convert(final BaseViewHolder helper, GluCloudItemData item) {
        ((TextView) helper.getView(R.id.item_sport_history_date_tv)).setText(
                MessageFormat.format("{0}{1}{2}{3}{4}{5}",
                        item.getDate().substring(0, 4),
                        getContext().getString(R.string.date_year),
                        item.getDate().substring(5, 7),
                        getContext().getString(R.string.date_month),
                        item.getDate().substring(8, 10),
                        getContext().getString(R.string.date_day)));
        ((ImageView) helper.getView(R.id.item_sport_history_expand_img)).setRotation(item.isExpand() ? 180 : 0);
        RecyclerView recyclerView = helper.getView(R.id.item_sport_history_recycler);
        recyclerView.setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
        // A new child adapter is made on every bind, so the nested list always reflects the
        // current contents of getDataBeans.
        GluCloudDataAdapter gluCloudDataAdapter = new GluCloudDataAdapter(R.layout.child_item_data, item.getDataBeans());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(gluCloudDataAdapter);
        // A tap flips the flag and rebinds only this row by its index, which rotates the arrow 180
        // degrees and shows or hides the nested list.
        helper.getView(R.id.item_sport_history_title_rl).setOnClickListener(v -> {
            item.setExpand(!item.isExpand());
            notifyItemChanged(getData().indexOf(item));
        });
        // The position passed on indexes this day's readings, not the outer list.
        gluCloudDataAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (childItemClickListener != null) {
                childItemClickListener.deleteItem(item, position);
            }
        });
    }

    /**
     * 删除某一个item的数据
     * Only once the server has deleted the reading do the local row and the list entry go and
     * deleted run; on a failure nothing local changes.
     */
    public void deleteUpdate(GluCloudItemData item, int position, Runnable deleted) {
        //先删除服务器数据，成功后再删除本地
        ChildGluItem reading = item.getDataBeans().get(position);
        getGluItemDelete(reading.getId(), () -> {
            String userId = AppConfig.getInstance().getLoginInfo().getUid();
            String time = DateUtil.yyyyMMddSmp.format(reading.getTimeSeconds() * 1000);
            String timeSeconds = DateUtil.HH_mm_ss.format(reading.getTimeSeconds() * 1000);
            String[] split = timeSeconds.split(":");
            // The local record is matched by user, day and minute-of-day seconds; a reading at
            // 08:30:15 gives 8*3600 + 30*60 = 30600, with the seconds dropped.
            long todaySeconds = (Integer.parseInt(split[0])) * 3600 + (Integer.parseInt(split[1])) * 60;
            BloodGlucoseDataBean bean = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryByDate(userId, time, todaySeconds);
            // With no local record, only the server copy and the list entry are removed.
            if (null != bean) {
                DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().delete(bean);
            }
            // The reading is taken at the tap, so a later answer removes that reading even when
            // another delete has shifted the positions meanwhile.
            item.getDataBeans().remove(reading);
            notifyItemChanged(getData().indexOf(item));
            deleted.run();
        });
    }

    public interface childItemClickListener {
        void deleteItem(GluCloudItemData item, int position);
    }

    public GluCloudHistoryAdapter.childItemClickListener getChildItemClickListener() {
        return childItemClickListener;
    }

    public void setChildItemClickListener(GluCloudHistoryAdapter.childItemClickListener childItemClickListener) {
        this.childItemClickListener = childItemClickListener;
    }

    /**
     * 删除云端的血糖数据
     */
    private void getGluItemDelete(long id, Runnable onDeleted) {
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        // The shared public query map gets authcode and the reading id; the sign is computed over
        // all entries last, so nothing is added to the map after it.
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("id", String.valueOf(id));
        map.put("sign", SignUtils.getSign(map, true));
        // Any success runs onDeleted and then posts the event whatever the body holds; a failure is
        // only logged.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthGluDelete(map), stringEntity -> {
            Log.e("gluHistoryBean", "====" + stringEntity);
            onDeleted.run();
            EventBus.getDefault().post("event_glu_history_delete");
        }, throwable -> {
            Log.e("gluHistoryBean", "====" + throwable.toString());
        });
    }
}
