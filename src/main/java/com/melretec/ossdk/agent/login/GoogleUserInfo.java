/*
 * Serializable holder for the Google account fields that GooglePlugin.onActivityResult copies out
 * of the signed-in account. GooglePlugin fills every field except type and name.
 */
package com.melretec.ossdk.agent.login;

import android.net.Uri;

import java.io.Serializable;

public class GoogleUserInfo implements Serializable {

    public String type;

    public String name;

    public String displayName;

    public String email;

    public String familyName;

    public String givenName;

    public String id;

    public String idToken;

    public String serverAuthCode;

    public Uri photoUrl;


    /**
     * type and name are not included in this string.
     */
    @Override
    public String toString() {
        return "GoogleUserInfo{" +
                "displayName='" + displayName + '\'' +
                ", email='" + email + '\'' +
                ", familyName='" + familyName + '\'' +
                ", givenName='" + givenName + '\'' +
                ", id='" + id + '\'' +
                ", idToken='" + idToken + '\'' +
                ", serverAuthCode='" + serverAuthCode + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                '}';
    }
}
