package com.melretec.ossdk.agent.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's init reply. Switches are "1" when on. Fields the reply leaves out keep these
 * defaults: empty texts, a blank agreement and no area codes.
 */
public class GlobalBean {
    public String apiDomain = "";
    public String tjDomain = "";
    public String httpDns = "";
    public AgreementInfo agreement = new AgreementInfo();
    public String floating = "";
    public String bindtips = "";
    public String mobile = "";
    public String password = "";
    public String autologin = "";
    /**
     * Starts non-null so getDefaultAreaCode can call isEmpty without a null check.
     */
    public List<AreaCode> phonecode = new ArrayList<>();
    /**
     * The raw "phonecode" text of the reply, handed as is to the web menu.
     */
    String areaCodeJson = "";

    /**
     * Code outside the package can set areaCodeJson only through this method.
     */
    public void setAreaCodeJson(String areaCodeJson) {
        this.areaCodeJson = areaCodeJson;
    }
}
