package com.melretec.ossdk.agent.util;

/**
 * The language code sent with every request ("zh-CN", "zh-TW" or "en"), taken from LanguageUtil;
 * refresh() re-reads it after the language is switched.
 */
public final class LocaleUtil {

    private static String language;

    private LocaleUtil() {
    }

    public static String getLanguage() {
        // The language is cached, so a later LanguageUtil.setLanguage takes effect only after
        // refresh().
        if (language == null) {
            refresh();
        }
        return language;
    }

    public static void refresh() {
        switch (LanguageUtil.getLanguage()) {
            case LanguageUtil.CN:
                language = "zh-CN";
                break;
            case LanguageUtil.TW:
                language = "zh-TW";
                break;
            // Any value other than CN and TW, EN included, gives "en".
            default:
                language = "en";
                break;
        }
    }
}
