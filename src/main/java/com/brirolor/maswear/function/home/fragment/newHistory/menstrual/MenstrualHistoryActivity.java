/*
 * Shows the user's menstrual cycle history as a list under a year heading. init styles the title
 * bar, reads the saved period settings from shared preferences and attaches a
 * MenstrualYearAdapter. Every onResume clears the three working lists and calls getPeriodData for
 * the span from 1 January five years back to 31 December of the current year. getPeriodData loads
 * the cycles in that span, attaches each cycle's day records up to today, sorts cycles by start
 * date, turns each into a MenstrualItemBean and passes one MenstrualHistoryBean to the adapter.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.brirolor.database.bean.MenstrualCycleBean;
import com.brirolor.database.bean.MenstrualDayBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.R;
import com.brirolor.maswear.base.activity.BaseActivity;
import com.brirolor.maswear.base.title.TitleBar;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.adapter.MenstrualYearAdapter;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.MenstrualHistoryBean;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.MenstrualItemBean;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.PeriodDayBean;
import com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean.PeriodTimeSetBean;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.JsonUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MenstrualHistoryActivity extends BaseActivity {

	@BindView(R.id.tb_title)
	TitleBar tb_title;
	@BindView(R.id.history_mc_recycler_view)
	SwipeRecyclerView recyclerView;

	private MenstrualYearAdapter adapter;

	/**
	 * beanList, itemBeans and cycleBeans are filled by getPeriodData and emptied in onResume
	 * before each reload, so a return to the screen rebuilds them instead of appending.
	 */
	private List<MenstrualHistoryBean> beanList = new ArrayList<>();
	private List<MenstrualItemBean> itemBeans = new ArrayList<>();
	private PeriodTimeSetBean periodSetBean;
	private DeviceBean deviceBean;
	private List<MenstrualCycleBean> cycleBeans = new ArrayList<>();
	/**
	 * Set only in init; getPeriodData compares each day record's date against this value formatted
	 * with YYYY_MM_DD_DATA.
	 */
	private Date nowDate;
	/**
	 * 返回当年最后一天的日历实例（年，月，日，时，分，秒，毫秒）
	 * 时间就是精确到某一天的23:59:59
	 * @return 包含最后一天信息的 Calendar 实例
	 */
	public static Calendar getLastDayOfCurrentYearInSeconds() {
		// Only the month, day and time fields are overwritten, so the year stays the current one:
		// a call during year Y returns 31 December of Y at 23:59:59.999.
		Calendar calendar = Calendar.getInstance();

		calendar.set(Calendar.MONTH, Calendar.DECEMBER); // 设置到12月
		calendar.set(Calendar.DAY_OF_MONTH, 31); // 设置到31日
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999); // 设置为23:59:59.999
		return calendar;
	}

	/**
	 * 返回五年前那一年第一天的日历实例（年，月，日，时，分，秒，毫秒）
	 * 时间就是精确到某一天的00:00:00
	 * @return 包含五年前第一天信息的 Calendar 实例
	 */
	public static Calendar getFirstDayInSeconds() {
		Calendar calendar = Calendar.getInstance();

		// 设置年份为当前年份
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));

		//往前-5年
		calendar.add(Calendar.YEAR, -5);

		// 设置月份为1月（Calendar.JANUARY），日为1日
		calendar.set(Calendar.MONTH, Calendar.JANUARY);
		calendar.set(Calendar.DAY_OF_MONTH, 1);

		// 设置时间为 00:00:00
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar;
	}

	@Override
	protected void init() {
		tb_title.setTitle(R.string.menstrual_history_text, Color.BLACK);
		tb_title.setLeftImage(R.mipmap.icon_back_black);
		tb_title.setTitleBg(R.color.white_bg_color);
		// periodSetBean supplies the cycle length shown for the most recent cycle, which has no
		// following cycle to measure against.
		periodSetBean = SpUtils.getShareData("last_period_info", PeriodTimeSetBean.class);
		deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
		nowDate = new Date();

		adapter = new MenstrualYearAdapter(R.layout.item_history_menstrual);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_menstrual_history;
	}

	/**
	 * Both bounds are formatted with YYYY_MM_DD_DATA before querying. Each cycle in the span is
	 * expected to have at least one day record, since the item loop reads its first and last day.
	 */
	private void getPeriodData(Calendar firstdate, Calendar lastdate) {
		//查询时间范围内的经期周期数据
		cycleBeans = DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryBetweenDate(DateUtils.YYYY_MM_DD_DATA.format(firstdate.getTime()), DateUtils.YYYY_MM_DD_DATA.format(lastdate.getTime()));
		String today = DateUtils.YYYY_MM_DD_DATA.format(nowDate);
		for (int k = cycleBeans.size() - 1; k >= 0; k--) {
			if (cycleBeans.get(k).getStartDate().compareTo(today) > 0) {//今天之后开始的周期是预测的
				cycleBeans.remove(k);
			}
		}

		if(cycleBeans.size() > 0){
			for(MenstrualCycleBean cycleBean : cycleBeans){
				// Day records are copied in the order queryById returns them, stopping before the
				// first one dated after today. Example: records D1..D7 with today equal to D4 keep
				// D1..D4.
				List<MenstrualDayBean> dayBeans = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(cycleBean.getId());
				List<MenstrualDayBean> dayBeanList = new ArrayList<>();
				if(dayBeans != null && dayBeans.size() > 0) {
					for (MenstrualDayBean dayBean : dayBeans) {
						if (dayBean.getDate().compareTo(today) > 0) {//今天之后的日期都不要(今天后面的数据都是预测的)
							break;
						}
						dayBeanList.add(dayBean);
					}
					cycleBean.setDayBeanList(dayBeanList);
				}
			}

			Calendar calendar = Calendar.getInstance();
			//排序（日子最前的排最上面）
			Collections.sort(cycleBeans, (o1, o2) -> {
				long mTimeInMillis1 = DateUtils.strTransTimeInMinlls(o1.getStartDate());
				long mTimeInMillis2 = DateUtils.strTransTimeInMinlls(o2.getStartDate());

				return Long.compare(mTimeInMillis1, mTimeInMillis2);
			});

			for (int i = 0; i < cycleBeans.size(); i++) {
				MenstrualItemBean itemBean = new MenstrualItemBean();
				Date startDate = null;
				Date nextStartDate = null;
				Date lastDate = null;
				try {
					//以第一条数据的日期确定年份
					calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(cycleBeans.get(0).getStartDate()));

					startDate = DateUtils.YYYY_MM_DD_DATA.parse(cycleBeans.get(i).getDayBeanList().get(0).getDate());
					// For the last cycle the index wraps to 0; that value is not used because the
					// last cycle takes its length from the saved settings.
					nextStartDate = DateUtils.YYYY_MM_DD_DATA.parse(cycleBeans.get(i + 1 >= cycleBeans.size() ? 0 : i + 1).getDayBeanList().get(0).getDate());
					lastDate = DateUtils.YYYY_MM_DD_DATA.parse(cycleBeans.get(i).getDayBeanList().get(cycleBeans.get(i).getDayBeanList().size() - 1).getDate());
				} catch (ParseException e) {
					// A bad date aborts the whole load with an unchecked exception instead of
					// skipping that cycle.
					throw new RuntimeException(e);
				}
				// Start and end come from the first and last kept day record, not from the cycle's
				// stored start date.
				itemBean.setStartDate(DateUtils.MM_DD_DATA.format(startDate));
				itemBean.setEndDate(DateUtils.MM_DD_DATA.format(lastDate));
				if (i == cycleBeans.size() - 1) {
					//最后一条 周期的数据用设置的
					itemBean.setCycle(String.valueOf(periodSetBean.getCycleDays()));
				} else {
					// Length is the day gap between this cycle's first day and the next cycle's
					// first day, with any minus sign removed: a result of −28 or 28 from
					// getDiffDays shows as 28.
					itemBean.setCycle(String.valueOf(DateUtil.getDiffDays(startDate, nextStartDate)).replace("-", ""));
				}
				// Counts only the kept day records, so a cycle still running counts days up to
				// today.
				itemBean.setDays(String.valueOf(cycleBeans.get(i).getDayBeanList().size()));
				List<PeriodDayBean> dayBeans = new ArrayList<>();
				for (MenstrualDayBean dayBean : cycleBeans.get(i).getDayBeanList()) {
					PeriodDayBean periodDayBean = new PeriodDayBean(dayBean.getPainLevel(), dayBean.getBloodLevel(), dayBean.getMoodLevel(), dayBean.getTimeSeconds());
					dayBeans.add(periodDayBean);
				}
				itemBean.setDayBeans(dayBeans);
				itemBeans.add(itemBean);
			}
			// All cycles go into one MenstrualHistoryBean rather than one per year.
			beanList.add(new MenstrualHistoryBean(String.valueOf(calendar.get(Calendar.YEAR)), itemBeans));

			// itemBeans was built oldest first; reversing it in place puts the newest cycle first.
			Collections.reverse(itemBeans);
			LogUtils.e("history====>" + JsonUtils.toJson(beanList));
			adapter.updateData(beanList);
		}else{//清空
			// With no cycles in the span, the adapter's existing rows are cleared so an earlier
			// result does not stay on screen.
			adapter.getData().clear();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		beanList.clear();
		itemBeans.clear();
		cycleBeans.clear();
		// Reloading on every resume means changes saved on other screens show up when the user
		// comes back here.
		getPeriodData(getFirstDayInSeconds(), getLastDayOfCurrentYearInSeconds());
	}
}
