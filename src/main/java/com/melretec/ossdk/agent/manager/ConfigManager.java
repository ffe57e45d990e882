package com.melretec.ossdk.agent.manager;

import android.content.Context;

import com.melretec.ossdk.agent.callback.StatUrls;
import com.melretec.ossdk.agent.callback.UserUrls;
import com.melretec.ossdk.agent.util.AppConfig;

import java.util.List;

/**
 * Holds the server's init config (GlobalBean) and answers the switches read from it. Until the
 * first reply, the GlobalBean defaults apply and isInitialized is false.
 */
public class ConfigManager {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final ConfigManager instance = new ConfigManager();

    /**
     * Starts as a blank GlobalBean, so before init every switch reads off and the area-code list
     * is empty.
     */
    private GlobalBean config = new GlobalBean();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * Keeps the reply and moves the user and statistics APIs to the domains it names; an empty
     * domain keeps the current base.
     */
    public void initialize(GlobalBean bean) {
        // The bean is kept by reference. Its agreement and phonecode must not be null, or
        // getAgreementText and getDefaultAreaCode throw.
        this.config = bean;
        UserUrls.setBaseUrl(bean.apiDomain);
        StatUrls.setBaseUrl(bean.tjDomain);
        AppConfig.configLoaded = true;
    }

    /**
     * False until an init reply has been taken since the last FoyoOSSDK.init.
     */
    public boolean isInitialized() {
        return AppConfig.configLoaded;
    }

    public boolean isFloatingEnabled() {
        // Only the exact text "1" turns a switch on; "true", " 1" or null read as off.
        return "1".equals(config.floating);
    }

    public boolean isMobileEnabled() {
        return "1".equals(config.mobile);
    }

    public boolean isHttpDnsEnabled() {
        return "1".equals(config.httpDns);
    }

    /**
     * The mobile switch as the server sent it, passed on to the float menu page.
     */
    public String getMobileFlag() {
        return config.mobile;
    }

    /**
     * Address of the user agreement; "" when there is none.
     */
    public String getAgreementText() {
        return config.agreement.content;
    }

    public List<AreaCode> getPhoneCodes() {
        return config.phonecode;
    }

    /**
     * The area codes as the server sent them (a JSON array text), or "[]" when it sent none.
     */
    public String getAreaCodeJsonOrDefault() {
        // Only "" maps to "[]"; a null set through setAreaCodeJson comes back as null.
        if ("".equals(config.areaCodeJson)) {
            return "[]";
        }
        return config.areaCodeJson;
    }

    /**
     * The area code preselected for phone numbers: the first one the server offers, "" when it
     * offers none.
     */
    public String getDefaultAreaCode(Context context) {
        // The context argument is not read; the first entry in the reply's list wins.
        if (config.phonecode.isEmpty()) {
            return "";
        }
        return config.phonecode.get(0).code;
    }
}
