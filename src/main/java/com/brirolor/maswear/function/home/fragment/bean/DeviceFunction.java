/*
 * Lists the watch features the app can show or trigger, each described by the comment above it.
 */
package com.brirolor.maswear.function.home.fragment.bean;

/**
 * DIAL is the only constant with no icon mapping in DeviceFunBean.getFunIcon, which returns -1 for
 * it.
 */
public enum DeviceFunction {
    // 查找手环
    FIND_DEVICE,
    // 同步时间
    SYNC_TIME,
    // 抬手亮屏
    RAISE_TO_WAKE,
    // 勿扰模式
    DND,
    // 遥控拍照
    REMOTE_PHOTO,
    // 闹钟设置
    ALARM_SETTING,
    // 联系人
    CONTACT,
    // 语言
    LANGUAGE_SETTING,
    // 钱包
    WALLET,
    // 核酸码
    NUCLEIC_ACID_CODE,
    // 推送天气
    PUSH_WEATHER,
    // 名片
    BUSINESS_CARD,
    // 事件提醒
    EVENT_REMINDER,
    // NFC
    NFC,
    // 恢复出厂
    RESTORE_FACTORY,
    // 省电模式
    POWER_SAVING,
    // OTA
    OTA,
    // TikTok 连赞
    HID,
    // 运动推送
    WORKOUT_PUSH,
    // 导航
    NAVIGATION,
    // 表盘
    DIAL;
}
