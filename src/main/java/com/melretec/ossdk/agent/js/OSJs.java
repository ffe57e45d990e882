/*
 * Bridges JavaScript in a WebView page to the SDK. Each js_ method is exposed through
 * @JavascriptInterface, so the page can switch account, open an external URL, close the floating
 * dialog, read the language and area-code JSON, store updated user info and report a binding
 * result. setContext and setDialog must be called before the page uses these methods. Without an
 * activity the navigation calls log and return early, and without a dialog closeDialog does
 * nothing.
 */
package com.melretec.ossdk.agent.js;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSBindingListener;
import com.melretec.ossdk.agent.manager.ConfigManager;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.LanguageUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class OSJs {
    public static final String JSNAME = "OSJs";
    /**
     * Prefixed with "OSSDK" at each log call, giving the tag "OSSDK-OSJs".
     */
    public static final String TAG = "-" + JSNAME;
    private Dialog mDialog;

    public Activity mActivity;

    public void setContext(Activity activity) {
        mActivity = activity;
    }

    public void setDialog(Dialog dialog) {
        mDialog = dialog;
    }

    /**
     * Hands the switch to the SDK singleton first, then hides the dialog, so the dialog closes
     * only when an activity was present.
     */
    @JavascriptInterface
    public void js_switchAccount() {
        Log.e("OSSDK" + TAG, "switchAccount");
        if (mActivity == null) {
            Log.e("OSSDK" + TAG, "switchAccount activity is null !");
            return;
        }
        FoyoOSSDK.getInstance().switchAccount(mActivity);
        closeDialog();
    }

    /**
     * The isShowing check makes repeated calls harmless once the dialog is gone.
     */
    private void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW, then closes the dialog. An empty or null
     * URL, or a missing activity, returns early after logging.
     */
    @JavascriptInterface
    public void js_openOtherWebPage(String url) {
        if (TextUtils.isEmpty(url) || url == null) {
            Log.e("OSSDK" + TAG, "openOtherWebPage url is null !");
            return;
        }
        if (mActivity == null) {
            Log.e("OSSDK" + TAG, "openOtherWebPage activity is null !");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mActivity.startActivity(intent);
        closeDialog();
    }
    @JavascriptInterface
    public void js_closeFloatView () {
        closeDialog();
    }

    @JavascriptInterface
    public String js_getLanguageSetting(){
        return String.valueOf(LanguageUtil.getLanguage());
    }

    @JavascriptInterface
    public String js_getAreaCodeJson (){
        return ConfigManager.getInstance().getAreaCodeJsonOrDefault();
    }

    /**
     * Merges page-supplied account fields into the stored UserInfo. Malformed JSON leaves
     * jsonObject null, and the method returns without changing anything. Missing keys fall back to
     * 0 for unionid and to "" for the string fields.
     */
    @JavascriptInterface
    public void js_updateUserInfo(String jsondata){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsondata);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return;
        }
        UserInfo userInfo = AccountStore.getUserInfo();
        userInfo.setUnionid(jsonObject.optInt("unionid"));
        userInfo.setToken(jsonObject.optString("token"));
        userInfo.setEmail(jsonObject.optString("email"));
        userInfo.setAreaCode(jsonObject.optString("phone_code"));
        userInfo.setPhoneNum(jsonObject.optString("mobile"));
        String pwd = jsonObject.optString("password");
        // The password arrives Base64-encoded and is read back as UTF-8, so "YWJj" becomes "abc".
        // An absent password decodes to an empty array and gives "".
        byte[] binaryData = Base64.decode(pwd, Base64.DEFAULT);
        String password = "";
        try {
            password = new String(binaryData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        userInfo.setPassword(password);
        // saveLoginState runs before the tag below is changed. saveUserInfo and setCurrentUser run
        // after it, so only those two see the new tag.
        AccountStore.saveLoginState(userInfo);
        String upgradeType = jsonObject.optString("upgradeType");
        // "1" sets tag 1 and "2" sets tag 0. Any other value, including a missing key, keeps the
        // existing tag.
        if ("1".equals(upgradeType)){
            userInfo.setTag(1);
        }else if ("2".equals(upgradeType)){
            userInfo.setTag(0);
        }
        AccountStore.saveUserInfo(userInfo);
        AccountStore.setCurrentUser(userInfo);
    }

    /**
     * Ignored when no binding listener is registered. Status strings other than "0", "1" and "2"
     * are ignored too, and "1" and "2" differ only in the message passed to bindFailed.
     */
    @JavascriptInterface
    public void js_bindStatus(String status){
        OSBindingListener listener = FoyoOSSDK.getInstance().getBindingListener();
        if (listener == null) return;
        // 0 = bound, 1 = bind failed, 2 = bind cancelled
        if ("0".equals(status)) {
            listener.bindSuccess();
        } else if ("1".equals(status)) {
            listener.bindFailed("bind Failed");
        } else if ("2".equals(status)){
            listener.bindFailed("cancel bind");
        }
    }
}
