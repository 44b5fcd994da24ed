/*
 * Shows one month of a menstrual calendar in a seven-column grid. The user can mark or unmark past
 * period days and rate pain, blood and mood for a recorded day. init loads the settings from
 * shared preferences, and toLastData derives the cycle length, period length and the anchor date
 * switchDate from the local database. upDataMonth builds the grid; getMCData then marks recorded
 * days, and getUpdate layers predicted and fertile days over them. Each edit changes the local
 * database, fetches the server history and posts a rebuilt record, with editType telling the
 * asynchronous response which edit to apply.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.database.bean.MenstrualCycleBean;
import com.brirolor.database.bean.MenstrualDayBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.Constants;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.adapter.HealthDateAdapter;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.DateItemBean;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.PeriodDayBean;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.PeriodTimeSetBean;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.utils.MenstrualUtil;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.utils.SpecialCalendar;
import com.brirolor.maswear.network.NetWorkManager;
import com.brirolor.maswear.network.bean.PeriodHistoryBean;
import com.brirolor.maswear.network.exception.ApiException;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.JsonUtils;
import com.brirolor.maswear.utils.SignUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.ys.module.utils.DateUtils.YYYY_MM_DD_DATA;

/**
 * @Description : 姨妈详情
 */
public class MenstrualActivity extends BaseActivity {


    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.date_month_text)
    TextView dateText;
    @BindView(R.id.calendar_recycler)
    RecyclerView recyclerView;
    /**
     * Its click handler, installed from the checked-change listener in initView, performs every
     * mark and unmark edit; clickStateView sets its checked state to match the selected cell.
     */
    @BindView(R.id.period_cb)
    CheckBox periodCb;
    @BindView(R.id.period_is_start_tv)
    TextView periodIsStartTv;
    /**
     * Holds the pain, blood and mood choices; clickStateView makes it visible only for recorded
     * period days, which are cells of type 2.
     */
    @BindView(R.id.select_status_ll)
    LinearLayout selectStatusLl;
    @BindView(R.id.period_type_tv)
    TextView period_type_tv;
    /**
     * Shows either a day number (day within a period, or steps until a predicted phase) or the
     * cell's month/day text, as chosen in clickStateView.
     */
    @BindView(R.id.menstrual_days_tv)
    TextView menstrual_days_tv;
    /**
     * The three radio groups get their listeners in setDayStatus, each mapping its three buttons
     * to levels 1 to 3 of the selected recorded day.
     */
    @BindView(R.id.pain_rg)
    RadioGroup pain_rg;
    @BindView(R.id.pain_level_1)
    RadioButton pain_level_1;
    @BindView(R.id.pain_level_2)
    RadioButton pain_level_2;
    @BindView(R.id.pain_level_3)
    RadioButton pain_level_3;
    @BindView(R.id.blood_rg)
    RadioGroup blood_rg;
    @BindView(R.id.blood_level_1)
    RadioButton blood_level_1;
    @BindView(R.id.blood_level_2)
    RadioButton blood_level_2;
    @BindView(R.id.blood_level_3)
    RadioButton blood_level_3;
    @BindView(R.id.mood_rg)
    RadioGroup mood_rg;
    @BindView(R.id.mood_level_1)
    RadioButton mood_level_1;
    @BindView(R.id.mood_level_2)
    RadioButton mood_level_2;
    @BindView(R.id.mood_level_3)
    RadioButton mood_level_3;
    /**
     * clickStateView switches this icon between the normal, fertile and ovulation images depending
     * on the cell type.
     */
    @BindView(R.id.menstrual_img)
    ImageView menstrual_img;
    @BindView(R.id.period_open_rl)
    RelativeLayout periodOpenRl;

    /**
     * These month metrics are filled by getCalendar for the shown month and read by getWeekDay
     * when laying out the grid.
     */
    private boolean isLeapyear = false;  //是否为闰年
    private int daysOfMonth = 0;      //某月的天数
    private int dayOfWeek = 0;      //某月第一天是星期几
    /**
     * getWeekDay counts back from this length to fill the leading cells that belong to the
     * previous month.
     */
    private int lastMonthDays = 0;
    //上一个月的总天数

    private List<String> strPeriod = new ArrayList<>();

    /**
     * Draws itemBean; it receives the list through UpdateData in getUpdate and reports taps to the
     * listener set in initView.
     */
    private HealthDateAdapter adapter;

    private SpecialCalendar sc;


    /**
     * Only the month arrows in onClick change it; upDataMonth adds it to the current month, so -1
     * shows the previous month.
     */
    private int jumpMonth = 0;      //每次滑动，增加或减去一个月,默认为0（即显示当前月）
    /**
     * Year and month (1 to 12) currently shown, derived in upDataMonth; setClickPosition and
     * getPredictDate(boolean) compare dates against them.
     */
    private int stepYear = 0;
    private int stepMonth = 0;
    /**
     * Grid cells of the shown month, including leading and trailing days of the neighbouring
     * months, at most 42; clickPosition indexes into this list.
     */
    private List<DateItemBean> itemBean = new ArrayList<>();
    /**
     * Recorded period days that fall inside the grid range, filled by getMCData and applied to
     * cells as type 2.
     */
    private List<DateItemBean> recordedDays = new ArrayList<>();
    /**
     * Predicted period days built by getForecast and applied to cells as type 1.
     */
    private List<DateItemBean> forecastDays = new ArrayList<>();
    /**
     * Entries from SpecialCalendar.calculateOvulationPeriod kept by getForecast; each matching
     * cell takes the entry's own type, which clickStateView handles as 3 or 4.
     */
    private List<DateItemBean> ovulationDays = new ArrayList<>();
    /**
     * Date strings of forecastDays and ovulationDays, copied only when getForecast finishes its loop;
     * clickStateView searches them to count days ahead and to number days inside a block.
     */
    private List<String> forecastDates = new ArrayList<>();
    private List<String> ovulationDates = new ArrayList<>();

    //最近一次经期的开始时间
    private Date recordDate;
    //本月的预测经期开始时间
    private Date switchDate;
    //现在的时间
    private Date nowDate;

    /**
     * Settings stored under the preference key last_period_info: period and cycle lengths, the
     * forecast switch and the last start date, which toLastData rewrites from the database.
     */
    private PeriodTimeSetBean periodSetBean;
    /**
     * Index into itemBean of the selected cell; -1 makes setClickPosition choose a default, which
     * is why month changes and the loss of all cycles reset it.
     */
    private int clickPosition = -1;
    /**
     * Cell last shown by clickStateView; the checkbox handler always edits this cell's date.
     */
    private DateItemBean dateItemBean;

    /**
     * Chooses the branch in the asynchronous getHistoryData responses: 1 joins two periods, 2
     * extends a period later, 3 extends it earlier, 4 removes a whole period, 5 drops its last
     * day, 6 ends it at the tapped day. The value is read when the response arrives, not when the
     * request is sent.
     */
    private int editType = 0;

    private int currentYear;
    private int currentMonth;
    /**
     * Days of the most recent cycle in the order queryById returns them; index 0 is treated as the
     * start and the last index as the end.
     */
    private List<MenstrualDayBean> lastDayList = new ArrayList<>();
    /**
     * Levels of the selected recorded day; 0 means none chosen, and 1 to 3 correspond to the three
     * radio buttons of each group.
     */
    private int painLevel = 0;
    private int bloodLevel = 0;
    private int moodLevel = 0;
    /**
     * Set when a period is ended early while its original end still lay after today, and cleared
     * when a standalone period is marked; getForecast then skips predicted blocks that end after
     * today but not after the latest recorded end.
     */
    private boolean isCurrEnd = false;

    /**
     * Period length and cycle length in days used for all predictions, set by getLsatMenstrualData
     * from the last two cycles or from the settings.
     */
    private int currPeriod = 0;
    private int currCycle = 0;

    /**
     * The order matters: toLastData fills currCycle, currPeriod, switchDate and the forecast
     * lists; upDataMonth builds the cells whose range getMCData queries; initView attaches the
     * listeners last.
     */
    @Override
    protected void init() {
        tb_title.setTitle(R.string.menstrual_title_text, Color.BLACK);
        tb_title.setLeftImage(R.mipmap.icon_set_back);
        tb_title.setTitleBg(R.color.white_bg_color);
        // Registers for the string events handled by handleEvent; onDestroy undoes this.
        EventBus.getDefault().register(this);
        sc = new SpecialCalendar();
        adapter = new HealthDateAdapter(R.layout.calendar_item);
        // Seven columns give one row per week, matching the rows built in getWeekDay.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        recyclerView.setAdapter(adapter);
        //本地获取姨妈设置的数据
        periodSetBean = SpUtils.getShareData("last_period_info", PeriodTimeSetBean.class);
        // Taken once here, so the edit rule and the type 2 filter compare against the moment the
        // screen opened, not the time of each tap.
        nowDate = new Date();
        LogUtils.e("本地数据------>" + JsonUtils.toJson(periodSetBean));
        toLastData();
        upDataMonth();
        getMCData();
        initView();
    }


    /**
     * With two or more cycles, the cycle length is the DateUtil.getDiffDays count between the
     * first day of the latest cycle and the first day of the cycle before it. The period length is
     * the number of days recorded in that earlier cycle. For example, a 5-day period that started
     * 28 days before the latest one gives currCycle 28 and currPeriod 5. With fewer cycles both
     * lengths come from the settings, so periodSetBean must already be loaded.
     */
    private void getLsatMenstrualData() {
        //得到最新的设置数据
        List<MenstrualCycleBean> cycleList = DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryListData();
        // Two cycles are needed because both lengths are measured on the second-to-last cycle
        // against the last one; each day list is expected to hold at least one entry.
        if (cycleList.size() >= 2) {
            List<MenstrualDayBean> lastList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(cycleList.get(cycleList.size() - 2).getId());
            List<MenstrualDayBean> currList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(cycleList.get(cycleList.size() - 1).getId());
            //当前经期的设定周期
            try {
                //设置周期
                currCycle = DateUtil.getDiffDays(YYYY_MM_DD_DATA.parse(currList.get(0).getDate()), YYYY_MM_DD_DATA.parse(lastList.get(0).getDate()));
                //设置经期长度
                currPeriod = lastList.size();
            } catch (ParseException e) {
                // A stored date that fails to parse stops with an unchecked exception instead of
                // leaving the previous lengths in place.
                throw new RuntimeException(e);
            }
        } else {
            currCycle = periodSetBean.getCycleDays();
            currPeriod = periodSetBean.getPeriodDays();
        }
    }


    /**
     * Sets recordDate to the first day of the latest cycle, or to the settings' last date when the
     * database holds no cycle. It then derives switchDate and the forecast lists through
     * getPredictDate. The lengths are refreshed first so the prediction steps by the current
     * currCycle.
     */
    private void toLastData() {
        try {
            MenstrualCycleBean cycleBean = DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryLastData();
            //得到最新的设置数据
            getLsatMenstrualData();
            if (cycleBean != null) {
                //获取经期详情
                lastDayList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(cycleBean.getId());
                if (lastDayList != null) {
                    //得到数据库最近一次经期的开始时间
                    recordDate = YYYY_MM_DD_DATA.parse(lastDayList.get(0).getDate());
                    // The stored last date follows the database, so the fallback branch and the
                    // settings screen start from the newest recorded period.
                    periodSetBean.setLastDate(lastDayList.get(0).getDate());
                    SpUtils.saveJsonData("last_period_info", periodSetBean);
                    //当前时间 > 最近经期开始时间
                    if (nowDate.getTime() > recordDate.getTime()) {
                        // When today is not after recordDate, switchDate and the forecast lists
                        // keep their previous values.
                        getPredictDate(recordDate, nowDate);
                    }
                }
            } else {
                //设置界面点击的位置标识清空
                clickPosition = -1;
                // No cycle remains, so the cached days and the selection are dropped. The
                // prediction restarts from the settings' last date, whose slashes are replaced
                // with dashes so YYYY_MM_DD_DATA can parse it.
                lastDayList.clear();
                //本月进行预测的开始时间
                recordDate = switchDate = YYYY_MM_DD_DATA.parse(periodSetBean.getLastDate().replace("/", "-"));
                //当前时间 > 最近经期开始时间
                if (nowDate.getTime() > switchDate.getTime()) {
                    getPredictDate(switchDate, nowDate);
                }
            }

        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_menstrual;
    }


    /**
     * Wires the two user inputs. A tap on a grid cell selects it and refreshes the detail panel. A
     * tap on the period checkbox performs one of the mark or unmark edits on the selected date,
     * after which the local data, the forecast and the grid are rebuilt.
     */
    private void initView() {
        adapter.setCalendarItemListener((bean, clickPosition) -> {
            // Only one cell is selected at a time; the lambda's clickPosition parameter shadows
            // the field, which is then set explicitly below.
            for (DateItemBean dateItemBean : itemBean) {
                dateItemBean.setSelect(false);
            }
            itemBean.get(clickPosition).setSelect(true);
            //当前点击
            MenstrualDayBean dayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(bean.getDate());
            this.clickPosition = clickPosition;
            LogUtils.e("adapter------>" + bean.getDate() + "---type----" + bean.getType());
            //点击的内容
            clickStateView(clickPosition);
            // setDayStatus also rebinds the rating listeners to this day, so later rating changes
            // are saved against it.
            if (dayBean != null) {
                setDayStatus(dayBean);
            }
            adapter.notifyDataSetChanged();
        });
        //经期标记
        periodCb.setOnCheckedChangeListener((button, bool) -> {
            // Each checked-state change installs a fresh click handler that captures the new state
            // in bool. A tap toggles the box before its click listener runs, so the handler that
            // runs holds the state after the tap: true means mark and false means unmark.
            // Programmatic setChecked calls only re-arm the handler.
            button.setOnClickListener(v -> {
                // Only dates whose strTransTimeInMinlls value lies before nowDate can be edited;
                // later dates take the toast branch at the end.
                if (DateUtils.strTransTimeInMinlls(dateItemBean.getDate()) < nowDate.getTime()) {
                    // Marking branch: the checkbox is now checked, so the user wants this date
                    // recorded as a period day.
                    if (bool) {//标记为经期
                        if (dateItemBean != null) {
                            // Cells already shown as recorded (type 2) are left alone; the
                            // neighbour search below decides whether the date starts a new period,
                            // bridges two, or extends one.
                            if (dateItemBean.getType() >= 0) {
                                if (dateItemBean.getType() != 2) {
                                    //前后的经期标记
                                    String lastStr = getLastMc(dateItemBean);
                                    // lastStr is the nearest recorded day among the date and the
                                    // five days before it; nextStr is the nearest among the date
                                    // and the following days up to periodDays + 4.
                                    String nextStr = getNextMc(dateItemBean);
                                    // No recorded day nearby, so MenstrualUtil creates a new
                                    // period from this date. When the latest period ends on or
                                    // after the tapped date, the settings' lengths are used;
                                    // otherwise the lengths measured from history are used.
                                    if (lastStr == null && nextStr == null) {
                                        isCurrEnd = false;
                                        if (lastDayList != null && lastDayList.size() > 0) {
                                            //最近经期的最后一天不早于点击的日期
                                            if (DateUtils.strTransTimeInMinlls(lastDayList.get(lastDayList.size() - 1).getDate()) >= DateUtils.strTransTimeInMinlls(dateItemBean.getDate())) {
                                                MenstrualUtil.getInstance().getSaveDay(dateItemBean.getDate(), periodSetBean.getPeriodDays(), periodSetBean.getCycleDays());
                                            } else {

                                                MenstrualUtil.getInstance().getSaveDay(dateItemBean.getDate(), currPeriod, currCycle);
                                            }
                                        } else {
                                            MenstrualUtil.getInstance().getSaveDay(dateItemBean.getDate(), periodSetBean.getPeriodDays(), periodSetBean.getCycleDays());
                                        }

                                        // Reloads the latest cycle so recordDate, lastDayList and
                                        // the forecast include the new period.
                                        toLastData();

                                    } else if (lastStr != null && nextStr != null) {
                                        //经期的中间 Type 1
                                        editType = 1;
                                        int currStageDays;
                                        Calendar calendar = Calendar.getInstance();
                                        // currStageDays is the DateUtil.getDiffDays count from
                                        // lastStr to nextStr and bounds the fill loop below.
                                        try {
                                            //计算两段经期之间的天数
                                            currStageDays = DateUtil.getDiffDays(YYYY_MM_DD_DATA.parse(lastStr), YYYY_MM_DD_DATA.parse(nextStr));
                                            calendar.setTime(YYYY_MM_DD_DATA.parse(lastStr));
                                        } catch (ParseException e) {
                                            throw new RuntimeException(e);
                                        }
                                        try {
                                            calendar.setTime(YYYY_MM_DD_DATA.parse(lastStr));
                                            // Filling starts the day after lastStr, the last
                                            // recorded day of the earlier period.
                                            calendar.add(Calendar.DAY_OF_MONTH, 1);//让日期加1
                                            //前一段经期中的日期
                                            MenstrualDayBean nextBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(lastStr);
                                            //后一段经期中的日期
                                            MenstrualDayBean currentBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(nextStr);
                                            // nextBean belongs to the earlier period and
                                            // currentBean to the later one; their cycle ids decide
                                            // which rows survive the merge.
                                            List<MenstrualDayBean> nextList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(nextBean.getDateId());
                                            List<MenstrualDayBean> currentList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(currentBean.getDateId());
                                            //下一阶段Cycle的id
                                            long dateID = currentBean.getDateId();
                                            if (nextBean != null) {
                                                if (currentBean != null) {
                                                    List<MenstrualDayBean> dayList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(currentBean.getDateId());
                                                    List<MenstrualDayBean> menstrualDayBeans = new ArrayList<>();
                                                    // Walks currStageDays days from lastStr + 1, skips
                                                    // the date equal to nextStr and saves only dates
                                                    // without a row. If getDiffDays gives 4, days
                                                    // lastStr + 1 to lastStr + 3 are added, and lastStr
                                                    // + 4, which is nextStr, is skipped.
                                                    for (int i = 0; i < currStageDays; i++) {
                                                        if (!nextStr.equals(YYYY_MM_DD_DATA.format(calendar.getTime()))) {
                                                            //中间的日期使用前一段经期的id进行填充
                                                            MenstrualDayBean dayBean = new MenstrualDayBean();
                                                            dayBean.setDateId(nextBean.getDateId());
                                                            dayBean.setDate(YYYY_MM_DD_DATA.format(calendar.getTime()));
                                                            dayBean.setTimeSeconds(DateUtils.strTransTimeInMinlls(YYYY_MM_DD_DATA.format(calendar.getTime())) / 1000L);
                                                            dayBean.setPainLevel(0);
                                                            dayBean.setMoodLevel(0);
                                                            dayBean.setBloodLevel(0);
                                                            // menstrualDayBeans collects every walked day,
                                                            // including ones already stored, for the history
                                                            // sent to the server.
                                                            menstrualDayBeans.add(dayBean);
                                                            MenstrualDayBean save = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(YYYY_MM_DD_DATA.format(calendar.getTime()));
                                                            if (save == null) {
                                                                DataManagerFactory.getInstance().getMenstrualDayBeanManager().saveOrUpdate(dayBean);
                                                            }
                                                        }
                                                        calendar.add(Calendar.DAY_OF_MONTH, 1);//让日期加1
                                                    }

                                                    //删除后一段的Cycle并同步服务器数据
                                                    DataManagerFactory.getInstance().getMenstrualCycleBeanManager().deleteById(dateID);
                                                    // The server query spans the first day of the
                                                    // earlier period to the last day of the later one,
                                                    // so the response holds both records for the
                                                    // editType 1 merge.
                                                    getHistoryData(nextList.get(0).getDate(), currentList.get(currentList.size() - 1).getDate(), menstrualDayBeans);
                                                    //将后一段的日期归入前一段的id
                                                    for (MenstrualDayBean dayBean : dayList) {
                                                        // dayList was read before the cycle was deleted, so
                                                        // the later period's days are still in hand and are
                                                        // moved to the earlier cycle's id.
                                                        dayBean.setDateId(nextBean.getDateId());
                                                        DataManagerFactory.getInstance().getMenstrualDayBeanManager().saveOrUpdate(dayBean);
                                                    }
                                                    // Reloads so lastDayList and the forecast see the
                                                    // single merged period.
                                                    toLastData();
                                                }

                                            }
                                        } catch (ParseException e) {
                                            throw new RuntimeException(e);
                                        }

                                    } else if (lastStr != null && nextStr == null) {
                                        // A recorded day lies only before the date, so the earlier
                                        // period is extended forward through the tapped date.
                                        // Example: lastStr is day D and the tap is on D + 2; a
                                        // count of 2 adds D + 1 and D + 2 under the same cycle id.
                                        editType = 2;
                                        //向后延长经期
                                        Calendar calendar = Calendar.getInstance();
                                        String endStr = dateItemBean.getDate();
                                        try {
                                            int currStageDays = DateUtil.getDiffDays(YYYY_MM_DD_DATA.parse(lastStr), YYYY_MM_DD_DATA.parse(endStr));
                                            //起始日期赋值
                                            calendar.setTime(YYYY_MM_DD_DATA.parse(lastStr));
                                            MenstrualDayBean lastBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(lastStr);
                                            // dayList is read before the new days are saved, so
                                            // the server query below covers the period's range
                                            // before the extension.
                                            List<MenstrualDayBean> dayList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(lastBean.getDateId());
                                            if (lastBean != null) {
                                                List<MenstrualDayBean> menstrualDayBeans = new ArrayList<>();
                                                for (int i = 0; i < currStageDays; i++) {
                                                    // The date advances before each new row, so lastStr
                                                    // is never added again and the last row is the
                                                    // tapped date.
                                                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                                                    MenstrualDayBean dayBean = new MenstrualDayBean();
                                                    dayBean.setDateId(lastBean.getDateId());
                                                    dayBean.setDate(YYYY_MM_DD_DATA.format(calendar.getTime()));
                                                    dayBean.setTimeSeconds(DateUtils.strTransTimeInMinlls(YYYY_MM_DD_DATA.format(calendar.getTime())) / 1000L);
                                                    dayBean.setPainLevel(0);
                                                    dayBean.setMoodLevel(0);
                                                    dayBean.setBloodLevel(0);
                                                    menstrualDayBeans.add(dayBean);
                                                    MenstrualDayBean save = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(YYYY_MM_DD_DATA.format(calendar.getTime()));
                                                    if (save == null) {
                                                        DataManagerFactory.getInstance().getMenstrualDayBeanManager().saveOrUpdate(dayBean);
                                                    }
                                                }
                                                // editType 2 appends the new days to the fetched
                                                // record and takes the last new day as the record's
                                                // end.
                                                getHistoryData(dayList.get(0).getDate(), dayList.get(dayList.size() - 1).getDate(), menstrualDayBeans);
                                                toLastData();
                                            }
                                        } catch (ParseException e) {
                                            throw new RuntimeException(e);
                                        }

                                    } else if (nextStr != null && lastStr == null) {
                                        //向前延长经期+更新Cycle的开始日期
                                        Calendar calendar = Calendar.getInstance();
                                        // A recorded day lies only after the date, so the later
                                        // period is extended backward to the tapped date and its
                                        // cycle start moves there. Example: a tap on D with
                                        // nextStr at D + 3 and a count of 3 adds D, D + 1 and D +
                                        // 2.
                                        editType = 3;
                                        String starStr = dateItemBean.getDate();
                                        try {
                                            int currStageDays = DateUtil.getDiffDays(YYYY_MM_DD_DATA.parse(starStr), YYYY_MM_DD_DATA.parse(nextStr));
                                            calendar.setTime(YYYY_MM_DD_DATA.parse(starStr));
                                            MenstrualDayBean nextBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(nextStr);
                                            List<MenstrualDayBean> dayList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(nextBean.getDateId());
                                            // The cycle start is updated so a later unmark, which
                                            // compares against getStartDate, recognises the new
                                            // first day.
                                            MenstrualCycleBean cycleBean = DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryByDateId(nextBean.getDateId());
                                            if (cycleBean != null) {
                                                cycleBean.setStartDate(starStr);
                                                DataManagerFactory.getInstance().getMenstrualCycleBeanManager().update(cycleBean);
                                            }
                                            if (nextBean != null) {
                                                List<MenstrualDayBean> menstrualDayBeans = new ArrayList<>();
                                                // Here each date is saved before the calendar
                                                // advances, so the tapped date is included and
                                                // nextStr is not.
                                                for (int i = 0; i < currStageDays; i++) {
                                                    MenstrualDayBean dayBean = new MenstrualDayBean();
                                                    dayBean.setDateId(nextBean.getDateId());
                                                    dayBean.setDate(YYYY_MM_DD_DATA.format(calendar.getTime()));
                                                    dayBean.setTimeSeconds(DateUtils.strTransTimeInMinlls(YYYY_MM_DD_DATA.format(calendar.getTime())) / 1000L);
                                                    dayBean.setPainLevel(0);
                                                    dayBean.setMoodLevel(0);
                                                    dayBean.setBloodLevel(0);
                                                    menstrualDayBeans.add(dayBean);
                                                    MenstrualDayBean save = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(YYYY_MM_DD_DATA.format(calendar.getTime()));
                                                    if (save == null) {
                                                        DataManagerFactory.getInstance().getMenstrualDayBeanManager().saveOrUpdate(dayBean);
                                                    }
                                                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                                                }
                                                // The query uses the period's old first and last
                                                // days; editType 3 then prepends the new days and
                                                // takes the first of them as the record's start.
                                                getHistoryData(dayList.get(0).getDate(), dayList.get(dayList.size() - 1).getDate(), menstrualDayBeans);
                                                toLastData();
                                            }
                                        } catch (ParseException e) {
                                            throw new RuntimeException(e);
                                        }

                                    }
                                }
                            }
                            // Rebuilds the recorded-day types of the grid after any of the marking
                            // branches.
                            getMCData();
                            adapter.notifyDataSetChanged();
                        }
                    } else if (dateItemBean.getType() == 2) {
                        //取消经期标记
                        String dateStr = dateItemBean.getDate();
                        // Unchecking a recorded day: its row and its cycle are looked up, and the
                        // edit depends on whether the tapped date is the period's first day, its
                        // last day, or a day in between.
                        MenstrualDayBean dayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(dateStr);
                        MenstrualCycleBean cycleBean = DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryByDateId(dayBean.getDateId());
                        //当前经期的所有集合
                        List<MenstrualDayBean> dayList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(cycleBean.getId());
                        // Removing the first day removes the entire period, both locally and,
                        // through editType 4, on the server.
                        if (dateStr.equals(cycleBean.getStartDate())) {
                            editType = 4;
                            //点击开始直接在时间集合中删除经期
                            DataManagerFactory.getInstance().getMenstrualCycleBeanManager().delete(cycleBean);
                            DataManagerFactory.getInstance().getMenstrualDayBeanManager().delete(dayList);
                            getHistoryData(dayList.get(0).getDate(), dayList.get(dayList.size() - 1).getDate(), "");
                            toLastData();
                        } else {
                            // Removing the last day shortens the period by one; dayList still
                            // holds the removed day, so the server query covers the full original
                            // range.
                            if (dateStr.equals(dayList.get(dayList.size() - 1).getDate())) {
                                editType = 5;
                                //点击结束后删除最后一天
                                MenstrualDayBean lastDayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(dayList.get(dayList.size() - 1).getDate());
                                if (lastDayBean != null) {
                                    DataManagerFactory.getInstance().getMenstrualDayBeanManager().delete(lastDayBean);
                                    //同步服务器数据
                                    getHistoryData(dayList.get(0).getDate(), dayList.get(dayList.size() - 1).getDate(), dateStr);
                                }
                                toLastData();
                            } else {
                                // A day in the middle ends the period there, and every later day
                                // of this cycle is deleted. Example: a period from D to D + 4
                                // tapped at D + 2 gives a count of 2, and D + 3 and D + 4 are
                                // removed.
                                editType = 6;
                                //提前结束经期
                                try {
                                    int currStageDays = DateUtil.getDiffDays(DateUtil.yyyy_MM_dd.parse(dateStr), DateUtil.yyyy_MM_dd.parse(dayList.get(dayList.size() - 1).getDate()));
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(DateUtil.yyyy_MM_dd.parse(dateStr));
                                    calendar.add(Calendar.DAY_OF_MONTH, 1);//让日期加1
                                    //删除点击日期之后的经期日期
                                    for (int i = 0; i < currStageDays; i++) {
                                        // Each walked date is matched against the cycle's rows, so
                                        // dates without a row are simply passed over.
                                        for (MenstrualDayBean myDayBean : dayList) {
                                            if (DateUtil.yyyy_MM_dd.format(calendar.getTime()).equals(myDayBean.getDate())) {
                                                DataManagerFactory.getInstance().getMenstrualDayBeanManager().delete(myDayBean);
                                                break;
                                            }
                                        }
                                        calendar.add(Calendar.DAY_OF_MONTH, 1);//让日期加1
                                    }
                                    // isCurrEnd is set before toLastData so the forecast rebuilt
                                    // there already applies it.
                                    long dateTime = DateUtils.strTransTimeInMinlls(dayList.get(dayList.size() - 1).getDate());
                                    if (dateTime > DateUtils.strTransTimeInMinlls(YYYY_MM_DD_DATA.format(new Date()))) {
                                        isCurrEnd = true;
                                    }
                                    //请求历史接口
                                    toLastData();
                                    // The response trims the server record to the days up to and
                                    // including the tapped date (editType 6).
                                    getHistoryData(dayList.get(0).getDate(), dayList.get(dayList.size() - 1).getDate(), dateStr);
                                } catch (ParseException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        }
                        getMCData();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // The refused tap is undone; setChecked fires the checked-change listener
                    // again, which installs a handler holding the restored state.
                    ToastTool.showNormalLong(MenstrualActivity.this, getString(R.string.no_operate_text));
                    periodCb.setChecked(!bool);
                }
            });

        });
    }

    /**
     * When no cell is selected, this chooses today if the shown month is the current one, and
     * otherwise day 1 of the shown month. It then restores the ratings of the selected day if that
     * day has a database row. The lookup at the end reads itemBean at clickPosition, so a cell
     * must have been chosen by then.
     */
    private void setClickPosition() {
        String currDate = YYYY_MM_DD_DATA.format(nowDate);
        // Year and month come from splitting the yyyy-MM-dd text of nowDate.
        int currYear = Integer.parseInt(currDate.split("-")[0]);
        int currMonth = Integer.parseInt(currDate.split("-")[1]);
        if (stepYear == currYear && stepMonth == currMonth) {
            if (clickPosition == -1) {
                for (int i = 0; i < itemBean.size(); i++) {
                    //默认选中今天
                    if (currDate.equals(itemBean.get(i).getDate())) {
                        itemBean.get(i).setSelect(true);
                        clickPosition = i;
                    } else {
                        itemBean.get(i).setSelect(false);
                    }
                }
            }
        } else {
            if (clickPosition == -1) {
                for (int i = 0; i < itemBean.size(); i++) {
                    //默认选中当月第一天
                    int currentMonth = Integer.parseInt(itemBean.get(i).getDate().split("-")[1]);
                    int currentDay = Integer.parseInt(itemBean.get(i).getDate().split("-")[2]);
                    if (currentMonth == stepMonth) {
                        if (currentDay == 1) {
                            itemBean.get(i).setSelect(true);
                            clickPosition = i;
                        } else {
                            itemBean.get(i).setSelect(false);
                        }
                    }
                }
            }
        }
        MenstrualDayBean dayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(itemBean.get(clickPosition).getDate());
        if (dayBean != null) {
            setDayStatus(dayBean);
        }
    }


    /**
     * 视图逻辑
     */
    private void clickStateView(int position) {
        // Fills the detail panel for one cell in three passes: recorded or not, position relative
        // to the latest recorded period, then the forecast text. Each later pass may overwrite
        // texts and icons set by an earlier one. Positions beyond the list fall back to the first
        // cell.
        if (position >= itemBean.size()) {
            dateItemBean = itemBean.get(0);
        } else {
            dateItemBean = itemBean.get(position);
        }
        // Recorded day: checking the box fires the checked-change listener when the state changes,
        // which re-arms the click handler with state true, and the panel shows which day of its
        // period this is.
        if (dateItemBean.getType() == 2) {
            periodCb.setChecked(true);
            periodIsStartTv.setText(R.string.period_end_hint_text);
            selectStatusLl.setVisibility(View.VISIBLE);
            MenstrualDayBean dayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(dateItemBean.getDate());
            if (dayBean != null) {
                List<MenstrualDayBean> PeriodList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(dayBean.getDateId());
                // The row's position in the cycle's list plus one is the day number, so the third
                // row shows 3.
                for (int i = 0; i < PeriodList.size(); i++) {
                    //当前是经期的第几天
                    if (dateItemBean.getDate().equals(PeriodList.get(i).getDate())) {
                        menstrual_days_tv.setVisibility(View.VISIBLE);
                        menstrual_days_tv.setText((i + 1) + "");
                        period_type_tv.setText(R.string.in_menstruation_text);
                        break;
                    }
                }
            }
            menstrual_img.setImageResource(R.mipmap.icon_menstrual);
        } else {
            //点击的时间
            periodCb.setChecked(false);
            selectStatusLl.setVisibility(View.GONE);
            // For an unrecorded day, a recorded day within the last five days gives the end hint;
            // otherwise the start hint is shown.
            String lastStr = getLastMc(dateItemBean);
            String nextStr = getNextMc(dateItemBean);

            if (lastStr != null && nextStr != null) {
                //经期的中间 Type 1
                periodIsStartTv.setText(R.string.period_end_hint_text);
            } else if (lastStr != null && nextStr == null) {
                //前面有经期
                periodIsStartTv.setText(R.string.period_end_hint_text);
            } else if (lastStr == null && nextStr != null) {
                //后面有经期
                periodIsStartTv.setText(R.string.period_start_hint_text);
            } else {
                //没有经期
                periodIsStartTv.setText(R.string.period_start_hint_text);
            }

        }
        // Relative to the latest recorded period, earlier unrecorded dates hide the day count and
        // later ones show it; both use the temporary_data text, which the forecast pass may
        // replace.
        if (lastDayList != null && lastDayList.size() > 0) {
            //当前点击的时间早于最近经期的最后一天
            if (DateUtils.strTransTimeInMinlls(dateItemBean.getDate()) < DateUtils.strTransTimeInMinlls(lastDayList.get(lastDayList.size() - 1).getDate())) {
                if (dateItemBean.getType() != 2) {
                    menstrual_days_tv.setVisibility(View.GONE);
                    period_type_tv.setText(R.string.temporary_data);
                }
            } else {
                //当前点击的时间不早于最近经期的最后一天
                menstrual_days_tv.setVisibility(View.VISIBLE);
                period_type_tv.setText(R.string.temporary_data);
            }
            menstrual_img.setImageResource(R.mipmap.icon_menstrual);
        }

        // Only with forecasting on, the code walks forward from the tapped date one day at a time.
        // It stops at the first predicted-period date, fertile-list date or recorded date, or
        // gives up after 61 steps; day is the number of steps taken. A predicted period starting
        // three days later gives day 3 with isEnd set.
        if (periodSetBean.isForecast()) {
            //点击的是预测的类型
            int day = 0;
            boolean isEnd = false;
            boolean isE = false;
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(YYYY_MM_DD_DATA.parse(dateItemBean.getDate()));
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
            while (true) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);//让日期加1
                String date = YYYY_MM_DD_DATA.format(calendar.getTime());
                day++;
                // forecastDates is tested before ovulationDates, so a date present in both counts as a
                // predicted period.
                if (forecastDates.contains(date)) {
                    isEnd = true;
                    break;
                }
                if (ovulationDates.contains(date)) {
                    isE = true;
                    break;
                }
                if (strPeriod.contains(date)) {
                    break;
                }
                if (day > 60) {
                    break;
                }
            }
            // An ordinary day shows the distance to the next predicted period or fertile-list day,
            // or its own month/day when neither is met first.
            if (dateItemBean.getType() == 0) {
                if (isEnd) {
                    menstrual_days_tv.setText(day + "");
                    period_type_tv.setText(R.string.predicted_period_text);
                    menstrual_img.setImageResource(R.mipmap.icon_menstrual);
                } else {
                    if (isE) {
                        menstrual_days_tv.setText(day + "");
                        period_type_tv.setText(R.string.predicted_fertile_period_text);
                        menstrual_img.setImageResource(R.mipmap.icon_menstrual_easy);
                    } else {
                        // substring(5) drops the year and its dash from yyyy-MM-dd, leaving MM-dd,
                        // which is shown as MM/dd.
                        menstrual_days_tv.setText(dateItemBean.getDate().substring(5).replace("-", "/"));
                        period_type_tv.setText(R.string.temporary_data);
                        menstrual_img.setImageResource(R.mipmap.icon_menstrual);
                    }

                }
            } else if (dateItemBean.getType() == 1) {
                // Day within a predicted period: the index of the date in forecastDates, taken modulo
                // currPeriod, plus one. With currPeriod 5, index 7 gives 7 % 5 = 2 and the text 3.
                // A date absent from forecastDates keeps index 0 and shows 1.
                int day1 = 0;
                for (int i = 0; i < forecastDates.size(); i++) {
                    if (forecastDates.get(i).equals(dateItemBean.getDate())) {
                        day1 = i;
                        break;
                    }
                }
                if (day1 >= currPeriod) {
                    day1 = day1 % currPeriod;//经期时间
                }
                menstrual_days_tv.setText((day1 + 1) + "");
                period_type_tv.setText(R.string.in_predicted_period_text);
                menstrual_img.setImageResource(R.mipmap.icon_menstrual);
            } else if (dateItemBean.getType() == 4) {
                // Fertile-list days use the same numbering, with the index taken modulo 10, so
                // index 12 shows 3.
                int day4 = 0;
                for (int i = 0; i < ovulationDates.size(); i++) {
                    if (ovulationDates.get(i).equals(dateItemBean.getDate())) {
                        day4 = i;
                        break;
                    }
                }
                if (day4 >= 10) {
                    day4 = day4 % 10;
                }
                menstrual_days_tv.setText((day4 + 1) + "");
                period_type_tv.setText(R.string.in_fertile_period_text);
                menstrual_img.setImageResource(R.mipmap.icon_menstrual_easy);
            } else if (dateItemBean.getType() == 3) {
                // Type 3 reaches a cell only through the ovulation entries copied by hasSameType,
                // and the panel shows the date itself.
                menstrual_days_tv.setText(dateItemBean.getDate().substring(5).replace("-", "/"));
                period_type_tv.setText(R.string.on_ovulation_day);
                menstrual_img.setImageResource(R.mipmap.icon_menstrual_ovulate);
            }
        }
    }

    /**
     * Shows the stored pain, blood and mood levels of one recorded day and binds the three radio
     * groups to that day. Listeners are removed while the buttons are reset, because clearCheck
     * reports id -1, which the listeners below would treat as level 3 and then save and sync. Each
     * later choice updates the row and re-sends the period's server record through getHistoryData.
     */
    private void setDayStatus(MenstrualDayBean dayBean) {
        // The cycle's rows are fetched once, and their first and last dates bound the server query
        // for every later rating change.
        List<MenstrualDayBean> PeriodList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(dayBean.getDateId());
        painLevel = dayBean.getPainLevel();
        bloodLevel = dayBean.getBloodLevel();
        moodLevel = dayBean.getMoodLevel();

        pain_rg.setOnCheckedChangeListener(null);
        blood_rg.setOnCheckedChangeListener(null);
        mood_rg.setOnCheckedChangeListener(null);

        pain_rg.clearCheck();
        blood_rg.clearCheck();
        mood_rg.clearCheck();
        // Level 0 leaves all three buttons unchecked; any nonzero value other than 1 or 2 checks
        // the third button.
        if (painLevel != 0) {
            if (painLevel == 1) {
                pain_level_1.setChecked(true);
            } else if (painLevel == 2) {
                pain_level_2.setChecked(true);
            } else {
                pain_level_3.setChecked(true);
            }
        } else {

            pain_level_1.setChecked(false);
            pain_level_2.setChecked(false);
            pain_level_3.setChecked(false);
        }
        if (bloodLevel != 0) {
            if (bloodLevel == 1) {
                blood_level_1.setChecked(true);
            } else if (bloodLevel == 2) {
                blood_level_2.setChecked(true);
            } else {
                blood_level_3.setChecked(true);
            }
        } else {

            blood_level_1.setChecked(false);
            blood_level_2.setChecked(false);
            blood_level_3.setChecked(false);
        }
        if (moodLevel != 0) {
            if (moodLevel == 1) {
                mood_level_1.setChecked(true);
            } else if (moodLevel == 2) {
                mood_level_2.setChecked(true);
            } else {
                mood_level_3.setChecked(true);
            }
        } else {

            mood_level_1.setChecked(false);
            mood_level_2.setChecked(false);
            mood_level_3.setChecked(false);
        }


        // Any checked id other than the first two buttons maps to level 3.
        pain_rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.pain_level_1) {
                painLevel = 1;
            } else if (checkedId == R.id.pain_level_2) {
                painLevel = 2;
            } else {
                painLevel = 3;
            }
            // The same dayBean object is updated by all three listeners, so each save carries the
            // latest values of the other two levels as well.
            dayBean.setPainLevel(painLevel);
            DataManagerFactory.getInstance().getMenstrualDayBeanManager().update(dayBean);
            getHistoryData(PeriodList.get(0).getDate(), PeriodList.get(PeriodList.size() - 1).getDate(), dayBean);
        });
        blood_rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.blood_level_1) {
                bloodLevel = 1;
            } else if (checkedId == R.id.blood_level_2) {
                bloodLevel = 2;
            } else {
                bloodLevel = 3;
            }
            dayBean.setBloodLevel(bloodLevel);
            DataManagerFactory.getInstance().getMenstrualDayBeanManager().update(dayBean);
            getHistoryData(PeriodList.get(0).getDate(), PeriodList.get(PeriodList.size() - 1).getDate(), dayBean);
        });

        mood_rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.mood_level_1) {
                moodLevel = 1;
            } else if (checkedId == R.id.mood_level_2) {
                moodLevel = 2;
            } else {
                moodLevel = 3;
            }
            dayBean.setMoodLevel(moodLevel);
            DataManagerFactory.getInstance().getMenstrualDayBeanManager().update(dayBean);
            getHistoryData(PeriodList.get(0).getDate(), PeriodList.get(PeriodList.size() - 1).getDate(), dayBean);
        });
    }

    /**
     * Pairs with the registration in init, so the bus stops delivering events to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The month arrows move jumpMonth by one and clear the selection. upDataMonth runs first so
     * getPredictDate sees the new stepYear and stepMonth, and getMCData runs last so the grid
     * picks up recorded and predicted days. The other two entries open the history and settings
     * screens.
     */
    @OnClick({R.id.last_date_iv, R.id.next_date_iv, R.id.period_history_ll, R.id.cycle_set_ll})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.last_date_iv) {
            jumpMonth--;
            clickPosition = -1;
            upDataMonth();
            getPredictDate(false);
            getMCData();
        } else if (id == R.id.next_date_iv) {
            jumpMonth++;
            clickPosition = -1;
            upDataMonth();
            getPredictDate(true);
            getMCData();
        } else if (id == R.id.period_history_ll) {
            showActivity(MenstrualHistoryActivity.class);
        } else if (id == R.id.cycle_set_ll) {
            showActivity(PeriodSetActivity.class, 1);
        }
    }

    /**
     * Receives string events on the main thread. After a history deletion, the latest cycle and
     * the grid are rebuilt. After a settings change, the settings are read again first so
     * currCycle, currPeriod and the forecast use the new values. In both cases getMCData runs
     * after upDataMonth and toLastData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String event) {
        if ("event_menstrual_history_delete".equals(event)) {
            //删除了历史数据
            toLastData();
            upDataMonth();
            getMCData();
        } else if ("event_menstrual_period_set".equals(event)) {
            //更新了设置，重新读取本地设置数据
            periodSetBean = SpUtils.getShareData("last_period_info", PeriodTimeSetBean.class);
            //重新计算日期刷新数据
            upDataMonth();
            toLastData();
            getMCData();
        }
    }

    /**
     * 更新显示
     */
    public void upDataMonth() {
        // Turns jumpMonth into the shown year and month and rebuilds itemBean. stepMonth starts as
        // currentMonth + jumpMonth and is folded into 1 to 12. From month 11, +1 gives 12 in the
        // same year, and +2 gives 13, which becomes month 1 of the next year. Going back, -11
        // gives 0, which becomes month 12 of last year, and -12 gives -1, which becomes month 11
        // of last year.
        itemBean.clear();
        // Year and month are read from the clock on every call, not from nowDate.
        currentYear = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.ENGLISH).format(new Date()));
        currentMonth = Integer.parseInt(new SimpleDateFormat("MM", Locale.ENGLISH).format(new Date()));
        stepMonth = currentMonth + jumpMonth;
        if (stepMonth > 0) {
            // An exact multiple of 12 is December of the year before the one that plain division
            // gives, hence the -1 on the year.
            if (stepMonth % 12 == 0) {
                stepYear = currentYear + stepMonth / 12 - 1;
                stepMonth = 12;
            } else {
                stepYear = currentYear + stepMonth / 12;
                stepMonth = stepMonth % 12;
            }
        } else {
            // Java division and remainder truncate toward zero, so -1 / 12 is 0 and -1 % 12 is -1;
            // the extra year back and the +12 correct for that.
            stepYear = currentYear - 1 + stepMonth / 12;
            stepMonth = stepMonth % 12 + 12;
        }
        LogUtils.e("stepMonth----->" + stepMonth + "-----stepYear------->" + stepYear);

        getCalendar(stepYear, stepMonth);
    }

    /**
     * Loads the month metrics from SpecialCalendar into the fields that getWeekDay reads, builds
     * the cells, and shows the title as year/month. The leap flag of the shown year is reused for
     * the previous month's length.
     */
    private void getCalendar(int year, int month) {
        isLeapyear = sc.isLeapYear(year);              //是否为闰年
        daysOfMonth = sc.getDaysOfMonth(isLeapyear, month);  //某月的总天数
        dayOfWeek = sc.getWeekdayOfMonth(year, month);      //某月第一天为星期几
        lastMonthDays = sc.getDaysOfMonth(isLeapyear, month - 1);
        //上一个月的总天数
        getWeekDay(year, month);
        dateText.setText(year + "/" + month);
    }


    /**
     * Appends up to 42 cells, six rows of seven. These are dayOfWeek leading cells from the
     * previous month, every day of the shown month, then next-month days until one falls on a
     * Sunday, so the last row ends on a Saturday. Only cells of the shown month get true as the
     * third constructor argument.
     */
    private void getWeekDay(int stepYear, int stepMonth) {
        int count = 1;
        for (int i = 0; i < 42; i++) {
            if (i < dayOfWeek) {//前一个月
                // Leading cells count back from the previous month's end: with dayOfWeek 3 and a
                // 30-day previous month they show days 28, 29 and 30.
                int lastMonthDay = lastMonthDays - dayOfWeek + 1;
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, stepYear);
                // For January this is -1; the default lenient Calendar rolls it into December of
                // the year before.
                calendar.set(Calendar.MONTH, stepMonth - 2);//月份从0开始算
                calendar.set(Calendar.DAY_OF_MONTH, lastMonthDay + i);
                itemBean.add(new DateItemBean(getStrDate(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), lastMonthDay + i),
                        DateUtils.DateTransTimeInMills(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), lastMonthDay + i).longValue(), false));
            } else if (i < dayOfWeek + daysOfMonth) {
                int day = i - dayOfWeek + 1;//得到的日期
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, stepYear);
                calendar.set(Calendar.MONTH, stepMonth - 1);//月份从0开始算
                calendar.set(Calendar.DAY_OF_MONTH, day);
                itemBean.add(new DateItemBean(getStrDate(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), day),
                        DateUtils.DateTransTimeInMills(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), day).longValue(), true));
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, stepYear);
                // stepMonth used directly as a 0-based index is the following month; for December
                // the value 12 rolls into January of the next year.
                calendar.set(Calendar.MONTH, stepMonth);//月份从0开始算
                calendar.set(Calendar.DAY_OF_MONTH, count);
                int week = calendar.get(Calendar.DAY_OF_WEEK);
                // Calendar.SUNDAY is 1, so the grid stops just before the first Sunday of the next
                // month.
                if (week == 1) {
                    break;
                } else if (week == 7) {
                    itemBean.add(new DateItemBean(getStrDate(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), count),
                            DateUtils.DateTransTimeInMills(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), count).longValue(), false));
                } else {
                    itemBean.add(new DateItemBean(getStrDate(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), count),
                            DateUtils.DateTransTimeInMills(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), count).longValue(), false));
                }
                count++;
            }
        }

    }

    /**
     * Loads the recorded days between the grid's first and last cells into recordedDays and strPeriod,
     * then lets getUpdate apply all cell types. itemBean must already be built, because the query
     * range comes from its two ends.
     */
    private void getMCData() {
        strPeriod.clear();
        recordedDays.clear();
        List<MenstrualDayBean> PeriodList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryBetweenDate(itemBean.get(0).getDate(), itemBean.get(itemBean.size() - 1).getDate());
        if (PeriodList != null && PeriodList.size() > 0) {
            for (MenstrualDayBean actionBean : PeriodList) {
                DateItemBean agendaItem = new DateItemBean(actionBean.getDate());
                recordedDays.add(agendaItem);
                strPeriod.add(actionBean.getDate());
            }
            List<MenstrualCycleBean> cycleBeans = DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryAll();
        }
        getUpdate();
    }


    /**
     * Finds the predicted period start near the current month. i is the number of calendar months
     * from recordDate to nowDate; switchDate moves forward i cycles and then back one. Example:
     * recordDate two months before now with currCycle 28 gives i = 2, so +56 then -28 days, ending
     * at recordDate + 28. In the same month i is 0 and switchDate becomes recordDate - 28.
     * getForecast then builds the lists from that date.
     */
    private void getPredictDate(Date recordDate, Date nowDate) {
        Calendar recordC = Calendar.getInstance();
        Calendar nowC = Calendar.getInstance();
        recordC.setTime(recordDate);
        nowC.setTime(nowDate);
        LogUtils.e(YYYY_MM_DD_DATA.format(recordDate) + "---" + YYYY_MM_DD_DATA.format(nowDate));
        //相差的月份数
        int i = (nowC.get(Calendar.YEAR) - recordC.get(Calendar.YEAR)) * 12 + nowC.get(Calendar.MONTH) - recordC.get(Calendar.MONTH);
        LogUtils.e("当前月份预测的经期时间---i----->" + i);
        if (i > 0) {
            for (int y = 0; y < i; y++) {
                if (y == 0) {
                    switchDate = calculateDate(recordDate, currCycle);
                } else {
                    switchDate = calculateDate(switchDate, currCycle);

                }
            }
        } else {
            switchDate = recordDate;
        }
        //得到现在的周期
        switchDate = calculateDate(switchDate, -currCycle);
        LogUtils.e("当前月份预测的经期时间---switchDate----->" + YYYY_MM_DD_DATA.format(switchDate));
        getForecast(switchDate);
    }

    /**
     * Moves switchDate when the shown month changes by making five candidates, each currCycle days
     * further forward or back. The first candidate whose year is not after stepYear and whose
     * month is at least stepMonth - 1 becomes switchDate; if none passes, switchDate stays at the
     * fifth. With stepMonth 6 in the same year, month 5 passes and month 4 does not. getForecast
     * runs on the result.
     */
    private void getPredictDate(boolean isNext) {
        //预测的日期
        String[] fD = YYYY_MM_DD_DATA.format(switchDate).split("-");
        LogUtils.e("当前月份预测的经期时间2---switchDate----->" + YYYY_MM_DD_DATA.format(switchDate));
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            if (isNext) {
                switchDate = calculateDate(switchDate, currCycle);
            } else {
                switchDate = calculateDate(switchDate, -currCycle);
            }
            strings.add(YYYY_MM_DD_DATA.format(switchDate));
            if (i == 4) {
                LogUtils.e("当前月份预测的经期时间2---List----->" + JsonUtils.toJson(strings));
                for (int j = 0; j < strings.size(); j++) {
                    String[] disD = strings.get(j).split("-");
                    if (isNext) {
                        //如果预测的时间（月份）在滑动的时间（月份）之后
                        if (((stepYear - Integer.parseInt(disD[0])) >= 0) && ((Integer.parseInt(disD[1]) - stepMonth) >= -1)) {
                            String dStr = disD[0] + "-" + disD[1] + "-" + disD[2];
                            // switchDate still refers to the fifth candidate's Date object, which
                            // is reset here to the chosen day.
                            switchDate.setTime(DateUtils.strTransTimeInMinlls(dStr));
                            break;
                        }
                    } else {
                        if (((Integer.parseInt(disD[0]) - stepYear) <= 0) && ((Integer.parseInt(disD[1]) - stepMonth) >= -1)) {
                            String dStr = disD[0] + "-" + disD[1] + "-" + disD[2];
                            switchDate.setTime(DateUtils.strTransTimeInMinlls(dStr));
                            break;
                        }
                    }
                }
                getForecast(switchDate);
                break;
            }
        }
    }


    /**
     * With forecasting on, rebuilds the predicted period list (forecastDays) and the fertile list
     * (ovulationDays) from forecastDate, one cycle per pass. A block is kept with its fertile entries
     * when nothing is recorded or the latest recorded period ends before the block does. A block
     * ending within the recorded period is kept without fertile entries, and only if it ends after
     * today and isCurrEnd is false. forecastDates and ovulationDates are filled only on the final pass.
     */
    private void getForecast(Date forecastDate) {
        forecastDays.clear();
        ovulationDays.clear();
        forecastDates.clear();
        ovulationDates.clear();
        LogUtils.e("forecastDate------" + YYYY_MM_DD_DATA.format(forecastDate));
        if (periodSetBean.isForecast()) {
            //经期周期
            int currCycle = this.currCycle;
            //经期天数
            int currPeriod = this.currPeriod;
            int startYear = Integer.parseInt(YYYY_MM_DD_DATA.format(forecastDate).split("-")[0]);
            int startMonth = Integer.parseInt(YYYY_MM_DD_DATA.format(forecastDate).split("-")[1]);
            while (true) {
                List<DateItemBean> forecastList = SpecialCalendar.getDateList(forecastDate, currPeriod, 1);
                List<DateItemBean> ovulationList = SpecialCalendar.calculateOvulationPeriod(forecastDate, currCycle, true);
                //如果本地记录时间 大于  系统计算的时间
                if (lastDayList != null && lastDayList.size() > 0) {
                    if (DateUtils.strTransTimeInMinlls(lastDayList.get(lastDayList.size() - 1).getDate()) < DateUtils.strTransTimeInMinlls(forecastList.get(forecastList.size() - 1).getDate())) {
                        forecastDays.addAll(forecastList);
                        //对时间进行排序
                        Collections.sort(ovulationList, (o1, o2) -> (int) (o1.getInsertTime() - o2.getInsertTime()));
                        ovulationDays.addAll(ovulationList);
                    } else {
                        //如果预测的经期结束时间大于当前时间 并且当前的经期没有结束
                        if (DateUtils.strTransTimeInMinlls(forecastList.get(forecastList.size() - 1).getDate()) > DateUtils.strTransTimeInMinlls(YYYY_MM_DD_DATA.format(new Date()))) {
                            if (!isCurrEnd) {
                                forecastDays.addAll(forecastList);
                            }
                        }
                    }
                } else {
                    forecastDays.addAll(forecastList);
                    //对时间进行排序
                    Collections.sort(ovulationList, (o1, o2) -> (int) (o1.getInsertTime() - o2.getInsertTime()));
                    ovulationDays.addAll(ovulationList);
                }
                // The next pass starts one cycle later; the loop ends once the current block's
                // last day falls at least two months after the start month.
                forecastDate = calculateDate(forecastDate, currCycle);
                int forecastYear = Integer.parseInt(forecastList.get(forecastList.size() - 1).getDate().split("-")[0]);
                int forecastMonth = Integer.parseInt(forecastList.get(forecastList.size() - 1).getDate().split("-")[1]);
                // Months in later years are counted on: from start month 11, a block ending in
                // month 1 of the next year gives 13 - 11 = 2 and ends the loop.
                if ((forecastYear - startYear) > 0) {
                    int yearGap = forecastYear - startYear;
                    forecastMonth = forecastMonth + yearGap * 12;
                }
                int month = forecastMonth - startMonth;
                //预测范围至少两个月
                if (month < 2) {
                    continue;
                }
                LogUtils.e("forecastMonth------" + month + "---forecastMonth---" + forecastMonth + "---currMonth---" + startMonth);
                for (DateItemBean dateItemBean : forecastDays) {
                    forecastDates.add(dateItemBean.getDate());
                }
                for (DateItemBean dateItemBean : ovulationDays) {
                    ovulationDates.add(dateItemBean.getDate());
                }
                break;
            }
        }
    }


    /**
     * 日历数据类型判断设置
     */
    private void getUpdate() {
        // Resets every cell to type 0 and chooses the default selection. Types are then applied in
        // the order fertile list, predicted, recorded, so a later list overrides an earlier one on
        // a shared date; a recorded day shows as 2 even where a period was predicted. The adapter
        // then receives the list, and the detail panel is refreshed for the selected cell.
        for (DateItemBean dateItemBean : itemBean) {
            dateItemBean.setType(0);
        }
        setClickPosition();

        hasSameType(itemBean, ovulationDays, 4);
        hasSameType(itemBean, forecastDays, 1);
        hasSameType(itemBean, recordedDays, 2);
        adapter.UpdateData(itemBean);

        if (clickPosition != -1) {
            clickStateView(clickPosition);
        }

    }

    /**
     * Builds the yyyy-MM-dd text that every date comparison in this class relies on; month 3 and
     * day 7 become 03 and 07.
     */
    private String getStrDate(int year, int month, int day) {
        return year + "-" + getStr(month + "", 2) + "-" + getStr(day + "", 2);
    }

    /**
     * Left-pads with zeros up to strLength; longer strings come back unchanged, so "7" with length
     * 2 gives "07" and "123" stays "123".
     */
    public static String getStr(String s, int strLength) {
        while (s.length() < strLength) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * Returns a new Date numberOfDays later, or earlier when the number is negative; Calendar
     * carries the change across month and year ends, and the argument itself is not modified.
     */
    public static Date calculateDate(Date date, int numberOfDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, numberOfDays);
        return calendar.getTime();
    }

    /**
     * Copies a type onto every cell whose date string equals one in hasList. With type 4 each cell
     * takes the entry's own type, which is how ovulation type 3 reaches the grid. Type 2 is
     * applied only to cells whose insertTime is before nowDate, and other types are set as given.
     * Every cell is compared with every entry.
     */
    public void hasSameType(List<DateItemBean> allList, List<DateItemBean> hasList, int type) {
        for (int i = 0; i < allList.size(); i++) {
            DateItemBean item = allList.get(i);
            for (DateItemBean day : hasList) {
                if (item.getDate().equals(day.getDate())) {
                    if (day.getDate() != null) {
                        item.setDate(day.getDate());
                    }
                    if (type == 4) {
                        item.setType(day.getType());
                    } else {
                        if (type == 2) {
                            if (item.getInsertTime() < nowDate.getTime()) {
                                item.setType(type);
                            }
                        } else {
                            item.setType(type);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the nearest recorded date among the given date and the five days before it, querying
     * one day at a time, or null when none has a row.
     */
    private String getLastMc(DateItemBean bean) {
        String lastStr;
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(YYYY_MM_DD_DATA.parse(bean.getDate()));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        //当天及前5天内的判定
        for (int j = 0; j <= 5; j++) {
            lastStr = YYYY_MM_DD_DATA.format(calendar.getTime());
            MenstrualDayBean currBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(lastStr);
            if (currBean != null) {
                return currBean.getDate();
            }
            //让日期减1
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return null;
    }

    /**
     * Returns the nearest recorded date from the given date forward, checking periodDays + 5 dates
     * in total, or null; with a 5-day setting it checks the date and the nine days after it.
     */
    private String getNextMc(DateItemBean bean) {
        String lastStr;
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(YYYY_MM_DD_DATA.parse(bean.getDate()));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        //经期天数+5天内的判定
        for (int j = 0; j < periodSetBean.getPeriodDays() + 5; j++) {
            lastStr = YYYY_MM_DD_DATA.format(calendar.getTime());
            MenstrualDayBean currBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(lastStr);
            if (currBean != null) {
                return currBean.getDate();
            }
            //让日期加1
            calendar.add(Calendar.DAY_OF_MONTH, 1);

        }
        return null;
    }


    /**
     * Fetches the server period records between two days, sent as seconds. The callback rebuilds
     * one record's day list for editType 1, 2 or 3 by combining it with the newly filled days,
     * then posts it through getHistoryEditData. The sign is added last so it covers the other
     * parameters; other editType values do nothing here.
     */
    private void getHistoryData(String startTime, String endTime, List<MenstrualDayBean> historyList) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("device_mac", "");
        map.put("device_name", "");
        map.put("start_time", String.valueOf(DateUtils.strTransTimeInMinlls(startTime) / 1000L));
        map.put("end_time", String.valueOf(DateUtils.strTransTimeInMinlls(endTime) / 1000L));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHistoryPeriod(map),
                periodHistoryList -> {
                    if (periodHistoryList.size() > 0) {
                        // Both maps key the records by their position in the response, and
                        // position 0 is the record that gets edited.
                        Map<Integer, Integer> idMap = new HashMap<>();
                        Map<Integer, PeriodHistoryBean> listMap = new HashMap<>();
                        //获取数据需要修改的那个数据源
                        for (int i = 0; i < periodHistoryList.size(); i++) {
                            idMap.put(i, periodHistoryList.get(i).getId());
                            listMap.put(i, periodHistoryList.get(i));
                        }
                        LogUtils.e("返回的经期历史集合======》" + JsonUtils.toJson(listMap));

                        List<PeriodDayBean> dayBeans = new ArrayList<>();
                        if (historyList != null && historyList.size() > 0) {
                            for (MenstrualDayBean bean : historyList) {
                                // Each new day becomes a PeriodDayBean carrying its three levels
                                // and its day start in seconds.
                                PeriodDayBean dayBean = new PeriodDayBean(bean.getPainLevel(), bean.getBloodLevel(), bean.getMoodLevel(), DateUtils.strTransTimeInMinlls(bean.getDate()) / 1000L);
                                dayBeans.add(dayBean);
                            }
                        }
                        switch (editType) {
                            // Merge: the first record's days, then the filled days, then the
                            // second record's days; the end is the second record's end time and
                            // the first record's id is kept.
                            case 1:
                                String endStr = YYYY_MM_DD_DATA.format(Long.valueOf(periodHistoryList.get(1).getEndTime() * 1000L));
                                List<PeriodDayBean> hisList1 = new ArrayList<>();
                                hisList1.addAll(periodHistoryList.get(0).getHistory());
                                hisList1.addAll(dayBeans);
                                if (listMap.get(1) != null) {
                                    hisList1.addAll(listMap.get(1).getHistory());
                                }
                                LogUtils.e("editType---id--->" + idMap.get(0) + "---start---" + startTime + "---end---" + endStr + "---history--->" + JsonUtils.toJson(hisList1));
                                getHistoryEditData(String.valueOf(idMap.get(0)), startTime, endStr, hisList1);

                                break;
                            // Extend later: the new days are appended and the end moves to the
                            // last new day.
                            case 2:
                                String endStr2 = YYYY_MM_DD_DATA.format(Long.valueOf(dayBeans.get(dayBeans.size() - 1).getDay_time() * 1000L));
                                List<PeriodDayBean> hisList2 = new ArrayList<>();
                                hisList2.addAll(listMap.get(0).getHistory());
                                hisList2.addAll(dayBeans);
                                LogUtils.e("editType---id--->" + idMap.get(0) + "---start---" + startTime + "---end---" + endStr2 + "---history--->" + JsonUtils.toJson(hisList2));
                                getHistoryEditData(String.valueOf(idMap.get(0)), startTime, endStr2, hisList2);
                                break;
                            // Extend earlier: the new days go first and the start moves to the
                            // first new day.
                            case 3:
                                String starStr3 = YYYY_MM_DD_DATA.format(Long.valueOf(dayBeans.get(0).getDay_time() * 1000L));
                                List<PeriodDayBean> hisList3 = new ArrayList<>();
                                hisList3.addAll(dayBeans);
                                hisList3.addAll(listMap.get(0).getHistory());
                                LogUtils.e("editType---id--->" + idMap.get(0) + "---start---" + starStr3 + "---end---" + endTime + "---history--->" + JsonUtils.toJson(hisList3));
                                getHistoryEditData(String.valueOf(idMap.get(0)), starStr3, endTime, hisList3);
                                break;
                        }


                    }
                },
                throwable -> LogUtils.e("getHistoryData  Error: " + ((ApiException) throwable).getDisplayMessage()));
    }

    /**
     * 删除/重新添加
     */
    private void getHistoryData(String startTime, String endTime, String date) {
        // Fetches the records in the range and flattens all their days into periodIdList. For
        // editType 4 it deletes the first record; for 5 it drops the last day and posts the
        // shortened record; for 6 it keeps days up to and including date and posts those. A
        // rebuilt record keeps the first record's id and the given start time.
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("device_mac", "");
        map.put("device_name", "");
        map.put("start_time", String.valueOf(DateUtils.strTransTimeInMinlls(startTime) / 1000L));//周期的开始时间
        map.put("end_time", String.valueOf(DateUtils.strTransTimeInMinlls(endTime) / 1000L));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHistoryPeriod(map),
                periodHistoryList -> {
                    if (periodHistoryList.size() > 0) {
                        //获取所有的姨妈历史数据源
                        Map<Integer, Integer> idMap = new HashMap<>();
                        List<PeriodDayBean> periodIdList = new ArrayList<>();
                        //获取数据需要修改的那个数据源
                        for (int i = 0; i < periodHistoryList.size(); i++) {
                            idMap.put(i, periodHistoryList.get(i).getId());
                            periodIdList.addAll(periodHistoryList.get(i).getHistory());
                        }
                        LogUtils.e("返回的经期历史集合======》" + periodIdList.toString());

                        switch (editType) {
                            case 4: {
                                LogUtils.e("editType---id--->" + idMap.get(0));
                                getHistoryDeleteData(String.valueOf(idMap.get(0)));
                                break;
                            }
                            case 5: {
                                // The last entry is taken to be the removed last day, so the
                                // entries are expected to arrive in day order.
                                periodIdList.remove(periodIdList.size() - 1);
                                String endStr5 = YYYY_MM_DD_DATA.format(Long.valueOf(periodIdList.get(periodIdList.size() - 1).getDay_time() * 1000L));
                                LogUtils.e("需要保存的经期集合==Type_5====》" + JsonUtils.toJson(periodIdList));
                                getHistoryEditData(String.valueOf(idMap.get(0)), startTime, endStr5, periodIdList);
                                break;
                            }
                            case 6: {
                                List<PeriodDayBean> hisList6 = new ArrayList<>();
                                Calendar calendar = Calendar.getInstance();
                                try {
                                    calendar.setTime(DateUtil.yyyy_MM_dd.parse(date));
                                } catch (ParseException e) {
                                    throw new RuntimeException(e);
                                }
                                calendar.add(Calendar.DAY_OF_MONTH, 1);//让日期加1
                                //保留到点击日期为止的数据
                                for (int i = 0; i < periodIdList.size(); i++) {
                                    // Example: entries for D to D + 4 with date D + 2 keep D, D +
                                    // 1 and D + 2; if no entry matches, every entry is kept.
                                    hisList6.add(periodIdList.get(i));
                                    if (date.equals(YYYY_MM_DD_DATA.format(Long.valueOf(periodIdList.get(i).getDay_time() * 1000L)))) {
                                        break;
                                    }
                                }

                                String endStr = YYYY_MM_DD_DATA.format(Long.valueOf(hisList6.get(hisList6.size() - 1).getDay_time() * 1000L));
                                LogUtils.e("需要保存的经期集合==Type_6====》" + JsonUtils.toJson(hisList6));
                                getHistoryEditData(String.valueOf(idMap.get(0)), startTime, endStr, hisList6);

                                break;
                            }
                        }

                    }
                },
                throwable -> LogUtils.e("getHistoryData  Error: " + ((ApiException) throwable).getDisplayMessage()));
    }

    /**
     * 本地修改
     */
    private void getHistoryData(String startTime, String endTime, MenstrualDayBean dayBean) {
        // Sends one day's changed ratings. It queries the records of its period, with end_time
        // pushed 60 * 59 + 60 = 3600 seconds past the last day's start. It then finds the record
        // holding the day, writes the three levels into that entry, and posts the record's full
        // history with its own id, start and end. The break leaves only the inner loop, so a later
        // record with the same day replaces historyBean.
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("device_mac", "");
        map.put("device_name", "");
        map.put("start_time", String.valueOf(DateUtils.strTransTimeInMinlls(startTime) / 1000L));//周期的开始时间
        map.put("end_time", String.valueOf(DateUtils.strTransTimeInMinlls(endTime) / 1000L + ((60 * 59) + 60)));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHistoryPeriod(map),
                periodHistoryList -> {
                    if (periodHistoryList.size() > 0) {
                        LogUtils.e("获取一天的数据" + JsonUtils.toJson(periodHistoryList));
                        //获取数据需要修改的那个数据源
                        PeriodHistoryBean historyBean = new PeriodHistoryBean();
                        List<PeriodDayBean> beans = new ArrayList<>();
                        for (int i = 0; i < periodHistoryList.size(); i++) {
                            for (PeriodDayBean bean : periodHistoryList.get(i).getHistory()) {
                                String date = YYYY_MM_DD_DATA.format(Long.valueOf(bean.getDay_time() * 1000L));
                                if (date.equals(dayBean.getDate())) {
                                    bean.setAche(dayBean.getPainLevel());
                                    bean.setBlood(dayBean.getBloodLevel());
                                    bean.setMood(dayBean.getMoodLevel());
                                    historyBean = periodHistoryList.get(i);
                                    break;
                                }
                            }
                        }
                        List<PeriodDayBean> list = historyBean.getHistory();
                        LogUtils.e("修改的数据集合=======》" + JsonUtils.toJson(list));
                        // The record's own start and end, already in seconds, are sent back
                        // unchanged through the int overload.
                        getHistoryEditData(String.valueOf(historyBean.getId()), historyBean.getStartTime().intValue(), historyBean.getEndTime().intValue(), list);
                    }
                },
                throwable -> LogUtils.e("getHistoryData  Error: " + ((ApiException) throwable).getDisplayMessage()));
    }


    /**
     * Posts a rebuilt record whose start and end are already in seconds, together with the current
     * settings' period and cycle lengths and the history as JSON. The response body is ignored and
     * failures are only logged.
     */
    private void getHistoryEditData(String id, int startTime, int endTime, List<PeriodDayBean> history) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("device_mac", "");
        map.put("device_name", "");
        map.put("id", id);
        map.put("start_time", String.valueOf(startTime));//周期的开始时间
        map.put("end_time", String.valueOf(endTime));
        map.put("stage_days", String.valueOf(periodSetBean.getPeriodDays()));
        map.put("cycle_days", String.valueOf(periodSetBean.getCycleDays()));
        map.put("history", JsonUtils.toJson(history));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postPeriodEdit(map),
                periodHistoryList -> {
                },
                throwable -> LogUtils.e("getHistoryEditData  Error: " + ((ApiException) throwable).getDisplayMessage()));
    }

    /**
     * Same post as the overload above, but the yyyy-MM-dd start and end texts are converted to
     * seconds here.
     */
    private void getHistoryEditData(String id, String startTime, String endTime, List<PeriodDayBean> history) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("device_mac", "");
        map.put("device_name", "");
        map.put("id", id);
        map.put("start_time", String.valueOf(DateUtils.strTransTimeInMinlls(startTime) / 1000L));//周期的开始时间
        map.put("end_time", String.valueOf(DateUtils.strTransTimeInMinlls(endTime) / 1000L));
        map.put("stage_days", String.valueOf(periodSetBean.getPeriodDays()));
        map.put("cycle_days", String.valueOf(periodSetBean.getCycleDays()));
        map.put("history", JsonUtils.toJson(history));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postPeriodEdit(map),
                periodHistoryList -> {
                },
                throwable -> LogUtils.e("getHistoryEditData  Error: " + ((ApiException) throwable).getDisplayMessage()));
    }


    /**
     * Asks the server to delete the record with this id; only the common parameters, the id and
     * the signature are sent, and failures are logged.
     */
    private void getHistoryDeleteData(String id) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("id", id);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getPeriodDelete(map),
                periodHistoryList -> {
                },
                throwable -> LogUtils.e("deleteHistory  Error: " + ((ApiException) throwable).getDisplayMessage()));
    }


}
