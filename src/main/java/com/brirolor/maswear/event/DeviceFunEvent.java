/*
 * The function list the watch reports: its platform, screen shape and resolution code, heart-rate
 * function type, sleep-setting support, and one flag per optional feature. AppConfig keeps the
 * latest one; screens read it to show or hide features, and it is also posted on EventBus when it
 * changes.
 */
package com.brirolor.maswear.event;

/**
 * Holds one function report as five numeric codes and twenty-five boolean feature flags. The
 * six-argument constructor copies the codes as given and unpacks a single int feature word into
 * the flags, testing one FUN_ bit per flag. The no-argument constructor leaves every code 0 and
 * every flag false, which reads as a watch with no optional features. Only getters are declared,
 * so an instance never changes after construction, and a newer report has to be a new instance.
 */
public class DeviceFunEvent {
    /**
     * The five int codes are stored exactly as passed, with no range check, so their meaning rests
     * entirely on the caller.
     */
    private int deviceResolutionRatio;
    private int deviceShape;
    private int hrFun;
    private int platform;
    private int sleepSetting;
    /**
     * Each flag is written once, from its own FUN_ bit, in the six-argument constructor, and stays
     * false after the no-argument one.
     */
    private boolean customDevice;
    private boolean drinkWater;
    private boolean glsSync;
    private boolean gluRecord;
    private boolean haveSedentary;
    private boolean instantMsg;
    private boolean is5610AlgSleep;
    private boolean is565Bmp;
    private boolean is8Bytes;
    private boolean ota;
    private boolean rem2Light5610;
    private boolean support7Weather;
    private boolean supportBloodTest;
    private boolean supportBpTimingMeasure;
    private boolean supportDiyRdefault;
    private boolean supportNewWeather;
    private boolean supportPayalType;
    private boolean supportProfileSetting;
    private boolean supportRaiseToWakeTimeSet;
    private boolean supportSedentary30;
    private boolean supportSocialType;
    private boolean supportUnitSetting;
    private boolean supportWatchFaceSet;
    private boolean takePhoto;
    private boolean wakeMergeLight5610;

    /**
     * Bits of the feature word in the watch's function reply (CommandUtils.KEY_DEVICE_FUN).
     */
    public static final int FUN_TAKE_PHOTO = 1 << 0;
    /**
     * Each mask is a distinct single bit, from 0 for FUN_TAKE_PHOTO up to 24. For example, a
     * feature word of 1025 (bits 0 and 10) sets takePhoto and ota and leaves every other flag
     * false.
     */
    public static final int FUN_CUSTOM_DEVICE = 1 << 1;
    public static final int FUN_DRINK_WATER = 1 << 2;
    public static final int FUN_GLS_SYNC = 1 << 3;
    public static final int FUN_GLU_RECORD = 1 << 4;
    public static final int FUN_HAVE_SEDENTARY = 1 << 5;
    public static final int FUN_INSTANT_MSG = 1 << 6;
    public static final int FUN_IS5610_ALG_SLEEP = 1 << 7;
    public static final int FUN_IS565_BMP = 1 << 8;
    public static final int FUN_IS8_BYTES = 1 << 9;
    public static final int FUN_OTA = 1 << 10;
    public static final int FUN_REM2_LIGHT5610 = 1 << 11;
    public static final int FUN_SUPPORT7_WEATHER = 1 << 12;
    public static final int FUN_SUPPORT_BLOOD_TEST = 1 << 13;
    public static final int FUN_SUPPORT_BP_TIMING_MEASURE = 1 << 14;
    public static final int FUN_SUPPORT_DIY_RDEFAULT = 1 << 15;
    public static final int FUN_SUPPORT_NEW_WEATHER = 1 << 16;
    public static final int FUN_SUPPORT_PAYAL_TYPE = 1 << 17;
    public static final int FUN_SUPPORT_PROFILE_SETTING = 1 << 18;
    public static final int FUN_SUPPORT_RAISE_TO_WAKE_TIME_SET = 1 << 19;
    public static final int FUN_SUPPORT_SEDENTARY30 = 1 << 20;
    public static final int FUN_SUPPORT_SOCIAL_TYPE = 1 << 21;
    public static final int FUN_SUPPORT_UNIT_SETTING = 1 << 22;
    public static final int FUN_SUPPORT_WATCH_FACE_SET = 1 << 23;
    /**
     * Bits 25 to 31 of the feature word are never tested, so anything set there is dropped. A new
     * feature needs its own unused bit plus a field, a decode line and a getter.
     */
    public static final int FUN_WAKE_MERGE_LIGHT5610 = 1 << 24;

    /**
     * Every int is 0 and every flag false here, so a screen reading this instance hides every
     * optional feature.
     */
    public DeviceFunEvent() {
    }

