/*
 * Holds the key names for the chosen locale language and country.
 */
package com.brirolor.maswear;

public interface ConstantGlobal {
    //设置语言
    String LOCALE_LANGUAGE = "locale_language";
    //设置国家
    String LOCALE_COUNTRY = "locale_country";
}
