/*
 * The glucose record list that HistoryGluActivity's record icon opens: one fold-out card per day,
 * newest first, each holding that day's readings. In local mode the cards hold the user's latest
 * readings from the database (GluHistoryAdapter); when the storage type is 2 they hold the readings
 * the server returns for the last year, newest first (GluCloudHistoryAdapter). Tapping a reading asks whether to
 * delete it; the adapter deletes it (in cloud mode only once the server has), and a card left empty is removed.
 */
package com.brirolor.maswear.function.home.fragment.newHistory;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.home.fragment.adapter.GluCloudHistoryAdapter;
import com.brirolor.maswear.function.home.fragment.adapter.GluHistoryAdapter;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.ChildGluItem;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.GluCloudItemData;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.GluItemData;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.GlucoseHistoryBean;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.SignUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * One adapter is set on the list, chosen in init by storage type; the delete callbacks work on
 * that same adapter, so after each delete the empty text follows its data.
 */
public class GluRecordActivity extends BaseActivity {
    /**
     * Both fields are set in init before either load method runs, and showEmpty relies on them.
     */
    private RecyclerView recyclerView;
    private TextView emptyTv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_glu_record;
    }

    @Override
    protected void init() {
        TitleBar tbTitle = findViewById(R.id.tb_title);
        tbTitle.setTitle(R.string.glu_record_title, ContextCompat.getColor(this, R.color.title_textColor_light));
        tbTitle.setLeftImage(R.mipmap.icon_left_arrow_grey);
        recyclerView = findViewById(R.id.glu_record_recycler);
        emptyTv = findViewById(R.id.glu_record_empty_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Any storage type other than 2 reads the local database.
        if (AppConfig.getInstance().getDataStorageType().getType() != 2) {
            loadLocal();
        } else {
            getGluHistory();
        }
    }

    private void loadLocal() {
        GluHistoryAdapter adapter = new GluHistoryAdapter(R.layout.item_history_fold_group);
        recyclerView.setAdapter(adapter);
        List<GluItemData> days = new ArrayList<>();
        // queryBetweenDate is given only the user id; a null result leaves the list empty.
        List<BloodGlucoseDataBean> beans = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager()
                .queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid());
        if (beans != null) {
            // The readings come newest first, so each day's readings follow one another.
            for (BloodGlucoseDataBean bean : beans) {
                // A new card starts whenever a reading's date differs from the last card's date;
                // for example, dates D1, D1, D2 give a D1 card with two readings and a D2 card
                // with one.
                if (days.isEmpty() || !days.get(days.size() - 1).getDate().equals(bean.getDate())) {
                    days.add(new GluItemData(bean.getDate(), new ArrayList<>()));
                }
                days.get(days.size() - 1).getDataBeans().add(bean);
            }
        }
        // The listener only asks first; deletion happens on the positive button, and in this mode
        // the card and the empty text are updated right after deleteUpdate returns.
        adapter.setChildItemClickListener((item, position) -> confirmDelete(() -> {
            adapter.deleteUpdate(item, position);
            // A card is removed only once its last reading is gone, and this happens before the
            // empty check, so deleting the final reading shows the empty text.
            if (item.getDataBeans().isEmpty()) {
                adapter.remove(item);
            }
            showEmpty(adapter.getData().isEmpty());
        }));
        adapter.setList(days);
        showEmpty(days.isEmpty());
    }

    /**
     * The server's readings of the last 365 days, grouped by their day.
     */
    private void getGluHistory() {
        GluCloudHistoryAdapter adapter = new GluCloudHistoryAdapter(R.layout.item_history_fold_group);
        recyclerView.setAdapter(adapter);
        // The card and empty-text updates are handed to deleteUpdate as a callback instead of
        // running after it.
        adapter.setChildItemClickListener((item, position) -> confirmDelete(() -> adapter.deleteUpdate(item, position, () -> {
            if (item.getDataBeans().isEmpty()) {
                adapter.remove(item);
            }
            showEmpty(adapter.getData().isEmpty());
        })));
        // Times sent to the server are whole seconds since the epoch.
        long now = System.currentTimeMillis() / 1000;
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", AppConfig.getInstance().getLoginInfo().getAuthcode());
        // The window reaches 365 * 24 * 3600 = 31,536,000 seconds before now.
        map.put("start_time", String.valueOf(now - 365 * 24 * 3600L));
        map.put("end_time", String.valueOf(now));
        map.put("sign", SignUtils.getSign(map, true));
        // The progress dialog is dismissed on both success and failure.
        dialog.show("");
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthGluHistory(map), result -> {
            dialog.dismiss();
            List<GluCloudItemData> days = new ArrayList<>();
            // A null answer or a null data list gives an empty list and shows the empty text.
            if (result != null && result.getData() != null) {
                // Sorting by insertTime, larger first, puts each day's readings next to each other
                // so the same grouping as in the local list works; the server's list is sorted in
                // place.
                Collections.sort(result.getData(), (a, b) -> Long.compare(b.getInsertTime(), a.getInsertTime()));
                for (GlucoseHistoryBean.DataBean data : result.getData()) {
                    // The day key uses the same yyyy-MM-dd form as the card dates, built from
                    // seconds times 1000.
                    String date = DateUtil.yyyy_MM_dd.format(new Date(data.getInsertTime() * 1000L));
                    if (days.isEmpty() || !days.get(days.size() - 1).getDate().equals(date)) {
                        days.add(new GluCloudItemData(date, new ArrayList<>()));
                    }
                    // Each reading keeps its server id, time, status and glucose values.
                    days.get(days.size() - 1).getDataBeans().add(new ChildGluItem(data.getId(), data.getInsertTime(), data.getStatus(), data.getGluValues()));
                }
            }
            adapter.setList(days);
            showEmpty(days.isEmpty());
        }, e -> {
            dialog.dismiss();
            showEmpty(true);
        });
    }

    private void confirmDelete(Runnable delete) {
        // delete runs only from the positive button; the negative button has no listener and just
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.glu_record_delete_ask)
                .setPositiveButton(R.string.glu_record_delete, (d, which) -> delete.run())
                .setNegativeButton(R.string.glu_record_cancel, null)
                .show();
    }

    private void showEmpty(boolean empty) {
        // GONE rather than INVISIBLE so the hidden text takes up no space.
        emptyTv.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