    /**
     * From the watch's function reply: the numbers, and the feature word whose FUN_ bits set the
     * flags.
     */
    public DeviceFunEvent(int hrFun, int platform, int deviceShape, int deviceResolutionRatio, int sleepSetting, int flags) {
        // The parameter order (hrFun, platform, deviceShape, deviceResolutionRatio, sleepSetting)
        // differs from the field order. Because all five are int, swapping two arguments at a call
        // site compiles and silently stores the wrong codes.
        this.hrFun = hrFun;
        this.platform = platform;
        this.deviceShape = deviceShape;
        this.deviceResolutionRatio = deviceResolutionRatio;
        this.sleepSetting = sleepSetting;
        // The != 0 test is equivalent to comparing with the mask, because each mask has exactly
        // one bit set. It also keeps working when the word is negative, for example when bit 31 is
        // set.
        takePhoto = (flags & FUN_TAKE_PHOTO) != 0;
        customDevice = (flags & FUN_CUSTOM_DEVICE) != 0;
        drinkWater = (flags & FUN_DRINK_WATER) != 0;
        glsSync = (flags & FUN_GLS_SYNC) != 0;
        gluRecord = (flags & FUN_GLU_RECORD) != 0;
        haveSedentary = (flags & FUN_HAVE_SEDENTARY) != 0;
        instantMsg = (flags & FUN_INSTANT_MSG) != 0;
        is5610AlgSleep = (flags & FUN_IS5610_ALG_SLEEP) != 0;
        is565Bmp = (flags & FUN_IS565_BMP) != 0;
        is8Bytes = (flags & FUN_IS8_BYTES) != 0;
        ota = (flags & FUN_OTA) != 0;
        rem2Light5610 = (flags & FUN_REM2_LIGHT5610) != 0;
        support7Weather = (flags & FUN_SUPPORT7_WEATHER) != 0;
        supportBloodTest = (flags & FUN_SUPPORT_BLOOD_TEST) != 0;
        supportBpTimingMeasure = (flags & FUN_SUPPORT_BP_TIMING_MEASURE) != 0;
        supportDiyRdefault = (flags & FUN_SUPPORT_DIY_RDEFAULT) != 0;
        supportNewWeather = (flags & FUN_SUPPORT_NEW_WEATHER) != 0;
        supportPayalType = (flags & FUN_SUPPORT_PAYAL_TYPE) != 0;
        supportProfileSetting = (flags & FUN_SUPPORT_PROFILE_SETTING) != 0;
        supportRaiseToWakeTimeSet = (flags & FUN_SUPPORT_RAISE_TO_WAKE_TIME_SET) != 0;
        supportSedentary30 = (flags & FUN_SUPPORT_SEDENTARY30) != 0;
        supportSocialType = (flags & FUN_SUPPORT_SOCIAL_TYPE) != 0;
        supportUnitSetting = (flags & FUN_SUPPORT_UNIT_SETTING) != 0;
        supportWatchFaceSet = (flags & FUN_SUPPORT_WATCH_FACE_SET) != 0;
        // Each line reads only its own bit, so the order of these assignments does not matter.
        wakeMergeLight5610 = (flags & FUN_WAKE_MERGE_LIGHT5610) != 0;
    }

    public int getDeviceResolutionRatio() {
        return deviceResolutionRatio;
    }

    public int getDeviceShape() {
        return deviceShape;
    }

    public int getHrFun() {
        return hrFun;
    }

    public int getPlatform() {
        return platform;
    }

    public int getSleepSetting() {
        return sleepSetting;
    }

    public boolean isCustomDevice() {
        return customDevice;
    }

    public boolean isDrinkWater() {
        return drinkWater;
    }

    public boolean isGlsSync() {
        return glsSync;
    }

    public boolean isGluRecord() {
        return gluRecord;
    }

    public boolean isHaveSedentary() {
        return haveSedentary;
    }

    public boolean isInstantMsg() {
        return instantMsg;
    }

    /**
     * The doubled "isIs" prefix comes from adding the boolean getter prefix to a field whose name
     * already starts with "is". The same holds for isIs565Bmp and isIs8Bytes.
     */
    public boolean isIs5610AlgSleep() {
        return is5610AlgSleep;
    }

    public boolean isIs565Bmp() {
        return is565Bmp;
    }

    public boolean isIs8Bytes() {
        return is8Bytes;
    }

    /**
     * Unlike the other getters, this name uses capitals ("OTA") rather than the field's spelling,
     * so callers must use isOTA.
     */
    public boolean isOTA() {
        return ota;
    }

    public boolean isRem2Light5610() {
        return rem2Light5610;
    }

    public boolean isSupport7Weather() {
        return support7Weather;
    }

    public boolean isSupportBloodTest() {
        return supportBloodTest;
    }

    public boolean isSupportBpTimingMeasure() {
        return supportBpTimingMeasure;
    }

    public boolean isSupportDiyRdefault() {
        return supportDiyRdefault;
    }

    public boolean isSupportNewWeather() {
        return supportNewWeather;
    }

    public boolean isSupportPayalType() {
        return supportPayalType;
    }

    public boolean isSupportProfileSetting() {
        return supportProfileSetting;
    }

    public boolean isSupportRaiseToWakeTimeSet() {
        return supportRaiseToWakeTimeSet;
    }

    public boolean isSupportSedentary30() {
        return supportSedentary30;
    }

    public boolean isSupportSocialType() {
        return supportSocialType;
    }

    public boolean isSupportUnitSetting() {
        return supportUnitSetting;
    }

    public boolean isSupportWatchFaceSet() {
        return supportWatchFaceSet;
    }

    /**
     * The takePhoto flag comes from bit 0, the lowest bit of the feature word.
     */
    public boolean isTakePhoto() {
        return takePhoto;
    }

    public boolean isWakeMergeLight5610() {
        return wakeMergeLight5610;
    }
}
