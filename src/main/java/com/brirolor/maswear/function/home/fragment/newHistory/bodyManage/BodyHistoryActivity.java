/*
 * Shows the user's stored weight records and body-girth records in two swipeable pages, each
 * grouped by calendar month. Each page loads from one of two sources: the on-device database
 * through DataManagerFactory, or the server through NetWorkManager. isLocal, read once in init,
 * picks the source. Both sources turn records into BodyWeightDataBean or BodyGirthDataBean, group
 * them by YearMonth, wrap each group in BodyWeightData or BodyGirthData, and hand the list to the
 * page's adapter. Tab clicks, page swipes, deletes and EventBus update events all end in
 * getViewData with page index 0 for weight and 1 for girth.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.database.bean.health.BodyGirthDataBean;
import com.brirolor.database.bean.health.BodyWeightDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.adapter.BodyGirthAdapter;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.adapter.BodyWeightAdapter;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.bean.BodyGirthData;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.bean.BodyWeightData;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.utils.JsonUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BodyHistoryActivity extends BaseActivity {

    @BindView(R.id.body_weight_img)
    ImageView body_weight_img;
    @BindView(R.id.body_girth_img)
    ImageView body_girth_img;
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.body_weight_tv)
    TextView body_weight_tv;
    @BindView(R.id.body_girth_tv)
    TextView body_girth_tv;

    /**
     * One shared loading dialog for every request. setCancelable(false) means the user can't close
     * it, so only the success or failure callbacks of the network calls, or a completed delete,
     * dismiss it.
     */
    private QMUITipDialog mTipDialog;
    /**
     * Holds the two inflated page roots in pager order: weight at 0 and girth at 1. The
     * PagerAdapter reads this list, and the same indices drive clickState and getViewData.
     */
    private List<View> mPagers = new ArrayList<>();
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Each page root is inflated once and reused for the life of the activity. The pager adds and
     * removes these same instances instead of creating new ones.
     */
    private View weightView, bodyGrithView;
    private RecyclerView weightRecycler, girthRecycler;
    private LinearLayout weight_no_data_ll, girth_no_data_ll;
    private TextView goWeightTv, goBodyGirthTv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_body_history;
    }

    @Override
    protected void init() {

        tb_title.setTitle(R.string.body_history_text, ContextCompat.getColor(this, R.color.black));
        tb_title.setTitleBg(R.color.white);

        tb_title.setLeftImage(R.mipmap.icon_back_black);
        // Registered here and unregistered in onDestroy, so onEvent receives string events only
        // while this activity exists.
        EventBus.getDefault().register(this);
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        // 存储类型 2 为服务器存储，其余为本地存储
        isLocal = AppConfig.getInstance().getDataStorageType().getType() != 2;
        initView();
        // Loads the weight page first, because ViewPager opens on page 0 and onPageSelected does
        // not fire for the initial page.
        getViewData(0);
    }

    //保存按年月分组的数据
    private Map<YearMonth, List<BodyWeightDataBean>> groupedDates;
    /**
     * Last month grouping built for each kind. Both the local path and the server path overwrite
     * it on every load, and each group list holds the same bean objects that are passed to the
     * adapter.
     */
    private Map<YearMonth, List<BodyGirthDataBean>> groupedGDates;

    private BodyGirthAdapter bodyGirthAdapter;
    private BodyWeightAdapter bodyWeightAdapter;
    /**
     * Bean lists rebuilt from the server response on each successful fetch. They are used only as
     * input for month grouping.
     */
    private List<BodyWeightDataBean> weightDataList;
    private List<BodyGirthDataBean> girthDataList;
    private boolean isLocal = true;
    /**
     * Bound to the main looper, so the delayed reloads posted from onEvent run on the UI thread
     * and can touch views directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Must run before any getViewData call, because it creates the recycler views, empty-state
     * layouts and adapters that getViewData fills in.
     */
    private void initView() {
        //加载两个页面的布局
        weightView = getLayoutInflater().inflate(R.layout.view_body_history_weight, null);
        bodyGrithView = getLayoutInflater().inflate(R.layout.view_body_history_girth, null);

        //初始化weightView
        weightRecycler = weightView.findViewById(R.id.weight_recycler_view);
        weight_no_data_ll = weightView.findViewById(R.id.weight_no_data_ll);
        goWeightTv = weightView.findViewById(R.id.go_record_weight_tv);

        //初始化bodyGrithView
        girthRecycler = bodyGrithView.findViewById(R.id.girth_recycler_view);
        girth_no_data_ll = bodyGrithView.findViewById(R.id.girth_no_data_ll);
        goBodyGirthTv = bodyGrithView.findViewById(R.id.go_record_body_girth_tv);

        // Both empty-state buttons open an input screen. That screen's updates come back through
        // onEvent as the weight or girth update string.
        goWeightTv.setOnClickListener(v -> showActivity(BodyInputActivity.class));
        goBodyGirthTv.setOnClickListener(v -> showActivity(BodyInputGirthActivity.class));

        // Both adapters share one item layout. Each adapter item is a month group that holds its
        // own list of data beans.
        bodyWeightAdapter = new BodyWeightAdapter(R.layout.itme_body_history_record);
        bodyGirthAdapter = new BodyGirthAdapter(R.layout.itme_body_history_record);

        //设置每个布局对应的 Adapter
        weightRecycler.setLayoutManager(new LinearLayoutManager(this));
        weightRecycler.setAdapter(bodyWeightAdapter);

        girthRecycler.setLayoutManager(new LinearLayoutManager(this));
        girthRecycler.setAdapter(bodyGirthAdapter);

        // The callback gives the month group position, the record's index inside that group, and
        // the group object itself. The index is used directly on item.getDataBeans(), so it must
        // refer to the current contents of that list.
        bodyGirthAdapter.setmOnItemClickDeleteListener((groupPosition, childPosition, item) -> {
            // Storage type 2 sends the delete to the server. deleteGirth then clears the matching
            // local row and reloads the page, instead of editing the adapter in place as the local
            // branch below does.
            if (AppConfig.getInstance().getDataStorageType().getType() == 2) {
                deleteGirth(item, childPosition);
            } else {
                // The row is located by the tapped record's user id and date string, not by its
                // id. If no row matches, nothing is removed and the list stays as it is.
                BodyGirthDataBean bodyGirthDataBean = DataManagerFactory.getInstance().getBodyGirthDataBeanManager().
                        queryByDate(item.getDataBeans().get(childPosition).getUserId(), item.getDataBeans().get(childPosition).getDate());
                if (bodyGirthDataBean != null) {
                    DataManagerFactory.getInstance().getBodyGirthDataBeanManager().delete(bodyGirthDataBean);
                    bodyGirthAdapter.getData().get(groupPosition).getDataBeans().remove(childPosition);
                    if (bodyGirthAdapter.getData().get(groupPosition).getDataBeans().size() == 0) {
                        bodyGirthAdapter.getData().remove(groupPosition);
                        bodyGirthAdapter.notifyItemRemoved(groupPosition);
                    } else {
                        bodyGirthAdapter.notifyItemChanged(groupPosition);
                    }
                }
            }
        });
        // Same flow as the girth listener. Weight records are deleted through deleteWeight on the
        // server path, or through the weight bean manager locally.
        bodyWeightAdapter.setmOnItemClickDeleteListener((groupPosition, childPosition, item) -> {
            if (AppConfig.getInstance().getDataStorageType().getType() == 2) {
                deleteWeight(item, childPosition);
            } else {
                BodyWeightDataBean bodyWeightDataBean = DataManagerFactory.getInstance().getBodyWeightDataBeanManager().
                        queryByDate(item.getDataBeans().get(childPosition).getUserId(), item.getDataBeans().get(childPosition).getDate());
                if (bodyWeightDataBean != null) {
                    DataManagerFactory.getInstance().getBodyWeightDataBeanManager().delete(bodyWeightDataBean);
                    bodyWeightAdapter.getData().get(groupPosition).getDataBeans().remove(childPosition);
                    if (bodyWeightAdapter.getData().get(groupPosition).getDataBeans().size() == 0) {
                        bodyWeightAdapter.getData().remove(groupPosition);
                        bodyWeightAdapter.notifyItemRemoved(groupPosition);
                    } else {
                        bodyWeightAdapter.notifyItemChanged(groupPosition);
                    }
                }
            }
        });
        //将两个视图添加到列表中
        mPagers.add(weightView);
        // Order of adding decides the page index. Swapping these lines would make index 0 show
        // girth while getViewData(0) still fills the weight views.
        mPagers.add(bodyGrithView);
        //创建PagerAdapter
        PagerAdapter pagerAdapter = new PagerAdapter() {

            // Always 2, since mPagers receives exactly two views in initView.
            @Override
            public int getCount() {
                return mPagers.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the kept view instance to the container and returns that view as the page
                // key. A view can have only one parent, so this relies on destroyItem having
                // removed it before it is added again.
                View view = mPagers.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

                container.removeView((View) object);

            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Page keys are the views themselves, so an identity check is enough.
                return arg0 == arg1;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Fires when a swipe or setCurrentItem changes the page. It updates the tab highlight
            // and reloads that page's data on every switch, so a page is never cached between
            // visits.
            @Override
            public void onPageSelected(int position) {
                clickState(position);
                getViewData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Index 0 loads weight and any other value loads girth. Each kind is read from the database
     * when isLocal is true, or fetched from the server for the current calendar year otherwise,
     * and the server callbacks fill the adapter asynchronously.
     */
    private void getViewData(int i) {
        if (i == 0) {
            if (isLocal) {
                // Reads every stored weight row. Grouping follows the order in which queryAllData
                // returns rows, because the grouping map keeps insertion order.
                List<BodyWeightDataBean> dataList = DataManagerFactory.getInstance().getBodyWeightDataBeanManager().queryAllData();
                if (dataList != null && dataList.size() > 0) {
                    weightRecycler.setVisibility(View.VISIBLE);
                    weight_no_data_ll.setVisibility(View.GONE);
                    // Each map key turns into a string through YearMonth.toString, which gives the
                    // yyyy-MM form used as the group title value in BodyWeightData.
                    groupedDates = groupDatesWByMonth(dataList);
                    List<BodyWeightData> bodyWeightDataList = new ArrayList<>();

                    // 遍历分组数据并分别处理
                    for (Map.Entry<YearMonth, List<BodyWeightDataBean>> entry : groupedDates.entrySet()) {
                        YearMonth yearMonth = entry.getKey();
                        String yearMonthStr = String.valueOf(yearMonth);

                        // 获取分组数据
                        List<BodyWeightDataBean> data = entry.getValue();
                        bodyWeightDataList.add(new BodyWeightData(yearMonthStr, data));

                        LogUtils.e("yyyy_MM---" + yearMonthStr + "\ndata---" + JsonUtils.toJson(data));
                    }
                    // The adapter's own list is cleared and refilled, not replaced, so the adapter
                    // keeps the same list reference. notifyDataSetChanged then redraws everything.
                    bodyWeightAdapter.getData().clear();
                    bodyWeightAdapter.getData().addAll(bodyWeightDataList);
                    //自动展开第一项
                    bodyWeightAdapter.getData().get(0).setExpand(true);
                    bodyWeightAdapter.notifyDataSetChanged();
                } else {
                    weightRecycler.setVisibility(View.GONE);
                    weight_no_data_ll.setVisibility(View.VISIBLE);
                }
            } else {
                //获取服务器数据
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);

                // The start bound is January 1 at 00:00:00. That value in milliseconds is divided
                // by 1000 to get epoch seconds.
                calendar.set(year, 0, 1, 0, 0, 0); // 0 表示一月，1 表示一号
                long startTimestampMillis = calendar.getTimeInMillis();
                long startTimestampSeconds = startTimestampMillis / 1000;
                calendar.set(year, 11, 31, 23, 0, 0); // 11 表示十二月，31 表示三十一号
                long endTimestampMillis = calendar.getTimeInMillis();
                long endTimestampSeconds = endTimestampMillis / 1000;
                // Adds 3540 + 59 = 3599 seconds to the December 31 bound. For example, an end of
                // 1,000,000 seconds is sent as 1,003,599.
                getWeightHistory(startTimestampSeconds, endTimestampSeconds + 3540 + 59);

            }

        } else {
            if (isLocal) {
                // The girth branch groups the list before checking it for null or empty. The
                // weight branch checks first and groups afterwards.
                List<BodyGirthDataBean> bodyGirthDataList = DataManagerFactory.getInstance().getBodyGirthDataBeanManager().queryAllData();
                groupedGDates = groupDatesGByMonth(bodyGirthDataList);
                if (bodyGirthDataList != null && bodyGirthDataList.size() > 0) {
                    girthRecycler.setVisibility(View.VISIBLE);
                    girth_no_data_ll.setVisibility(View.GONE);
                    List<BodyGirthData> bodyGirthData = new ArrayList<>();

                    // 遍历分组数据并分别处理
                    for (Map.Entry<YearMonth, List<BodyGirthDataBean>> entry : groupedGDates.entrySet()) {
                        YearMonth yearMonth = entry.getKey();
                        String yearMonthStr = String.valueOf(yearMonth);

                        // 获取分组数据
                        List<BodyGirthDataBean> data = entry.getValue();
                        bodyGirthData.add(new BodyGirthData(yearMonthStr, data));

                        LogUtils.e("yyyy_MM---" + yearMonthStr + "\ndata---" + JsonUtils.toJson(data));
                    }
                    bodyGirthAdapter.getData().clear();
                    bodyGirthAdapter.getData().addAll(bodyGirthData);
                    //自动展开第一项
                    bodyGirthAdapter.getData().get(0).setExpand(true);
                    bodyGirthAdapter.notifyDataSetChanged();
                } else {
                    girthRecycler.setVisibility(View.GONE);
                    girth_no_data_ll.setVisibility(View.VISIBLE);
                }
            } else {
                //获取服务器数据
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);

                calendar.set(year, 0, 1, 0, 0, 0); // 0 表示一月，1 表示一号
                long startTimestampMillis = calendar.getTimeInMillis();
                long startTimestampSeconds = startTimestampMillis / 1000;
                calendar.set(year, 11, 31, 23, 0, 0); // 11 表示十二月，31 表示三十一号
                long endTimestampMillis = calendar.getTimeInMillis();
                long endTimestampSeconds = endTimestampMillis / 1000;
                getGirthHistory(startTimestampSeconds, endTimestampSeconds + 3540 + 59);
            }

        }
    }

    /**
     * The tab headers run the same steps as a swipe. setCurrentItem then triggers onPageSelected
     * when the page actually changes, so switching tabs by click runs clickState and getViewData a
     * second time. Clicking the tab that is already shown loads only once.
     */
    @OnClick({R.id.body_weight_rl, R.id.body_girth_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.body_weight_rl:
                clickState(0);
                getViewData(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.body_girth_rl:
                clickState(1);
                getViewData(1);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Highlights the selected tab with the green color and its indicator image, and resets the
     * other tab. Values other than 0 or 1 change nothing.
     */
    private void clickState(int i) {
        switch (i) {
            case 0:
                body_weight_tv.setTextColor(ContextCompat.getColor(this, R.color.color_green_17));
                body_girth_tv.setTextColor(ContextCompat.getColor(this, R.color.black));
                body_weight_img.setVisibility(View.VISIBLE);
                body_girth_img.setVisibility(View.INVISIBLE);
                break;
            case 1:
                body_weight_tv.setTextColor(ContextCompat.getColor(this, R.color.black));
                body_girth_tv.setTextColor(ContextCompat.getColor(this, R.color.color_green_17));
                body_weight_img.setVisibility(View.INVISIBLE);
                body_girth_img.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching a destroyed
        // activity. Callbacks already posted to handler are removed as well.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Events are plain strings delivered on the main thread. Only the girth and weight update
     * strings are handled; any other string, including the one posted by the delete methods, is
     * ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equals("event_body_girth_info_update")) {
            // 延迟执行
            mTipDialog.show();
            handler.postDelayed(() -> {
                getViewData(1);
                if (isLocal) {
                    mTipDialog.dismiss();
                }
            }, 3000);
        } else if (event.equals("event_body_weight_info_update")) {
            // 延迟执行
            mTipDialog.show();
            handler.postDelayed(() -> {
                getViewData(0);
                if (isLocal) {
                    mTipDialog.dismiss();
                }
            }, 3000);
        }
    }

    /**
     * 按yyyy-MM格式分组日期
     */
    public Map<YearMonth, List<BodyWeightDataBean>> groupDatesWByMonth(List<BodyWeightDataBean> dataList) {
        // LinkedHashMap keeps months in first-seen order. For input dated in March, March and
        // February, the result holds March with two beans followed by February with one, matching
        // the order of the source list.
        Map<YearMonth, List<BodyWeightDataBean>> groupedDates = new LinkedHashMap<>();
        // Each bean date must be exactly in yyyy-MM-dd form. LocalDate.parse throws
        // DateTimeParseException otherwise, and that exception aborts the whole grouping.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

        for (BodyWeightDataBean dataBean : dataList) {
            LocalDate date = LocalDate.parse(dataBean.getDate(), formatter);
            YearMonth yearMonth = YearMonth.from(date);

            // putIfAbsent creates the month list only for the first bean of that month. Later
            // beans of the same month are appended to the existing list.
            groupedDates.putIfAbsent(yearMonth, new ArrayList<>());
            groupedDates.get(yearMonth).add(dataBean);
        }

        return groupedDates;
    }

    /**
     * 按yyyy-MM格式分组日期
     */
    public Map<YearMonth, List<BodyGirthDataBean>> groupDatesGByMonth(List<BodyGirthDataBean> dataList) {
        // Same grouping as groupDatesWByMonth, applied to girth beans.
        Map<YearMonth, List<BodyGirthDataBean>> groupedDates = new LinkedHashMap<>();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

        for (BodyGirthDataBean dataBean : dataList) {
            LocalDate date = LocalDate.parse(dataBean.getDate(), formatter);
            YearMonth yearMonth = YearMonth.from(date);

            groupedDates.putIfAbsent(yearMonth, new ArrayList<>());
            groupedDates.get(yearMonth).add(dataBean);
        }

        return groupedDates;
    }

    //region -------------------------------- 从服务器获取历史数据 --------------------------------

    private void getWeightHistory(long startTimeStamp, long endTimeStamp) {
        //拉取服务器历史数据
        mTipDialog.show();
        // The user id is copied onto every bean built from the response. The local delete lookup
        // later uses it together with the date to find rows.
        String uId = AppConfig.getInstance().getLoginInfo().getUid();
        // Device mac and name are sent as empty strings and stored on the beans unchanged.
        String mac = "", name = "";
        Map<String, String> mapOld = Constants.getPubQueryMap();
        mapOld.put("device_mac", mac);
        mapOld.put("device_name", name);
        mapOld.put("start_time", String.valueOf(startTimeStamp));
        mapOld.put("end_time", String.valueOf(endTimeStamp));
        // sign is added last, so the map given to getSign contains every other query parameter,
        // including the time range, but not sign itself.
        mapOld.put("sign", SignUtils.getSign(mapOld, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHistoryWeight(mapOld),
                baseModel -> {
                    // The success callback rebuilds the whole weight page from the response. An
                    // empty response clears the adapter and shows the empty-state layout, and both
                    // outcomes dismiss the dialog.
                    if (baseModel.getData().size() > 0) {
                        weightRecycler.setVisibility(View.VISIBLE);
                        weight_no_data_ll.setVisibility(View.GONE);
                        weightDataList = new ArrayList<>();
                        for (int i = 0; i < baseModel.getData().size(); i++) {
                            BodyWeightDataBean bodyWeightDataBean = new BodyWeightDataBean();
                            bodyWeightDataBean.setId(baseModel.getData().get(i).getId());
                            // insert_time arrives in seconds and is multiplied by 1000L into
                            // milliseconds. Using a long literal makes the product a long, so
                            // large second values do not overflow int. The same millisecond value
                            // is formatted into the date string that grouping parses.
                            bodyWeightDataBean.setTimeSeconds(baseModel.getData().get(i).getInsert_time() * 1000L);
                            bodyWeightDataBean.setDate(DateUtils.YYYY_MM_DD_DATA.format(baseModel.getData().get(i).getInsert_time() * 1000L));
                            bodyWeightDataBean.setUserId(uId);
                            bodyWeightDataBean.setMac(mac);
                            bodyWeightDataBean.setDeviceName(name);
                            bodyWeightDataBean.setWeight(baseModel.getData().get(i).getWeight());
                            bodyWeightDataBean.setBMI(baseModel.getData().get(i).getBmi());
                            bodyWeightDataBean.setBodyFat(baseModel.getData().get(i).getFat_rate());
                            weightDataList.add(bodyWeightDataBean);
                        }

                        // The server path reuses the local grouping and the adapter-filling steps,
                        // so server records and local records render the same way.
                        groupedDates = groupDatesWByMonth(weightDataList);
                        List<BodyWeightData> bodyWeightDataList = new ArrayList<>();

                        // 遍历分组数据并分别处理
                        for (Map.Entry<YearMonth, List<BodyWeightDataBean>> entry : groupedDates.entrySet()) {
                            YearMonth yearMonth = entry.getKey();
                            String yearMonthStr = String.valueOf(yearMonth);

                            // 获取分组数据
                            List<BodyWeightDataBean> data = entry.getValue();
                            bodyWeightDataList.add(new BodyWeightData(yearMonthStr, data));

                            LogUtils.e("yyyy_MM---" + yearMonthStr + "\ndata---" + JsonUtils.toJson(data));
                        }
                        bodyWeightAdapter.getData().clear();
                        bodyWeightAdapter.getData().addAll(bodyWeightDataList);
                        //自动展开第一项
                        bodyWeightAdapter.getData().get(0).setExpand(true);
                        bodyWeightAdapter.notifyDataSetChanged();
                    } else {
                        bodyWeightAdapter.getData().clear();
                        bodyWeightAdapter.notifyDataSetChanged();
                        weightRecycler.setVisibility(View.GONE);
                        weight_no_data_ll.setVisibility(View.VISIBLE);
                    }
                    mTipDialog.dismiss();
                },
                throwable -> {
                    // Only the dialog is closed and the message logged on failure. The adapter
                    // keeps whatever it showed before the request.
                    mTipDialog.dismiss();
                    ApiException exception = (ApiException) throwable;
                    LogUtils.e("getHistoryData  Error: " + exception.getDisplayMessage());
                });
    }

    /**
     * Girth version of getWeightHistory. It uses the same query parameters and signing and maps
     * the server's bust, hip and shank fields onto chest, buttocks and calf.
     */
    private void getGirthHistory(long startTimeStamp, long endTimeStamp) {
        //拉取服务器历史数据
        mTipDialog.show();
        String uId = AppConfig.getInstance().getLoginInfo().getUid();
        String mac = "", name = "";
        Map<String, String> mapOld = Constants.getPubQueryMap();
        mapOld.put("device_mac", mac);
        mapOld.put("device_name", name);
        mapOld.put("start_time", String.valueOf(startTimeStamp));
        mapOld.put("end_time", String.valueOf(endTimeStamp));
        mapOld.put("sign", SignUtils.getSign(mapOld, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHistoryGirth(mapOld),
                baseModel -> {
                    if (baseModel.getData().size() > 0) {
                        girthRecycler.setVisibility(View.VISIBLE);
                        girth_no_data_ll.setVisibility(View.GONE);
                        girthDataList = new ArrayList<>();
                        for (int i = 0; i < baseModel.getData().size(); i++) {
                            BodyGirthDataBean bodyGirthDataBean = new BodyGirthDataBean();
                            bodyGirthDataBean.setId(baseModel.getData().get(i).getId());
                            bodyGirthDataBean.setTimeSeconds(baseModel.getData().get(i).getInsert_time() * 1000L);
                            bodyGirthDataBean.setDate(DateUtils.YYYY_MM_DD_DATA.format(baseModel.getData().get(i).getInsert_time() * 1000L));
                            bodyGirthDataBean.setUserId(uId);
                            bodyGirthDataBean.setMac(mac);
                            bodyGirthDataBean.setDeviceName(name);
                            bodyGirthDataBean.setWaist(baseModel.getData().get(i).getWaist());
                            bodyGirthDataBean.setChest(baseModel.getData().get(i).getBust());
                            bodyGirthDataBean.setButtocks(baseModel.getData().get(i).getHip());
                            bodyGirthDataBean.setArm(baseModel.getData().get(i).getArm());
                            bodyGirthDataBean.setThigh(baseModel.getData().get(i).getThigh());
                            bodyGirthDataBean.setCalf(baseModel.getData().get(i).getShank());
                            girthDataList.add(bodyGirthDataBean);
                        }

                        groupedGDates = groupDatesGByMonth(girthDataList);
                        List<BodyGirthData> bodyGirthDataList = new ArrayList<>();

                        // 遍历分组数据并分别处理
                        for (Map.Entry<YearMonth, List<BodyGirthDataBean>> entry : groupedGDates.entrySet()) {
                            YearMonth yearMonth = entry.getKey();
                            String yearMonthStr = String.valueOf(yearMonth);

                            // 获取分组数据
                            List<BodyGirthDataBean> data = entry.getValue();
                            bodyGirthDataList.add(new BodyGirthData(yearMonthStr, data));

                            LogUtils.e("yyyy_MM---" + yearMonthStr + "\ndata---" + JsonUtils.toJson(data));
                        }
                        bodyGirthAdapter.getData().clear();
                        bodyGirthAdapter.getData().addAll(bodyGirthDataList);
                        //自动展开第一项
                        bodyGirthAdapter.getData().get(0).setExpand(true);
                        bodyGirthAdapter.notifyDataSetChanged();
                    } else {
                        bodyGirthAdapter.getData().clear();
                        bodyGirthAdapter.notifyDataSetChanged();
                        girthRecycler.setVisibility(View.GONE);
                        girth_no_data_ll.setVisibility(View.VISIBLE);
                    }
                    mTipDialog.dismiss();
                },
                throwable -> {
                    mTipDialog.dismiss();
                    ApiException exception = (ApiException) throwable;
                    LogUtils.e("getHistoryData  Error: " + exception.getDisplayMessage());
                });
    }

    /**
     * Deletes one girth record on the server by its id. On success it also removes the local row
     * with the same user id and date, then reloads the girth page from the server.
     */
    private void deleteGirth(BodyGirthData item, int childPosition) {
        mTipDialog.show();
        Map<String, String> mapOld = Constants.getPubQueryMap();
        // The id comes from the bean built in getGirthHistory, which copied it from the server
        // record, so this is the server-side id.
        mapOld.put("id", String.valueOf(item.getDataBeans().get(childPosition).getId()));
        mapOld.put("sign", SignUtils.getSign(mapOld, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getGirthDelete(mapOld),
                baseModel -> {
                    mTipDialog.dismiss();
                    // The lookup reads the tapped bean through item and childPosition, and item
                    // still refers to the list that was shown before the reload in the next step.
                    BodyGirthDataBean bodyGirthDataBean = DataManagerFactory.getInstance().getBodyGirthDataBeanManager().
                            queryByDate(item.getDataBeans().get(childPosition).getUserId(), item.getDataBeans().get(childPosition).getDate());
                    if (bodyGirthDataBean != null) {
                        DataManagerFactory.getInstance().getBodyGirthDataBeanManager().delete(bodyGirthDataBean);
                    }
                    // Reloading replaces the whole adapter list from the server instead of
                    // removing the item in place, as the local delete path does.
                    getViewData(1);
                    // Notifies other subscribers that body data changed. This activity's onEvent
                    // does not match this string, so it does not reload a second time.
                    EventBus.getDefault().post("event_body_info_update");
                },
                throwable -> {
                    mTipDialog.dismiss();
                    ApiException exception = (ApiException) throwable;
                    LogUtils.e("getDeleteData  Error: " + exception.getDisplayMessage());
                });

    }

    /**
     * Weight version of deleteGirth. It deletes on the server by id, clears the matching local
     * weight row by user id and date, reloads page 0 and posts the same change event.
     */
    private void deleteWeight(BodyWeightData item, int childPosition) {
        mTipDialog.show();
        Map<String, String> mapOld = Constants.getPubQueryMap();
        mapOld.put("id", String.valueOf(item.getDataBeans().get(childPosition).getId()));
        mapOld.put("sign", SignUtils.getSign(mapOld, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getWeightDelete(mapOld),
                baseModel -> {
                    mTipDialog.dismiss();
                    BodyWeightDataBean bodyGirthDataBean = DataManagerFactory.getInstance().getBodyWeightDataBeanManager().
                            queryByDate(item.getDataBeans().get(childPosition).getUserId(), item.getDataBeans().get(childPosition).getDate());
                    if (bodyGirthDataBean != null) {
                        DataManagerFactory.getInstance().getBodyWeightDataBeanManager().delete(bodyGirthDataBean);
                    }
                    getViewData(0);
                    EventBus.getDefault().post("event_body_info_update");
                },
                throwable -> {
                    mTipDialog.dismiss();
                    ApiException exception = (ApiException) throwable;
                    LogUtils.e("getDeleteData  Error: " + exception.getDisplayMessage());
                });
    }

//endregion

}
