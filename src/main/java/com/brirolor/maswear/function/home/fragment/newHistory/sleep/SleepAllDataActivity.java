/*
 * Lists all stored sleep records for the logged-in user's saved device as a two-level tree: one
 * node per year and month, each holding one detail node per record. loadData reads records from
 * the local database between a fixed start and today. It splits each record's parts into ordinary
 * parts and parts of mode 0x2710, totals the sleep minutes, and groups adjacent records of the
 * same month before handing the list to the tree adapter. All of this runs once from init, on the
 * calling thread.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.sleep;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.brirolor.database.bean.health.SleepDataBean;
import com.brirolor.database.bean.health.SleepPartData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.home.fragment.newHistory.adapter.SleepDataTreeAdapter;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.SleepDateNode;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.SleepDetailNode;
import com.brirolor.maswear.function.home.fragment.newHistory.bean.SleepItemBean;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.JsonUtils;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 所有历史记录
 */
public class SleepAllDataActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * The adapter is attached in init before data loads, so the list shows empty until setList is
     * called.
     */
    private SleepDataTreeAdapter adapter = new SleepDataTreeAdapter();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sleep_all_data;
    }

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        tb_title.setTitle(R.string.history_record_text, ContextCompat.getColor(this, R.color.title_textColor_light));
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(R.color.white);


        recyclerView.setAdapter(adapter);

        loadData();
    }

    private void loadData() {

        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        // Without saved device info there is no mac to query by, so the list stays empty.
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO",DeviceBean.class);
        if (deviceBean == null)
            return;
        Calendar calendar = Calendar.getInstance();
        // The query starts at midnight of a fixed day and ends at today's date. Both ends are sent
        // as yyyy-MM-dd strings.
        calendar.set(2024, Calendar.JANUARY, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);//0代表0毫秒
        Date before = calendar.getTime();
        Date now = new Date();

        List<SleepDataBean> sleepDataBeans = DataManagerFactory.getInstance().getSleepManager().queryBetweenDate(uid, deviceBean.getMac(), DateUtil.yyyy_MM_dd.format(before), DateUtil.yyyy_MM_dd.format(now));
        // A null result leaves the list empty. An empty result produces no groups.
        if (sleepDataBeans == null)
            return;

        LogUtils.d("sleepDetailNode: "+JsonUtils.toJson(sleepDataBeans));
        List<SleepDateNode> sleepDateNodes = new ArrayList<>();
        for (SleepDataBean bean:sleepDataBeans) {

            if (bean == null)
                continue;

            List<BaseNode> sleepDetailListNode = new ArrayList<>();


            List<SleepPartData> sleepPartList = bean.getSleepPartList();


            // A record with no parts gets no node.
            if (sleepPartList.isEmpty())
                continue;

            List<SleepPartData> newPartList = new ArrayList<>();
            List<SleepPartData> newEnvironmentPartList = new ArrayList<>();


            for (SleepPartData partData : sleepPartList) {
                // Parts whose mode is 0x2710 are kept apart and appended after the ordinary parts
                // as items of type 6.
                if (partData.getMode() == 0x2710) {
                    newEnvironmentPartList.add(partData);
                } else {
                    newPartList.add(partData);
                }
            }


            List<SleepItemBean> sleepItemBeans = new ArrayList<>();
            int sleepS = 0;
            for (SleepPartData sleepPartData : newPartList) {

                List<SleepPartData> sleepList = new ArrayList<>();
                sleepList.add(sleepPartData);
                // Each ordinary part becomes its own item keyed by its mode, in stored order.
                sleepItemBeans.add(new SleepItemBean(sleepPartData.getMode(), sleepList));

                // Only modes 1, 2 and 3 count towards the total. Parts with other modes are listed
                // but not added.
                if (sleepPartData.getMode() == 1 || sleepPartData.getMode() == 2 || sleepPartData.getMode() == 3) {
                    sleepS += sleepPartData.getSleepTime();
                }
            }


            for (SleepPartData sleepPartData : newEnvironmentPartList) {

                List<SleepPartData> sleepList = new ArrayList<>();
                sleepList.add(sleepPartData);
                sleepItemBeans.add(new SleepItemBean(6, sleepList));
            }

            // The total minutes are shown as hours plus the remainder, without zero padding. 90 +
            // 45 = 135 gives "2", the hour word, "15", the minute word.
            String formatSleepTime = (sleepS / 60) + getString(R.string.hour) + (sleepS % 60) + getString(R.string.minute);
            SleepDetailNode sleepDetailNode = new SleepDetailNode(formatSleepTime, sleepItemBeans);

            sleepDetailListNode.add(sleepDetailNode);

            // Dates are expected as yyyy-MM-dd. The first two pieces form the year/month key shown
            // on the group node.
            String[] split = bean.getDate().split("-");
            if (sleepDateNodes.size()>0) {
                SleepDateNode lastNode = sleepDateNodes.get(sleepDateNodes.size() - 1);
                String[] splitLast = lastNode.getEntity().getDate().split("-");
                // Only the latest group is compared. Records of one month merge only if the query
                // returns them next to each other, and a month that appears again later starts a
                // new group.
                if (TextUtils.equals(split[0] + "/" + split[1],splitLast[0] + "/" + splitLast[1] )) {
                    lastNode.getSleepDetailListNode().add(sleepDetailNode);
                    adapter.notifyDataSetChanged();
                    continue;
                } else {
                    // A new group keeps this record as its entity. Later records of the same month
                    // are compared against that first record's date.
                    sleepDateNodes.add(new SleepDateNode(sleepDetailListNode, split[0] + "/" + split[1], bean));
                }
            } else {
                sleepDateNodes.add(new SleepDateNode(sleepDetailListNode, split[0] + "/" + split[1], bean));
            }


        }

        // The built groups replace whatever the adapter held before.
        adapter.setList(sleepDateNodes);

    }

    private List<BaseNode> getEntity() {
        return new ArrayList<>();
    }
}
