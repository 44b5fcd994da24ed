/*
 * Maps the phone's language to the watch's language code, which is the index into
 * R.array.language_arr, and tells whether the watch offers a code.
 */
package com.brirolor.maswear.ble.utils;

import com.brirolor.maswear.AppConfig;

import java.util.List;
import java.util.Locale;

public class DeviceLanguageUtils {
    /**
     * Language tags in the order of R.array.language_arr; index 2 is Chinese in traditional
     * script.
     */
    private static final String[] LANGUAGE_TAGS = {"en", "zh", "zh-hant", "ja", "ko", "de", "fr", "es", "it", "pt", "ru", "ar"};

    /**
     * @param systemLanguage a tag such as "en", "zh-CN", "zh_TW" or "zh-Hant-HK"
     * @return the watch code, or 0 (English) for a language the table lacks
     */
    public static int getLanguageCode(String systemLanguage) {
        if (systemLanguage == null) {
            return 0;
        }
        String tag = systemLanguage.toLowerCase(Locale.US).replace('_', '-');
        String language = tag.contains("-") ? tag.substring(0, tag.indexOf('-')) : tag;
        if ("zh".equals(language)) {
            return tag.contains("hant") || tag.contains("tw") || tag.contains("hk") || tag.contains("mo") ? 2 : 1;
        }
        for (int i = 0; i < LANGUAGE_TAGS.length; i++) {
            if (LANGUAGE_TAGS[i].equals(language)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * True when the watch reported the code among its languages.
     */
    public static boolean isSupportLanguage(int languageCode) {
        List<Integer> codes = AppConfig.getInstance().getDeviceSettingInfo().getLanguageCodes();
        return codes != null && codes.contains(languageCode);
    }
}
