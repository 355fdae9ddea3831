/*
 * Reports whether the default locale's text, such as zh_CN, contains "zh".
 */
package com.syvevia.pads.helper;

import java.util.Locale;

public class LocaleHelper {

    public static boolean isChina() {
        Locale locale = Locale.getDefault();
        return locale.toString().toLowerCase().contains("zh");
    }
}
