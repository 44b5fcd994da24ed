/*
 * Parses one binary sleep report from the device and stores it as a per-date SleepDataBean plus
 * daily statistics totals. receive5610SleepData reads the date, the segment counts and the segment
 * records. It builds the part list and the per-mode minute totals. It saves the record, then
 * passes the totals to saveDaySleepStatisticsBean, which adds them to that day's statistics row. A
 * date that already has a SleepDataBean for this user and MAC is skipped, so only the first report
 * for a date counts.
 */
package com.brirolor.maswear.ble.infoutils;

import com.brirolor.database.bean.health.DaySleepStatisticsBean;
import com.brirolor.database.bean.health.SleepDataBean;
import com.brirolor.database.bean.health.SleepPartData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.maswear.ble.bean.DeviceDateBean;
import com.brirolor.maswear.ble.bean.SleepLastBean;
import com.brirolor.maswear.ble.utils.BleUtils;
import com.brirolor.maswear.ble.utils.HexUtil;
import com.brirolor.maswear.sharedpreferences.DeviceBean;
import com.brirolor.maswear.sharedpreferences.SpUtils;
import com.brirolor.maswear.utils.DateUtil;
import com.brirolor.maswear.utils.JsonUtils;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SleepUtils {

    private static SleepUtils instance;
    private SleepUtils() {
    }

    /**
     * Lazy singleton with no locking; the first caller creates the instance.
     */
    public static SleepUtils getInstance() {
        if (instance == null) {
            instance = new SleepUtils();
        }
        return instance;
    }

    public void receive5610SleepData(byte[] datas) {
        LogUtils.e("5610SleepData：" + HexUtil.encodeHexStr(datas));

        // Needed length is 4 header bytes, 5 per sleep segment and 4 per extra segment; with 2
        // sleep segments and 1 extra segment the array must hold at least 4 + 10 + 4 = 18 bytes.
        if (datas == null || datas.length < 4
                || datas.length < 4 + (datas[2] & 0xFF) * 5 + (datas[3] & 0xFF) * 4) {
            LogUtils.e("5610SleepData length invalid");
            return;
        }

        // Bytes 0 and 1 carry the report date; the year is later offset by 2000, so it is stored
        // relative to 2000.
        DeviceDateBean tempDate = BleUtils.getDateBean(new byte[]{datas[0], datas[1]});

        String userId = AppConfig.getInstance().getLoginInfo().getUid();
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        String randomMac = "";

        if (deviceBean != null) {
            randomMac = deviceBean.getMac();
        }

        // Looking up by user, date and MAC first makes repeated reports for one date a no-op.
        SleepDataBean data = DataManagerFactory.getInstance().getSleepManager().queryByDate(userId, tempDate.getFormatDate(), randomMac);
        if (data == null) {

            data = new SleepDataBean();
            data.setDate(tempDate.getFormatDate());
            data.setUserId(userId);
            data.setMac(randomMac);
            data.setIsUpdate(false);

            // A fresh bean may return a null list, so one is created before segments are added.
            List<SleepPartData> sleepPartList = data.getSleepPartList();
            if (sleepPartList == null) {
                sleepPartList = new ArrayList<SleepPartData>();
            }

            int sleepCount, zkCount, zkTotal = 0, deep = 0, light = 0, awake = 0, rem = 0;

            // Byte 2 is the sleep segment count and byte 3 the extra segment count; records start
            // at byte 4.
            int indexCount = 2;
            sleepCount = datas[indexCount++] & 0xFF;

            zkCount = datas[indexCount++] & 0xFF;
            for (int i = 0; i < sleepCount; i++) {
                SleepPartData sleepPartData = new SleepPartData();

                // Each sleep record is 5 bytes: a 2-byte start, a 2-byte end (both via
                // HexUtil.byte2IntLR) and a 1-byte mode.
                int start = HexUtil.byte2IntLR(new byte[]{datas[indexCount++], datas[indexCount++]});
                sleepPartData.setStartTime(start);

                int end = HexUtil.byte2IntLR(new byte[]{datas[indexCount++], datas[indexCount++]});
                sleepPartData.setEndTime(end);

                // 跨过零点
                if (end <= start) {
                    // Times are minutes of the day, as the 24*60 wrap shows: start 1380 and end
                    // 420 become end 1860, giving 480 minutes.
                    end += 24 * 60;
                }

                int time = end - start;
                sleepPartData.setSleepTime(time);

                int mode = datas[indexCount++] & 0xFF;

                // Depending on device feature flags, REM (3) or awake (5) segments are folded into
                // light sleep (1) before storing and totalling.
                if ((mode == 3 && AppConfig.getInstance().getDeviceFun().isRem2Light5610())
                        || (mode == 5 && AppConfig.getInstance().getDeviceFun().isWakeMergeLight5610())) {
                    mode = 1;
                }

                // Mode 0 and mode 4 segments are neither stored nor added to any total.
                if (mode != 10000 && mode != 4 && mode > 0) {
                    sleepPartData.setMode(mode);
                    sleepPartList.add(sleepPartData);
                }

                // Modes outside 1, 2, 3 and 5 add to no total; awake time is tracked but left out
                // of sleepSum.
                switch (mode) {
                    case 1:
                        light += time;// 浅睡眠 时间
                        break;
                    case 2:
                        deep += time;// 深睡眠 时间
                        break;
                    case 3:
                        rem += time;
                        break;
                    case 5:
                        awake += time;// 清醒 时间
                        break;
                }

            }

            // 睡眠总时间
            int sleepSum = light + deep + rem;

            // 额外睡眠段，模式固定为10000
            for (int i = 0; i < zkCount; i++) {
                // Extra segments are 4 bytes each (start and end only) and follow all sleep
                // records.
                SleepPartData sleepPartData = new SleepPartData();

                int start = HexUtil.byte2IntLR(new byte[]{datas[indexCount++], datas[indexCount++]});
                sleepPartData.setStartTime(start);

                int end = HexUtil.byte2IntLR(new byte[]{datas[indexCount++], datas[indexCount++]});
                sleepPartData.setEndTime(end);

                if (end <= start) {
                    end += 24 * 60;
                }

                int time = end - start;
                sleepPartData.setSleepTime(time);
                // Extra segment time goes only to zkTotal, never to sleepSum or the daily
                // statistics.
                zkTotal += time;

                sleepPartData.setMode(10000);
                sleepPartList.add(sleepPartData);
            }

            data.setSleepPartList(sleepPartList);

            data.setZkTotalSleepTime(zkTotal);

            LogUtils.e("Sleep: " + JsonUtils.toJson(data));

            // The sleep record is saved before the day totals, and both use the same date, user
            // and MAC.
            DataManagerFactory.getInstance().getSleepManager().saveOrUpdate(data);
            // 保存天睡眠数据
            saveDaySleepStatisticsBean(tempDate, userId, randomMac, sleepSum, deep, light, awake, rem);

            // sleepSum is in minutes and is stored multiplied by 60, so 480 minutes is saved as
            // 28800; a zero-minute night leaves the previous value in place.
            if (sleepSum != 0)
                SpUtils.saveJsonData("last_sleep_data", new SleepLastBean(tempDate.getFormatDate(), sleepSum * 60));
        } else {
            LogUtils.i("睡眠数据已存在" + data.getDate());
        }

    }

    // 保存天睡眠数据
    private void saveDaySleepStatisticsBean(DeviceDateBean tempDate, String userId,
                                            String randomMac, int sleepSum, int deep, int light, int awake, int rem) {
        // Statistics rows are keyed by full year (device year + 2000), month, day and MAC.
        DaySleepStatisticsBean daybean = DataManagerFactory.getInstance().getDaySleepStatisticsBeanManager()
                .queryByDate(userId, tempDate.getYear() + 2000, tempDate.getMonth(), tempDate.getDay(), randomMac);
        if (daybean == null) {
            daybean = new DaySleepStatisticsBean();
            daybean.setUserId(userId);
            // The month is passed as month - 1 here, while the stored sleepMonth stays as
            // received.
            daybean.setSleepDayTime(DateUtil.getCustomLongTime(tempDate.getYear() + 2000, tempDate.getMonth() - 1, tempDate.getDay()));
            daybean.setSleepYear(tempDate.getYear() + 2000);
            daybean.setSleepMonth(tempDate.getMonth());
            daybean.setSleepDay(tempDate.getDay());
            // Month and day are zero-padded to two digits, so month 3 and day 7 give "03" and
            // "07".
            daybean.setSleepDayStr((tempDate.getYear() + 2000) + "-" + (tempDate.getMonth() < 10 ? "0" + tempDate.getMonth() : tempDate.getMonth()) + "-" + (tempDate.getDay() < 10 ? "0" + tempDate.getDay() : tempDate.getDay()));
            daybean.setMac(randomMac);
        }
        // Totals are added to the existing row rather than replacing it, so each accepted report
        // for a day accumulates.
        daybean.setCountSleepTime(daybean.getCountSleepTime() + sleepSum);
        daybean.setCountDeepTime(daybean.getCountDeepTime() + deep);
        daybean.setCountLightTime(daybean.getCountLightTime() + light);
        daybean.setCountRemTime(daybean.getCountRemTime() + rem);
        daybean.setCountWakeupTime(daybean.getCountWakeupTime() + awake);
        daybean.setIsUpdate(false);
        daybean.setStorageType(AppConfig.getInstance().getDataStorageType().getType());

        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null)
            daybean.setDeviceName(deviceBean.getName());

        DataManagerFactory.getInstance().getDaySleepStatisticsBeanManager().saveOrUpdate(daybean);
    }

}
