/*
 * Shows the signed-in user's newest body record and thirty-day trend charts, split across a weight
 * tab and a girth tab. init fills the header from the latest stored weight and girth records, sets
 * up nine line charts the same way, then loads the weight tab. Tab clicks and EventBus string
 * events later reload one side. Each chart builder queries records between thirty days ago and
 * nowDate and keeps only those with a positive value for its measure. It pairs the visible series
 * with a hidden series whose entries carry the date labels, which the shared X-axis formatter
 * reads back. The fields index and weights and the two bean lists are the state these steps share.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bodyManage;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.brirolor.database.bean.health.BodyGirthDataBean;
import com.brirolor.database.bean.health.BodyWeightDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.home.fragment.newHistory.bodyManage.utils.WeightUtils;
import com.brirolor.maswear.network.bean.UserInfoBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.JsonUtils;
import com.brirolor.maswear.view.CustomScrollView;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BodyManageActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.body_weight_img)
    ImageView bodyWeightIv;
    @BindView(R.id.body_weight_tv)
    TextView bodyWeightTv;
    @BindView(R.id.body_girth_img)
    ImageView bodyGirthIv;
    @BindView(R.id.body_girth_tv)
    TextView bodyGirthTv;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.weight_unit_tv)
    TextView weightUnitTv;//体重单位
    @BindView(R.id.bmi_tv)
    TextView bmiTv;
    @BindView(R.id.body_fat_tv)
    TextView bodyFatTv;
    @BindView(R.id.waist_tv)
    TextView waistTv;
    @BindView(R.id.chest_tv)
    TextView chestTv;
    @BindView(R.id.hips_tv)
    TextView hipsTv;
    @BindView(R.id.arm_tv)
    TextView armTv;
    @BindView(R.id.thigh_tv)
    TextView thighTv;
    @BindView(R.id.calf_tv)
    TextView calfTv;
    @BindView(R.id.body_thinnish_ll)
    LinearLayout body_thinnish_ll;
    @BindView(R.id.body_normal_ll)
    LinearLayout body_normal_ll;
    @BindView(R.id.body_fat_ll)
    LinearLayout body_fat_ll;
    @BindView(R.id.body_obesity_ll)
    LinearLayout body_obesity_ll;

    //body weight
    @BindView(R.id.body_weight_data_tv)
    TextView weightDataTv;
    @BindView(R.id.body_weight_date_range_tv)
    TextView weightDateRangeTv;
    @BindView(R.id.weight_line_chart)
    LineChart weightLineChart;
    @BindView(R.id.body_bmi_data_tv)
    TextView bmiDataTv;
    @BindView(R.id.body_bmi_date_range_tv)
    TextView bmiDateRangeTv;
    @BindView(R.id.bmi_line_chart)
    LineChart bmiLineChart;
    @BindView(R.id.body_fat_data_tv)
    TextView fatDataTv;
    @BindView(R.id.body_fat_date_range_tv)
    TextView fatDateRangeTv;
    @BindView(R.id.fat_line_chart)
    LineChart fatLineChart;
    @BindView(R.id.body_weight_chart_ll)
    LinearLayout bodyWeightChartLl;

    //body girth
    @BindView(R.id.body_waistline_data_tv)
    TextView WaistDataTv;
    @BindView(R.id.body_waistline_date_range_tv)
    TextView WaistDateRangeTv;
    @BindView(R.id.waistline_line_chart)
    LineChart waistLineChart;
    @BindView(R.id.body_chest_data_tv)
    TextView chestDataTv;
    @BindView(R.id.body_chest_date_range_tv)
    TextView chestDateRangeTv;
    @BindView(R.id.chest_line_chart)
    LineChart chestLineChart;
    @BindView(R.id.body_hips_data_tv)
    TextView hipsDataTv;
    @BindView(R.id.body_hips_date_range_tv)
    TextView hipsDateRangeTv;
    @BindView(R.id.hips_line_chart)
    LineChart hipsLineChart;
    @BindView(R.id.body_arm_data_tv)
    TextView armDataTv;
    @BindView(R.id.body_arm_date_range_tv)
    TextView armDateRangeTv;
    @BindView(R.id.arm_line_chart)
    LineChart armLineChart;
    @BindView(R.id.body_thigh_data_tv)
    TextView thighDataTv;
    @BindView(R.id.body_thigh_date_range_tv)
    TextView thighDateRangeTv;
    @BindView(R.id.thigh_line_chart)
    LineChart thighLineChart;
    @BindView(R.id.body_calf_data_tv)
    TextView calfDataTv;
    @BindView(R.id.body_calf_date_range_tv)
    TextView calfDateRangeTv;
    @BindView(R.id.calf_line_chart)
    LineChart calfLineChart;
    @BindView(R.id.body_girth_chart_ll)
    LinearLayout bodyGirthChartLl;

    @BindView(R.id.body_weight_unit_tv)
    TextView bodyWeightUnitTv;
    @BindView(R.id.body_chest_unit_tv)
    TextView chestUnitTv;
    @BindView(R.id.body_hips_unit_tv)
    TextView hipsUnitTv;
    @BindView(R.id.body_arm_unit_tv)
    TextView armUnitTv;
    @BindView(R.id.body_thigh_unit_tv)
    TextView thighUnitTv;
    @BindView(R.id.body_calf_unit_tv)
    TextView calfUnitTv;
    @BindView(R.id.body_waistline_unit_tv)
    TextView WaistUnitTv;

    @BindView(R.id.scrollView)
    CustomScrollView scrollView;
    @BindView(R.id.body_info_ll)
    LinearLayout bodyInfoLl;


    /**
     * Formats with at most one fraction digit and no trailing zero, so 70.0 becomes "70" and 23.46
     * becomes "23.5". It is used for display and, in getBodyFatRate, to round body fat before it
     * is classified.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#");
    /**
     * Captured once in init and used as the end date of every thirty-day query and range label for
     * the life of the activity. The start date comes from getPreviousDay, which reads the clock
     * again on each call.
     */
    private Date nowDate;
    /**
     * Holds the four body-type layouts in the order thinnish, normal, fat, obesity, so a list
     * position equals the fatType code 0 to 3 that bodyFatSelect receives.
     */
    private List<LinearLayout> llList = new ArrayList<>();
    /**
     * Replaced wholesale by each getBodyWeightData query and read by the weight, BMI and body-fat
     * chart builders.
     */
    private List<BodyWeightDataBean> weightDataBeans = new ArrayList<>();
    /**
     * Replaced wholesale by each getBodyGirthData query and read by the six girth chart builders.
     */
    private List<BodyGirthDataBean> girthDataBeans = new ArrayList<>();
    /**
     * Newest weight record from getLastData, or null when none exists; getBodyFatRate reads it and
     * is only reached when it is non-null.
     */
    private BodyWeightDataBean weights;
    private BodyGirthDataBean girths;
    /**
     * Selected tab: 0 for weight, 1 for girth. onClick sets it and uses it to pick which input
     * screen the input button opens. The local variables named index in the chart builders are
     * separate and shadow this field.
     */
    private int index = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_body_manage;
    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy, so onEvent receives String events on the
        // main thread only while the activity is alive.
        EventBus.getDefault().register(this);//注册
        tb_title.setTitle(R.string.body_manage_text, ContextCompat.getColor(this, R.color.black));
        tb_title.setTitleBg(R.color.white);
        tb_title.setLeftImage(R.mipmap.icon_back_black);
        tb_title.setRightImage(R.mipmap.icon_history_body_light);
        // The right-hand title image opens the history screen.
        tb_title.setmRightImageCallback(view -> showActivity(BodyHistoryActivity.class));
        // Set before any chart query runs, because every builder formats nowDate as the end of its
        // range.
        nowDate = new Date();
        // These adds must happen before getLastData, because bodyFatSelect walks llList. With an
        // empty list its loop would do nothing and no body-type layout would change.
        llList.add(body_thinnish_ll);
        llList.add(body_normal_ll);
        llList.add(body_fat_ll);
        llList.add(body_obesity_ll);
        getLastData();
        // Both weight unit labels follow the metric flag read here, and getLastData applies the
        // same flag to the header weight value. The charts are set up before getBodyWeightData
        // loads the default weight tab, so their formatter and touch handling are in place when
        // data arrives.
        weightUnitTv.setText(AppConfig.getInstance().isMetric() ? "kg" : "lb");
        bodyWeightUnitTv.setText(AppConfig.getInstance().isMetric() ? "kg" : "lb");
        //设置charts
        initChartView();
        //获得体重数据
        getBodyWeightData();
    }

    //设置charts
    private void initChartView() {
        // All nine charts get identical axis, touch and formatter setup. Each chart's formatter
        // reads back that chart's own data, so one helper serves them all.
        initChart(weightLineChart);
        initChart(bmiLineChart);
        initChart(fatLineChart);
        initChart(waistLineChart);
        initChart(chestLineChart);
        initChart(hipsLineChart);
        initChart(armLineChart);
        initChart(thighLineChart);
        initChart(calfLineChart);
    }

    /**
     * Configures one chart: no zoom but horizontal drag, no legend or description, a bottom X axis
     * labelled by date strings, and a single right Y axis drawn inside the chart starting at 0.
     * Every data set built later is bound to the right axis, the only one left enabled here.
     */
    private void initChart(LineChart lineChart) {
        //设置没有数据时文本颜色
        lineChart.setNoDataTextColor(ContextCompat.getColor(this, R.color.title_textColor_light));
        //图表的描述
        lineChart.getDescription().setEnabled(false);
        lineChart.setScaleEnabled(false);//设置是否可以缩放
        lineChart.setDragEnabled(true);//是否可以拖拽
        lineChart.setTouchEnabled(true);//是否可以触摸
        //图例 lineChart.getLegend()：图例的对象
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);//是否启用图例

        //设置Chart动作的监听
        lineChart.setOnTouchListener((v, event) -> {
            // Stops the enclosing CustomScrollView from scrolling while a finger is down or moving
            // on the chart, so a horizontal drag pans the chart instead of the page. Scrolling is
            // turned back on at ACTION_UP; other actions change nothing.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://设置没有父控件拦截自控件的点击事件
                case MotionEvent.ACTION_MOVE://设置没有父控件拦截自控件的点击事件
                    scrollView.setScrollable(false);// true可滚动，false禁止滚动
                    LogUtils.e("LineChart======>MotionEvent.ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_UP://设置自控件被父控件点击时，父控件可以拦截事件
                    scrollView.setScrollable(true);// true可滚动，false禁止滚动
                    LogUtils.e("LineChart======>MotionEvent.ACTION_UP");
                    break;
            }
            LogUtils.e("LineChart======>event-status=====" + event.getAction());
            // Returning false leaves the event unconsumed, so the chart's own touch handling still
            // performs the drag.
            return false;
        });

        //开启硬件加速
        lineChart.setHardwareAccelerationEnabled(true);

        //显示水平滚动条
        lineChart.setHorizontalScrollBarEnabled(true);
        //设置X轴

        XAxis xAxis = lineChart.getXAxis();
        //设置X轴刻度的最小间隔
        xAxis.setGranularity(1f);
        //设置X轴字体大小
        xAxis.setTextSize(10);
        //设置X轴字体颜色
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.title_textColor_light));
        //设置X轴不绘制网格线
        xAxis.setDrawGridLines(false);
        //X轴显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels come from the entry data of data set 0, which getLineData always fills with the
        // hidden date set. The float value is the entry's X position and is truncated to an int;
        // granularity 1 keeps label positions on whole steps.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Negative positions get an empty label.
                if (value < 0) return "";
                LineData lineData = lineChart.getLineData();
                LineDataSet set1 = (LineDataSet) lineData.getDataSets().get(0);
                //避免line1没有值时报下标越界异常
                int index = (int) value;
                // Positions past the last entry also get an empty label. With three dates, value
                // 2.0 gives the third date string and 3.0 gives "". The cast to String holds
                // because getInvisibleDataSet stores a String as each entry's data.
                if (index >= set1.getEntryCount()) return "";
                return (String) set1.getEntryForIndex(index).getData();
            }
        });

        //设置Y轴
        //获取右侧的轴线
        YAxis rightYAxis = lineChart.getAxisRight();
        //Y轴固定显示2个标签
        rightYAxis.setLabelCount(2, true);
        //绘制Y轴网格线
        rightYAxis.setDrawGridLines(true);
        //设置Y轴坐标最小值
        rightYAxis.setAxisMinimum(0);
        // With two forced labels and a minimum of 0, the right axis shows only 0 and its top
        // value. These offsets shift those two labels from their default spot inside the chart.
        rightYAxis.setYOffset(-5f);
        rightYAxis.setXOffset(-2f);
        //坐标位置
        rightYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //设置Y轴字体颜色
        rightYAxis.setTextColor(ContextCompat.getColor(this, R.color.title_textColor_light));
        //设置网格线颜色
        rightYAxis.setGridColor(ContextCompat.getColor(this, R.color.text_light));
        //隐藏Y轴线
        rightYAxis.setDrawAxisLine(false);

        // With the left axis off, every data set must use AxisDependency.RIGHT, as the builders
        // and getInvisibleDataSet do; otherwise it would scale against a hidden axis.
        lineChart.getAxisLeft().setEnabled(false);//不启用左边的Y轴
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in init, so EventBus holds no reference to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A tab click sets index, restyles the tabs and requeries that tab's last thirty days. The
     * input button opens the weight or girth input screen according to the current index.
     */
    @OnClick({R.id.body_weight_rl, R.id.body_girth_rl, R.id.input_btn_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.body_weight_rl:
                index = 0;
                getClickPosition(0);
                getBodyWeightData();
                break;
            case R.id.body_girth_rl:
                index = 1;
                getClickPosition(1);
                getBodyGirthData();
                break;
            case R.id.input_btn_tv:
                if (index == 0) {
                    showActivity(BodyInputActivity.class);
                } else {
                    showActivity(BodyInputGirthActivity.class);
                }
                break;
        }
    }

    /**
     * Position 0 shows the weight indicator and charts and hides the girth ones; any other value
     * does the reverse. Indicators use INVISIBLE, which keeps their layout space, while chart
     * containers use GONE, which frees it.
     */
    private void getClickPosition(int position) {
        if (position == 0) {
            bodyWeightIv.setVisibility(View.VISIBLE);
            bodyGirthIv.setVisibility(View.INVISIBLE);
            bodyWeightChartLl.setVisibility(View.VISIBLE);
            bodyGirthChartLl.setVisibility(View.GONE);
            bodyWeightTv.setTextColor(Color.parseColor("#11DAB2"));
            bodyGirthTv.setTextColor(Color.parseColor("#000000"));
        } else {
            bodyWeightIv.setVisibility(View.INVISIBLE);
            bodyGirthIv.setVisibility(View.VISIBLE);
            bodyWeightChartLl.setVisibility(View.GONE);
            bodyGirthChartLl.setVisibility(View.VISIBLE);
            bodyWeightTv.setTextColor(Color.parseColor("#000000"));
            bodyGirthTv.setTextColor(Color.parseColor("#11DAB2"));
        }
    }

    /**
     * Fills the header from the newest weight and girth records for the signed-in uid, regardless
     * of the thirty-day window. Each missing record shows zeros in its fields.
     */
    private void getLastData() {
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        weights = DataManagerFactory.getInstance().getBodyWeightDataBeanManager().queryLastData(uid);
        girths = DataManagerFactory.getInstance().getBodyGirthDataBeanManager().queryLastData(uid);
        if (weights != null) {
            dateTv.setText(weights.getDate());
            // In non-metric mode the stored value is multiplied by the kilogram-to-pound factor
            // and shown with one decimal, so 70 becomes 154.32 and is shown as "154.3". The metric
            // branch concatenates the raw double, giving "70.0".
            if (AppConfig.getInstance().isMetric()) {
                weightTv.setText(weights.getWeight() + "");
            } else {
                weightTv.setText(decimalFormat.format(weights.getWeight() * 2.20462262) + "");
            }
            bmiTv.setText(decimalFormat.format(weights.getBMI()));
            bodyFatTv.setText(decimalFormat.format(weights.getBodyFat()) + "%");
            // Only reached with a non-null weights record, which getBodyFatRate reads.
            getBodyFatRate();
        } else {
            weightTv.setText(0.0 + "");
            bmiTv.setText(0.0 + "");
            bodyFatTv.setText(0.0 + "%");
            // -1 matches no list position, so all four body-type layouts are hidden.
            bodyFatSelect(-1);
        }

        if (girths != null) {
            // Girth values are concatenated raw with a "cm" suffix, with no unit conversion in
            // either mode.
            waistTv.setText(girths.getWaist() + "cm");
            chestTv.setText(girths.getChest() + "cm");
            hipsTv.setText(girths.getButtocks() + "cm");
            armTv.setText(girths.getArm() + "cm");
            thighTv.setText(girths.getThigh() + "cm");
            calfTv.setText(girths.getCalf() + "cm");
        } else {
            waistTv.setText(0.0 + "cm");
            chestTv.setText(0.0 + "cm");
            hipsTv.setText(0.0 + "cm");
            armTv.setText(0.0 + "cm");
            thighTv.setText(0.0 + "cm");
            calfTv.setText(0.0 + "cm");
        }

    }

    //根据性别、年龄和体脂率选择体型：0偏瘦 1正常 2偏胖 3肥胖
    private void getBodyFatRate() {
        // Returns before classifying when no user info is stored under this key, which leaves the
        // body-type layouts as they were.
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean == null) {
            return;
        }
        // Integer.parseInt throws NumberFormatException if getAge returns text that is not a whole
        // number.
        int age = Integer.parseInt(DateUtils.getAge(userInfoBean.getBirthday()));
        // Body fat is rounded to one decimal through decimalFormat before the comparisons, e.g.
        // 21.46 becomes 21.5.
        double bodyFat = Double.parseDouble(decimalFormat.format(weights.getBodyFat()));
        int sex = userInfoBean.getSex();
        // Stays 1 when no band below matches, which covers ages under 18 and any value that falls
        // in none of the listed ranges.
        int fatType = 1;
        // Cut-offs depend on sex == 1 versus any other value and on three age ranges. For example,
        // sex 1, age 30 and body fat 23.4 fall in 22 to 26, giving 2.
        if (sex == 1) {
            if (age >= 18 && age <= 39) {
                if (bodyFat >= 0 && bodyFat <= 10) {
                    fatType = 0;
                } else if (bodyFat >= 11 && bodyFat <= 21) {
                    fatType = 1;
                } else if (bodyFat > 21 && bodyFat <= 26) {
                    fatType = 2;
                } else if (bodyFat > 26) {
                    fatType = 3;
                }
            } else if (age >= 40 && age <= 59) {
                if (bodyFat >= 0 && bodyFat <= 11) {
                    fatType = 0;
                } else if (bodyFat >= 12 && bodyFat <= 22) {
                    fatType = 1;
                } else if (bodyFat > 22 && bodyFat <= 27) {
                    fatType = 2;
                } else if (bodyFat > 27) {
                    fatType = 3;
                }
            } else if (age >= 60) {
                if (bodyFat >= 0 && bodyFat <= 13) {
                    fatType = 0;
                } else if (bodyFat >= 14 && bodyFat <= 24) {
                    fatType = 1;
                } else if (bodyFat > 24 && bodyFat <= 29) {
                    fatType = 2;
                } else if (bodyFat > 29) {
                    fatType = 3;
                }
            }
        } else {
            // For other sex values the cut-offs are higher. Age 45 with body fat 30 falls in 22 to
            // 35, giving 1, and more than 40 gives 3.
            if (age >= 18 && age <= 39) {
                if (bodyFat >= 0 && bodyFat <= 20) {
                    fatType = 0;
                } else if (bodyFat >= 21 && bodyFat <= 34) {
                    fatType = 1;
                } else if (bodyFat > 34 && bodyFat <= 39) {
                    fatType = 2;
                } else if (bodyFat > 39) {
                    fatType = 3;
                }
            } else if (age >= 40 && age <= 59) {
                if (bodyFat >= 0 && bodyFat <= 21) {
                    fatType = 0;
                } else if (bodyFat >= 22 && bodyFat <= 35) {
                    fatType = 1;
                } else if (bodyFat > 35 && bodyFat <= 40) {
                    fatType = 2;
                } else if (bodyFat > 40) {
                    fatType = 3;
                }
            } else if (age >= 60) {
                if (bodyFat >= 0 && bodyFat <= 22) {
                    fatType = 0;
                } else if (bodyFat >= 23 && bodyFat <= 36) {
                    fatType = 1;
                } else if (bodyFat > 36 && bodyFat <= 41) {
                    fatType = 2;
                } else if (bodyFat > 41) {
                    fatType = 3;
                }
            }
        }
        // Shows exactly the layout at position fatType and hides the other three.
        bodyFatSelect(fatType);
    }

    /**
     * Any selectPosition outside 0 to 3 hides all four layouts.
     */
    private void bodyFatSelect(int selectPosition) {
        for (int i = 0; i < llList.size(); i++) {
            if (i == selectPosition) {
                llList.get(i).setVisibility(View.VISIBLE);
            } else {
                llList.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dispatches on the event string. event_body_info_update refreshes only the header. The girth
     * and weight update events requery and redraw that tab's charts. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String name) {
        if (name.equals("event_body_info_update")) {
            getLastData();
        } else if (name.equals("event_body_girth_info_update")) {
            getBodyGirthData();
        } else if (name.equals("event_body_weight_info_update")) {
            getBodyWeightData();
        }
    }

    /**
     * Loads weight records for the uid between thirty days ago and nowDate into weightDataBeans,
     * then redraws the weight, BMI and body-fat charts. All three read that list, so it must be
     * assigned first.
     */
    private void getBodyWeightData() {
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        // Both bounds are passed to queryBetweenDate as strings formatted with YYYY_MM_DD_DATA,
        // not as Date objects.
        String dateStart = DateUtils.YYYY_MM_DD_DATA.format(getPreviousDay(30));
        String dateEnd = DateUtils.YYYY_MM_DD_DATA.format(nowDate);
        weightDataBeans = DataManagerFactory.getInstance().getBodyWeightDataBeanManager().queryBetweenDate(uid, dateStart, dateEnd);
        LogUtils.e("weightDataBeans:" + JsonUtils.toJson(weightDataBeans));
        getWeightData();
        getBMIData();
        getFatData();

    }

    /**
     * Same flow as getBodyWeightData for girth: it fills girthDataBeans, then the six girth
     * builders each read it.
     */
    private void getBodyGirthData() {
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        String dateStart = DateUtils.YYYY_MM_DD_DATA.format(getPreviousDay(30));
        String dateEnd = DateUtils.YYYY_MM_DD_DATA.format(nowDate);
        girthDataBeans = DataManagerFactory.getInstance().getBodyGirthDataBeanManager().queryBetweenDate(uid, dateStart, dateEnd);
        LogUtils.e("girthDataBeans:" + JsonUtils.toJson(girthDataBeans));
        getWaitData();
        getChestData();
        getHipsData();
        getArmData();
        getThighData();
        getCalfData();
    }

    //获取体重曲线数据
    private void getWeightData() {
        // Range label: the start date in full, and the end date with its first five characters
        // removed by substring(5).
        weightDateRangeTv.setText(DateUtils.YYYYMMDD_DATA.format(getPreviousDay(30)) + " - " + DateUtils.YYYYMMDD_DATA.format(nowDate).substring(5));
        // An empty query result shows "0.0" and clears the chart so its no-data text appears.
        if (weightDataBeans.size() > 0) {
            List<Entry> pieEntries = new ArrayList<>();
            List<String> dateList = new ArrayList<>();
            String weight = "0.0";
            // Local X counter, advanced only for kept records, so entries sit at 0, 1, 2 with no
            // gaps where records were skipped.
            int index = 0;

            for (int i = 0; i < weightDataBeans.size(); i++) {
                BodyWeightDataBean bean = weightDataBeans.get(i);
                String time = bean.getDate().substring(5);
                // Records with weight 0 or below are left out of both the chart and the label
                // list. The date with its first five characters dropped serves as both the X label
                // and the entry data. The header text ends up with the value of the last kept
                // record in list order.
                if (bean.getWeight() > 0) {
                    double shown = WeightUtils.getShowWeight(bean.getWeight());
                    dateList.add(time);
                    pieEntries.add(new Entry(index, (float) shown, time));
                    weight = AppConfig.getInstance().isMetric() ? String.valueOf(shown) : decimalFormat.format(shown);
                    index++;
                }
            }
            LogUtils.e("Wait-List-chart=====>" + JsonUtils.toJson(pieEntries));
            weightDataTv.setText(weight);
            // Empty label, since the legend is disabled.
            LineDataSet lineDataSet = new LineDataSet(pieEntries, "");
            lineDataSet.setDrawCircles(true);//显示坐标点
            lineDataSet.setLineWidth(2f);//线宽
            lineDataSet.setDrawFilled(true);//是否填充颜色
            lineDataSet.setHighlightEnabled(false);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_body_weight_fill);
            lineDataSet.setFillDrawable(drawable);//设置填充Drawable
            lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            lineDataSet.setCircleColor(Color.parseColor("#8DCDF7"));
            lineDataSet.setCircleHoleColor(Color.parseColor("#1D9BEF"));
            lineDataSet.setColor(Color.parseColor("#1D9BEF"));

            // Moves the viewport toward the last entry so the newest readings are in view.
            weightLineChart.moveViewToX(pieEntries.size());
            // Zooms so that about five points fit on screen: 12 entries give scaleX 12 / 5 = 2.4,
            // while five or fewer keep 1. The zoom is centred at 0,0.
            int minNum = 5;
            float scaleX = 1f;
            if (pieEntries.size() > minNum) {
                scaleX = pieEntries.size() / (float) minNum;
            }
            //缩放
            weightLineChart.zoom(scaleX, 1f, 0f, 0f);
            //设置数据
            weightLineChart.clear();
            // The hidden date set goes first so the X-axis formatter, which reads data set 0,
            // finds the labels. Both sets hold one entry per kept record at the same X positions.
            weightLineChart.setData(getLineData(getInvisibleDataSet(dateList), lineDataSet));
            //刷新表格
            weightLineChart.invalidate();
        } else {
            weightDataTv.setText("0.0");
            weightLineChart.clear();//清空LineChart
            weightLineChart.invalidate();
            weightLineChart.setNoDataText("没有体重数据");
        }
    }

    //获取BMI曲线数据
    private void getBMIData() {
        // Same pipeline as getWeightData, applied to BMI. The latest value passes through
        // decimalFormat and the line is drawn as a horizontal Bezier curve.
        bmiDateRangeTv.setText(DateUtils.YYYYMMDD_DATA.format(getPreviousDay(30)) + " - " + DateUtils.YYYYMMDD_DATA.format(nowDate).substring(5));
        if (weightDataBeans.size() > 0) {
            List<Entry> pieEntries = new ArrayList<>();
            List<String> dateList = new ArrayList<>();
            String bmi = "0.0";
            int index = 0;

            for (int i = 0; i < weightDataBeans.size(); i++) {
                BodyWeightDataBean bean = weightDataBeans.get(i);

                String time = bean.getDate().substring(5);
                // Records with BMI 0 or below are skipped and do not advance the X counter.
                if (bean.getBMI() > 0) {
                    dateList.add(time);
                    pieEntries.add(new Entry(index, (float) bean.getBMI(), time));
                    // E.g. a BMI of 22.46 is shown as "22.5".
                    bmi = decimalFormat.format(bean.getBMI());
                    index++;
                }
            }
            LogUtils.e("Wait-List-chart=====>" + JsonUtils.toJson(pieEntries));
            bmiDataTv.setText(bmi);
            LineDataSet lineDataSet = new LineDataSet(pieEntries, "");
            lineDataSet.setDrawCircles(true);//显示坐标点
            lineDataSet.setLineWidth(2f);//线宽
            lineDataSet.setDrawFilled(true);//是否填充颜色
            lineDataSet.setHighlightEnabled(false);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_body_bmi_fill);
            lineDataSet.setFillDrawable(drawable);//设置填充Drawable
            lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            lineDataSet.setCircleColor(Color.parseColor("#87ECD8"));
            lineDataSet.setCircleHoleColor(Color.parseColor("#2BDAB2"));
            lineDataSet.setColor(Color.parseColor("#2BDAB2"));
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            bmiLineChart.moveViewToX(pieEntries.size());
            int minNum = 5;
            float scaleX = 1f;
            // Same zoom rule: more than five entries scale X by entries divided by five.
            if (pieEntries.size() > minNum) {
                scaleX = pieEntries.size() / (float) minNum;
            }
            //缩放
            bmiLineChart.zoom(scaleX, 1f, 0f, 0f);
            //设置数据
            bmiLineChart.clear();
            // Hidden date set first, as the shared formatter expects.
            bmiLineChart.setData(getLineData(getInvisibleDataSet(dateList), lineDataSet));
            //刷新表格
            bmiLineChart.invalidate();
        } else {
            bmiDataTv.setText("0.0");
            bmiLineChart.clear();//清空LineChart
            bmiLineChart.invalidate();
            bmiLineChart.setNoDataText("没有BMI数据");
        }
    }

    //获取体脂曲线数据
    private void getFatData() {
        // Same pipeline for body fat. The label shows the decimalFormat value without the percent
        // sign the header adds.
        fatDateRangeTv.setText(DateUtils.YYYYMMDD_DATA.format(getPreviousDay(30)) + " - " + DateUtils.YYYYMMDD_DATA.format(nowDate).substring(5));
        if (weightDataBeans.size() > 0) {
            List<Entry> pieEntries = new ArrayList<>();
            List<String> dateList = new ArrayList<>();
            String fat = "0.0";
            int index = 0;

            for (int i = 0; i < weightDataBeans.size(); i++) {
                BodyWeightDataBean bean = weightDataBeans.get(i);

                String time = bean.getDate().substring(5);
                // Records with body fat 0 or below are skipped.
                if (bean.getBodyFat() > 0) {
                    dateList.add(time);
                    pieEntries.add(new Entry(index, (float) bean.getBodyFat(), time));
                    fat = decimalFormat.format(bean.getBodyFat());
                    index++;
                }
            }
            LogUtils.e("Wait-List-chart=====>" + JsonUtils.toJson(pieEntries));
            fatDataTv.setText(fat);
            LineDataSet lineDataSet = new LineDataSet(pieEntries, "");
            lineDataSet.setDrawCircles(true);//显示坐标点
            lineDataSet.setLineWidth(2f);//线宽
            lineDataSet.setDrawFilled(true);//是否填充颜色
            lineDataSet.setHighlightEnabled(false);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_body_fat_fill);
            lineDataSet.setFillDrawable(drawable);//设置填充Drawable
            lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            lineDataSet.setCircleColor(Color.parseColor("#F7CD8D"));
            lineDataSet.setCircleHoleColor(Color.parseColor("#EF9B1B"));
            lineDataSet.setColor(Color.parseColor("#EF9B1B"));
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            fatLineChart.moveViewToX(pieEntries.size());
            int minNum = 5;
            float scaleX = 1f;
            if (pieEntries.size() > minNum) {
                scaleX = pieEntries.size() / (float) minNum;
            }
            //缩放
            fatLineChart.zoom(scaleX, 1f, 0f, 0f);
            //设置数据
            fatLineChart.clear();
            // Hidden date set first, as the shared formatter expects.
            fatLineChart.setData(getLineData(getInvisibleDataSet(dateList), lineDataSet));
            //刷新表格
            fatLineChart.invalidate();
        } else {
            fatDataTv.setText("0.0");
            fatLineChart.clear();//清空LineChart
            fatLineChart.invalidate();
            fatLineChart.setNoDataText("没有体脂数据");
        }
    }

    //获取腰围曲线数据
    private void getWaitData() {
        // Girth builders follow the weight pattern but clear the chart before drawing and check
        // whether any entries were kept.
        WaistDateRangeTv.setText(DateUtils.YYYYMMDD_DATA.format(getPreviousDay(30)) + " - " + DateUtils.YYYYMMDD_DATA.format(nowDate).substring(5));
        if (girthDataBeans.size() > 0) {
            List<Entry> pieEntries = new ArrayList<>();
            List<String> dateList = new ArrayList<>();
            String waist = "0.0";
            int index = 0;

            for (int i = 0; i < girthDataBeans.size(); i++) {
                BodyGirthDataBean bean = girthDataBeans.get(i);

                String time = bean.getDate().substring(5);
                // A girth record can hold 0 for this measure while other measures are set; such
                // records are skipped for this chart only.
                if (bean.getWaist() > 0) {
                    dateList.add(time);
                    pieEntries.add(new Entry(index, (float) bean.getWaist(), time));
                    waist = String.valueOf(bean.getWaist());
                    index++;
                }
            }
            LogUtils.e("Wait-List-chart=====>" + JsonUtils.toJson(pieEntries));
            WaistDataTv.setText(waist);
            LineDataSet lineDataSet = new LineDataSet(pieEntries, "");
            lineDataSet.setDrawCircles(true);//显示坐标点
            lineDataSet.setLineWidth(2f);//线宽
            lineDataSet.setDrawFilled(true);//是否填充颜色
            lineDataSet.setHighlightEnabled(false);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_body_wait_fill);
            lineDataSet.setFillDrawable(drawable);//设置填充Drawable
            lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            lineDataSet.setCircleColor(Color.parseColor("#EC8CF6"));
            lineDataSet.setCircleHoleColor(Color.parseColor("#DA39EF"));
            lineDataSet.setColor(Color.parseColor("#DA39EF"));

            // Clearing first means the empty-entry branch below shows the no-data text rather than
            // the previous points.
            waistLineChart.clear();//清空LineChart
            // If every record in range has this measure at 0, no entries are kept, so the label
            // resets to "0.0" and the no-data text is set.
            if (pieEntries.size() > 0) {
                waistLineChart.moveViewToX(pieEntries.size());
                int minNum = 5;
                float scaleX = 1f;
                if (pieEntries.size() > minNum) {
                    scaleX = pieEntries.size() / (float) minNum;
                }
                //缩放
                waistLineChart.zoom(scaleX, 1f, 0f, 0f);

                //设置数据
                waistLineChart.setData(getLineData(getInvisibleDataSet(dateList), lineDataSet));
                //刷新表格
                waistLineChart.invalidate();
            } else {
                WaistDataTv.setText("0.0");
                waistLineChart.setNoDataText("没有腰围数据");
            }
        } else {
            WaistDataTv.setText("0.0");
            waistLineChart.setNoDataText("没有腰围数据");
        }
    }

    //获取胸围曲线数据
    private void getChestData() {
        // Same girth pattern for chest, drawn as a horizontal Bezier curve.
        chestDateRangeTv.setText(DateUtils.YYYYMMDD_DATA.format(getPreviousDay(30)) + " - " + DateUtils.YYYYMMDD_DATA.format(nowDate).substring(5));
        if (girthDataBeans.size() > 0) {
            List<Entry> pieEntries = new ArrayList<>();
            List<String> dateList = new ArrayList<>();
            String chest = "0.0";
            int index = 0;

            for (int i = 0; i < girthDataBeans.size(); i++) {
                BodyGirthDataBean bean = girthDataBeans.get(i);

                String time = bean.getDate().substring(5);
                // Records with chest 0 or below are skipped.
                if (bean.getChest() > 0) {
                    dateList.add(time);
                    pieEntries.add(new Entry(index, (float) bean.getChest(), time));
                    chest = String.valueOf(bean.getChest());
                    index++;
                }
            }
            LogUtils.e("Wait-List-chart=====>" + JsonUtils.toJson(pieEntries));
            chestDataTv.setText(chest);
            LineDataSet lineDataSet = new LineDataSet(pieEntries, "");
            lineDataSet.setDrawCircles(true);//显示坐标点
            lineDataSet.setLineWidth(2f);//线宽
            lineDataSet.setDrawFilled(true);//是否填充颜色
            lineDataSet.setHighlightEnabled(false);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_body_chest_fill);
            lineDataSet.setFillDrawable(drawable);//设置填充Drawable
            lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            lineDataSet.setCircleColor(Color.parseColor("#8ACCF7"));
            lineDataSet.setCircleHoleColor(Color.parseColor("#1D9BEF"));
            lineDataSet.setColor(Color.parseColor("#1D9BEF"));
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            // Cleared before drawing so the empty-entry branch shows no stale points.
            chestLineChart.clear();//清空LineChart
            if (pieEntries.size() > 0) {
                chestLineChart.moveViewToX(pieEntries.size());
                int minNum = 5;
                float scaleX = 1f;
                if (pieEntries.size() > minNum) {
                    scaleX = pieEntries.size() / (float) minNum;
                }
                //缩放
                chestLineChart.zoom(scaleX, 1f, 0f, 0f);

                //设置数据
                chestLineChart.setData(getLineData(getInvisibleDataSet(dateList), lineDataSet));
                //刷新表格
                chestLineChart.invalidate();
            } else {
                chestDataTv.setText("0.0");
                chestLineChart.setNoDataText("没有胸围数据");
            }
        } else {
            chestDataTv.setText("0.0");
            chestLineChart.setNoDataText("没有胸围数据");
        }
    }

    //获取臀围曲线数据
    private void getHipsData() {
        // Same girth pattern, using getButtocks for the hips chart.
        hipsDateRangeTv.setText(DateUtils.YYYYMMDD_DATA.format(getPreviousDay(30)) + " - " + DateUtils.YYYYMMDD_DATA.format(nowDate).substring(5));
        if (girthDataBeans.size() > 0) {
            List<Entry> pieEntries = new ArrayList<>();
            List<String> dateList = new ArrayList<>();
            String hip = "0.0";
            int index = 0;

            for (int i = 0; i < girthDataBeans.size(); i++) {
                BodyGirthDataBean bean = girthDataBeans.get(i);

                String time = bean.getDate().substring(5);
                // Records with getButtocks 0 or below are skipped.
                if (bean.getButtocks() > 0) {
                    dateList.add(time);
                    pieEntries.add(new Entry(index, (float) bean.getButtocks(), time));
                    hip = String.valueOf(bean.getButtocks());
                    index++;
                }
            }
            LogUtils.e("Wait-List-chart=====>" + JsonUtils.toJson(pieEntries));
            hipsDataTv.setText(hip);
            LineDataSet lineDataSet = new LineDataSet(pieEntries, "");
            lineDataSet.setDrawCircles(true);//显示坐标点
            lineDataSet.setLineWidth(2f);//线宽
            lineDataSet.setDrawFilled(true);//是否填充颜色
            lineDataSet.setHighlightEnabled(false);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_body_hips_fill);
            lineDataSet.setFillDrawable(drawable);//设置填充Drawable
            lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            lineDataSet.setCircleColor(Color.parseColor("#A48FF7"));
            lineDataSet.setCircleHoleColor(Color.parseColor("#463DEF"));
            lineDataSet.setColor(Color.parseColor("#463DEF"));
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            // Cleared before drawing so the empty-entry branch shows no stale points.
            hipsLineChart.clear();//清空LineChart
            if (pieEntries.size() > 0) {
                hipsLineChart.moveViewToX(pieEntries.size());
                int minNum = 5;
                float scaleX = 1f;
                if (pieEntries.size() > minNum) {
                    scaleX = pieEntries.size() / (float) minNum;
                }
                //缩放
                hipsLineChart.zoom(scaleX, 1f, 0f, 0f);

                //设置数据
                hipsLineChart.setData(getLineData(getInvisibleDataSet(dateList), lineDataSet));
                //刷新表格
                hipsLineChart.invalidate();
            } else {
                hipsDataTv.setText("0.0");
                hipsLineChart.setNoDataText("没有臀围数据");
            }
        } else {
            hipsDataTv.setText("0.0");
            hipsLineChart.setNoDataText("没有臀围数据");
        }
    }

    //获取臂围曲线数据
    private void getArmData() {
        // Same girth pattern for arm, drawn as a horizontal Bezier curve.
        armDateRangeTv.setText(DateUtils.YYYYMMDD_DATA.format(getPreviousDay(30)) + " - " + DateUtils.YYYYMMDD_DATA.format(nowDate).substring(5));
        if (girthDataBeans.size() > 0) {
            List<Entry> pieEntries = new ArrayList<>();
            List<String> dateList = new ArrayList<>();
            String arm = "0.0";
            int index = 0;

            for (int i = 0; i < girthDataBeans.size(); i++) {
                BodyGirthDataBean bean = girthDataBeans.get(i);

                String time = bean.getDate().substring(5);
                // Records with arm 0 or below are skipped.
                if (bean.getArm() > 0) {
                    dateList.add(time);
                    pieEntries.add(new Entry(index, (float) bean.getArm(), time));
                    arm = String.valueOf(bean.getArm());
                    index++;
                }
            }
            LogUtils.e("Wait-List-chart=====>" + JsonUtils.toJson(pieEntries));
            armDataTv.setText(arm);
            LineDataSet lineDataSet = new LineDataSet(pieEntries, "");
            lineDataSet.setDrawCircles(true);//显示坐标点
            lineDataSet.setLineWidth(2f);//线宽
            lineDataSet.setDrawFilled(true);//是否填充颜色
            lineDataSet.setHighlightEnabled(false);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_body_arm_fill);
            lineDataSet.setFillDrawable(drawable);//设置填充Drawable
            lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            lineDataSet.setCircleColor(Color.parseColor("#88EDD9"));
            lineDataSet.setCircleHoleColor(Color.parseColor("#2BDAB2"));
            lineDataSet.setColor(Color.parseColor("#2BDAB2"));
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            // Cleared before drawing so the empty-entry branch shows no stale points.
            armLineChart.clear();//清空LineChart
            if (pieEntries.size() > 0) {
                armLineChart.moveViewToX(pieEntries.size());
                float scaleX = Math.max(1f, pieEntries.size() / 5f);
                //缩放
                armLineChart.zoom(scaleX, 1f, 0f, 0f);

                //设置数据
                armLineChart.setData(getLineData(getInvisibleDataSet(dateList), lineDataSet));
                //刷新表格
                armLineChart.invalidate();
            } else {
                armDataTv.setText("0.0");
                armLineChart.setNoDataText("没有臂围数据");
            }
        } else {
            armDataTv.setText("0.0");
            armLineChart.setNoDataText("没有臂围数据");
        }
    }

    //获取大腿围曲线数据
    private void getThighData() {
        // Same girth pattern for thigh, drawn as a horizontal Bezier curve.
        thighDateRangeTv.setText(DateUtils.YYYYMMDD_DATA.format(getPreviousDay(30)) + " - " + DateUtils.YYYYMMDD_DATA.format(nowDate).substring(5));
        if (girthDataBeans.size() > 0) {
            List<Entry> pieEntries = new ArrayList<>();
            List<String> dateList = new ArrayList<>();
            String thigh = "0.0";
            int index = 0;

            for (int i = 0; i < girthDataBeans.size(); i++) {
                BodyGirthDataBean bean = girthDataBeans.get(i);

                String time = bean.getDate().substring(5);
                // Records with thigh 0 or below are skipped.
                if (bean.getThigh() > 0) {
                    dateList.add(time);
                    pieEntries.add(new Entry(index, (float) bean.getThigh(), time));
                    thigh = String.valueOf(bean.getThigh());
                    index++;
                }
            }
            LogUtils.e("Wait-List-chart=====>" + JsonUtils.toJson(pieEntries));
            thighDataTv.setText(thigh);
            LineDataSet lineDataSet = new LineDataSet(pieEntries, "");
            lineDataSet.setDrawCircles(true);//显示坐标点
            lineDataSet.setLineWidth(2f);//线宽
            lineDataSet.setDrawFilled(true);//是否填充颜色
            lineDataSet.setHighlightEnabled(false);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_body_thigh_fill);
            lineDataSet.setFillDrawable(drawable);//设置填充Drawable
            lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            lineDataSet.setCircleColor(Color.parseColor("#F890CF"));
            lineDataSet.setCircleHoleColor(Color.parseColor("#EF1D9B"));
            lineDataSet.setColor(Color.parseColor("#EF1D9B"));
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            // Cleared before drawing so the empty-entry branch shows no stale points.
            thighLineChart.clear();//清空LineChart
            if (pieEntries.size() > 0) {
                thighLineChart.moveViewToX(pieEntries.size());
                float scaleX = Math.max(1f, pieEntries.size() / 5f);
                //缩放
                thighLineChart.zoom(scaleX, 1f, 0f, 0f);

                //设置数据
                thighLineChart.setData(getLineData(getInvisibleDataSet(dateList), lineDataSet));
                //刷新表格
                thighLineChart.invalidate();
            } else {
                thighDataTv.setText("0.0");
                thighLineChart.setNoDataText("没有大腿围数据");
            }
        } else {
            thighDataTv.setText("0.0");
            thighLineChart.setNoDataText("没有大腿围数据");
        }
    }

    //获取小腿围曲线数据
    private void getCalfData() {
        // Same girth pattern for calf, drawn as a horizontal Bezier curve.
        calfDateRangeTv.setText(DateUtils.YYYYMMDD_DATA.format(getPreviousDay(30)) + " - " + DateUtils.YYYYMMDD_DATA.format(nowDate).substring(5));
        if (girthDataBeans.size() > 0) {
            List<Entry> pieEntries = new ArrayList<>();
            List<String> dateList = new ArrayList<>();
            String calf = "0.0";
            int index = 0;

            for (int i = 0; i < girthDataBeans.size(); i++) {
                BodyGirthDataBean bean = girthDataBeans.get(i);

                String time = bean.getDate().substring(5);
                // Records with calf 0 or below are skipped.
                if (bean.getCalf() > 0) {
                    dateList.add(time);
                    pieEntries.add(new Entry(index, (float) bean.getCalf(), time));
                    calf = String.valueOf(bean.getCalf());
                    index++;
                }
            }
            LogUtils.e("Wait-List-chart=====>" + JsonUtils.toJson(pieEntries));
            calfDataTv.setText(calf);
            LineDataSet lineDataSet = new LineDataSet(pieEntries, "");
            lineDataSet.setDrawCircles(true);//显示坐标点
            lineDataSet.setLineWidth(2f);//线宽
            lineDataSet.setDrawFilled(true);//是否填充颜色
            lineDataSet.setHighlightEnabled(false);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_body_calf_fill);
            lineDataSet.setFillDrawable(drawable);//设置填充Drawable
            lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            lineDataSet.setCircleColor(Color.parseColor("#F7CE8F"));
            lineDataSet.setCircleHoleColor(Color.parseColor("#EF9B1B"));
            lineDataSet.setColor(Color.parseColor("#EF9B1B"));
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            calfLineChart.clear();//清空LineChart
            if (pieEntries.size() > 0) {
                calfLineChart.moveViewToX(pieEntries.size());
                float scaleX = 1f;
                // Five or fewer entries keep scale 1; e.g. 8 entries give 8 / 5 = 1.6.
                if (pieEntries.size() > 5) {
                    scaleX = pieEntries.size() / 5f;
                }
                //缩放
                calfLineChart.zoom(scaleX, 1f, 0f, 0f);

                //设置数据
                calfLineChart.setData(getLineData(getInvisibleDataSet(dateList), lineDataSet));
                //刷新表格
                calfLineChart.invalidate();
            } else {
                calfDataTv.setText("0.0");
                calfLineChart.setNoDataText("没有小腿围数据");
            }
        } else {
            calfDataTv.setText("0.0");
            calfLineChart.setNoDataText("没有小腿围数据");
        }
    }


    /**
     * Returns the current moment minus the given number of days, keeping the time of day; a
     * negative argument moves forward instead. Each call reads the clock, unlike the fixed
     * nowDate.
     */
    public static Date getPreviousDay(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }

    //数据集合
    private LineData getLineData(LineDataSet invisibleSet, LineDataSet lineDataSet) {
        // The order is fixed: the hidden date set at index 0, which the X-axis formatter reads,
        // and the visible series at index 1.
        List<ILineDataSet> iLineDataSets = new ArrayList<>();
        iLineDataSets.add(invisibleSet);
        iLineDataSets.add(lineDataSet);
        return new LineData(iLineDataSets);
    }

    //不可见的数据集，用于提供X轴日期标签
    private LineDataSet getInvisibleDataSet(List<String> strings) {
        // One entry per label at X = i, with Y = 0 and the label string as entry data. Zero
        // matches the right axis minimum, and setVisible(false) keeps the set from being drawn
        // while it still feeds the formatter.
        List<Entry> mEntities = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            mEntities.add(new Entry(i, 0, strings.get(i)));
        }
        LineDataSet dataSet = new LineDataSet(mEntities, "");
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setVisible(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setHighlightEnabled(false);
        return dataSet;
    }
}
