/*
 * Shows one menstrual period's details and lets the user delete that period from both the server
 * and the local database. init reads the day list and the length strings from the intent. It also
 * loads the local day rows that share the first day's dateId; getStatusView then wires three
 * horizontal lists, and NetWorkData fills the headers and one pain, blood and mood entry per day.
 * Tapping delete starts an async server lookup-then-delete chain, which closes the screen, and at
 * once deletes the local rows and posts an EventBus event. Day times arrive in seconds and are
 * multiplied by 1000 wherever they are formatted.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirolor.database.bean.MenstrualDayBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.adapter.PeriodDataAdapter;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.PeriodDayBean;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.PeriodStatusBean;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PeriodDetailsActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.menstrual_days_tv)
    TextView menstrualDaysTv;
    @BindView(R.id.menstrual_cycle_days_tv)
    TextView menstrualCycleTv;
    @BindView(R.id.period_days_tv)
    TextView period_days_tv;
    @BindView(R.id.cycle_days_tv)
    TextView cycle_days_tv;
    @BindView(R.id.pain_recycler)
    RecyclerView pain_recycler;
    @BindView(R.id.blood_recycler)
    RecyclerView blood_recycler;
    @BindView(R.id.mood_recycler)
    RecyclerView mood_recycler;
    @BindView(R.id.delete_tv)
    TextView delete_tv;

    /**
     * Replaced by the intent list in init; it must be non-empty, since its first and last entries
     * are read as the period's start and end days.
     */
    private List<PeriodDayBean> dayBeanList = new ArrayList<>();
    /**
     * Local day rows sharing the dateId of the period's first day; its first and last dates give
     * the range sent to the server. It stays empty when no local row matches that first day.
     */
    private List<MenstrualDayBean> mDayList = new ArrayList<>();
    private List<PeriodStatusBean> painBeans = new ArrayList<>();
    private List<PeriodStatusBean> bloodBeans = new ArrayList<>();
    private List<PeriodStatusBean> moodsBeans = new ArrayList<>();
    private QMUITipDialog mTipDialog;
    private PeriodDataAdapter painAdapter;
    private PeriodDataAdapter bloodAdapter;
    private PeriodDataAdapter moodAdapter;
    /**
     * period and cycle are shown as-is and also parsed with Integer.parseInt in NetWorkData, so
     * both extras must hold plain integers.
     */
    private String period,cycle,networkId;
    private boolean isStorage;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_period_details;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.menstrual_history_text, Color.BLACK);
        tb_title.setLeftImage(R.mipmap.icon_set_back);
        tb_title.setTitleBg(R.color.white_bg_color);

        // The "period" extra is cast to a List of PeriodDayBean; each getDay_time is in seconds,
        // hence the * 1000L before every format call.
        dayBeanList = ( List<PeriodDayBean>) getIntent().getSerializableExtra("period");
        period = getIntent().getStringExtra("periodDays");
        cycle  = getIntent().getStringExtra("periodCycle");
        networkId = getIntent().getStringExtra("networkId");
        LogUtils.e("dayBean=="+dayBeanList.size());
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // Not cancelable, so the loading dialog can only be closed by the network callbacks that
        // call dismiss.
        mTipDialog.setCancelable(false);
        menstrualDaysTv.setText(period);
        menstrualCycleTv.setText(cycle);
        // The first day, formatted as a YYYY_MM_DD string, finds one local row; that row's dateId
        // then fetches every day stored for the same period.
        MenstrualDayBean menstrualDayBean = DataManagerFactory.getInstance()
                .getMenstrualDayBeanManager()
                .queryByDate(DateUtils.YYYY_MM_DD_DATA.format(dayBeanList.get(0).getDay_time() * 1000L));
            if (menstrualDayBean != null) {
                mDayList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(menstrualDayBean.getDateId());
        }

        getStatusView();


        // getHistoryInfo only starts an async request, so localDelete runs right after it and
        // removes the local rows before the server answers.
        delete_tv.setOnClickListener(v->{
            // Dates are turned into milliseconds and divided by 1000, giving second-based strings
            // like the seconds in getDay_time.
            // Without local rows, the intent's day times (already in seconds) give the range.
            String startTime = mDayList.isEmpty() ? String.valueOf(dayBeanList.get(0).getDay_time())
                    : String.valueOf(DateUtils.strTransTimeInMinlls(mDayList.get(0).getDate()) / 1000);
            String endTime = mDayList.isEmpty() ? String.valueOf(dayBeanList.get(dayBeanList.size() - 1).getDay_time())
                    : String.valueOf(DateUtils.strTransTimeInMinlls(mDayList.get(mDayList.size() - 1).getDate()) / 1000);
            getHistoryInfo(startTime,endTime);
            localDelete(DateUtils.YYYY_MM_DD_DATA.format(dayBeanList.get(0).getDay_time() * 1000L));
         });



    }

    /**
     * The adapters must be attached before NetWorkData runs, because it ends by calling updateData
     * on all three.
     */
    private void getStatusView() {
        painAdapter = new PeriodDataAdapter(R.layout.item_period_status,1);
        bloodAdapter = new PeriodDataAdapter(R.layout.item_period_status,2);
        moodAdapter = new PeriodDataAdapter(R.layout.item_period_status,3);

        pain_recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        blood_recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        mood_recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));

        pain_recycler.setAdapter(painAdapter);
        blood_recycler.setAdapter(bloodAdapter);
        mood_recycler.setAdapter(moodAdapter);

        NetWorkData();

    }

    private void NetWorkData() {
        // Each day is formatted MM-dd and its dashes become slashes, so a period from 03-05 to
        // 03-10 shows "03/05-03/10".
        period_days_tv.setText(MessageFormat.format("{0}-{1}", DateUtils.MM_DD_DATA.format(dayBeanList.get(0).getDay_time() * 1000L)
                        .replace("-","/"),
                DateUtils.MM_DD_DATA.format(dayBeanList.get(dayBeanList.size() - 1).getDay_time() * 1000L)
                        .replace("-","/")));

        String periodText = String.format(getString(R.string.menstrual_period_days_tv), Integer.parseInt(period));

        // Both texts are built from localized templates that take an integer, then joined with a
        // single space on one line.
        String cycleText = String.format(getString(R.string.menstrual_cycle_days_tv), Integer.parseInt(cycle));
        cycle_days_tv.setText(String.format("%s %s",periodText,cycleText));

        // Cleared first so a rebuild does not append duplicates. The three lists are filled in
        // step, one entry per day, in the order of dayBeanList.
        painBeans.clear();
        bloodBeans.clear();
        moodsBeans.clear();
        for (PeriodDayBean dayBean : dayBeanList){
            painBeans.add(new PeriodStatusBean(DateUtils.MM_DD_DATA.format(dayBean.getDay_time() * 1000L)
                    .replace("-","/"),dayBean.getAche()));
            bloodBeans.add(new PeriodStatusBean(DateUtils.MM_DD_DATA.format(dayBean.getDay_time() * 1000L)
                    .replace("-","/"),dayBean.getBlood()));
            moodsBeans.add(new PeriodStatusBean(DateUtils.MM_DD_DATA.format(dayBean.getDay_time() * 1000L)
                    .replace("-","/"),dayBean.getMood()));
        }

        painAdapter.updateData(painBeans);
        bloodAdapter.updateData(bloodBeans);
        moodAdapter.updateData(moodsBeans);
    }

    private void getHistoryInfo(String startTime, String endTime) {
        mTipDialog.show();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("device_mac", "");
        map.put("device_name", "");
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        // The signature is added last, so the map passed to getSign already holds every other
        // query parameter.
        map.put("sign", SignUtils.getSign(map,true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHistoryPeriod(map), list -> {
            mTipDialog.dismiss();
            if (list != null && list.size() > 0){
                for (int i = 0; i <list.size() ; i++) {
                    // A server entry matches when its start time, taken as an int, equals the
                    // first day's time in seconds.
                    if (list.get(i).getStartTime().intValue() == dayBeanList.get(0).getDay_time()) {
                        getHistoryDeleteData(String.valueOf(list.get(i).getId()));
                        // Returns after the first match, so at most one server delete is sent; if
                        // nothing matches, the screen stays open.
                        return;
                    }
                }

            }else{
                // An empty or null reply means there is nothing to delete on the server, so the
                // screen just closes.
                finish();
            }

        }, e -> {
            mTipDialog.dismiss();
            LogUtils.e("History  Error: " + ((ApiException) e).getDisplayMessage());

        });
    }

    /**
     * Deletes the server entry by its id. Both the success and the error branch dismiss the dialog
     * and finish, so the screen always closes once this call is made.
     */
    private void getHistoryDeleteData(String id) {
        mTipDialog.show();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("id", id);
        map.put("sign", SignUtils.getSign(map,true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getPeriodDelete(map), list -> {
            mTipDialog.dismiss();
            LogUtils.e("deleteHistory: " + list);
            finish();
        }, e -> {
            mTipDialog.dismiss();
            LogUtils.e("deleteHistory  Error: " + ((ApiException) e).getDisplayMessage());
            finish();
        });
    }

    /**
     * Deletes every day row sharing the found row's dateId, then the cycle row with that same id.
     * The event is posted even when no local row is found, so listeners are told either way.
     */
    private void localDelete(String date) {
        MenstrualDayBean menstrualDayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(date);
        if (menstrualDayBean != null) {
            List<MenstrualDayBean> menstrualDayBean1 =
                    DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(menstrualDayBean.getDateId());
            for (MenstrualDayBean dayBean : menstrualDayBean1) {
                DataManagerFactory.getInstance().getMenstrualDayBeanManager().delete(dayBean);
            }
            DataManagerFactory.getInstance().getMenstrualCycleBeanManager().deleteById(menstrualDayBean.getDateId());
        }
        EventBus.getDefault().post("event_menstrual_history_delete");
    }


}
