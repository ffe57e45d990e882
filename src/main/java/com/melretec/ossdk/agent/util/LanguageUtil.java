package com.melretec.ossdk.agent.util;

/**
 * The language the game has chosen for the SDK: 1 simplified Chinese, 2 traditional Chinese,
 * 3 English (the default).
 */
public final class LanguageUtil {

    public static final int CN = 1;
    public static final int TW = 2;
    public static final int EN = 3;

    private static int language = EN;

    private LanguageUtil() {
    }

    public static void setLanguage(int type) {
        // The value is not checked. A value other than 1 to 3 is kept, and LocaleUtil then sends
        // "en".
        language = type;
    }

    public static int getLanguage() {
        return language;
    }
}
