package com.melretec.ossdk.agent.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A logged-in or saved account. Two UserInfo are equal when they have the same user id, so a
 * saved copy of an account matches the current one.
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userId;
    private String token;
    private String nickName;
    private String password;
    private String email;
    private String emailState;
    private String phoneNum;
    private String areaCode;
    /**
     * "0" guest, "1" member (email or phone), "2" partner (Google, Facebook).
     */
    private String userType;
    private String autoLogin;
    private String isnew;
    /**
     * Id of the platform (member) account; 0 for guest and partner accounts.
     */
    private int unionid;
    /**
     * 0 = email account, 1 = phone account.
     */
    private int tag;
    /**
     * Offered for quick login at the next login; a failed quick login turns it off.
     */
    private boolean quickLogin = true;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailState(String emailState) {
        this.emailState = emailState;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setAutoLogin(String autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public void setUnionid(int unionid) {
        this.unionid = unionid;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean isQuickLogin() {
        return quickLogin;
    }

    public void setQuickLogin(boolean quickLogin) {
        this.quickLogin = quickLogin;
    }

    /**
     * A member (email or phone account): it has a platform account id (unionid), unlike guest and
     * partner accounts.
     */
    public boolean isVip() {
        return unionid > 0;
    }

    /**
     * A guest account (user type "0"), made from the device id without any sign-in.
     */
    public boolean isVisitor() {
        return "0".equals(userType);
    }

    /**
     * The password was kept (saved with "remember password"); it is stored empty otherwise.
     */
    public boolean isRememberPwd() {
        return !TextUtils.isEmpty(password);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserInfo)) {
            return false;
        }
        return TextUtils.equals(userId, ((UserInfo) o).userId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
