/*
 * Turns JSON replies from the account server into saved account state, toasts and listener
 * callbacks for the SDK's registration, login, login-check and send-code flows. Each public
 * handler wraps the reply in ApiResult. On success it builds a UserInfo from the reply, persists
 * it through AccountStore, sets it as the current user and signals LifecycleHelper. On failure it
 * shows toasts and, on some paths, passes a localized message to the game's listener through
 * notifyLoginFailure. getErrorMessage is the shared table from server codes to strings, and every
 * method here dereferences the static OSApplication.sContext, so that context must be set before
 * any call.
 */
package com.melretec.ossdk.agent.callback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSCheckLoginListener;
import com.melretec.ossdk.agent.listener.OSLoginListener;
import com.melretec.ossdk.agent.listener.OSSwitchAccountListener;
import com.melretec.ossdk.agent.manager.ActivityStack;
import com.melretec.ossdk.agent.model.LoginRequest;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.ui.OS3LoginActivity;
import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.ui.OSPhoneLoginActivity;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.DialogFactory;
import com.melretec.ossdk.agent.util.LifecycleHelper;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.util.ToastUtil;

import org.json.JSONObject;

/**
 * 登录回调辅助类
 */
public final class LoginResultHelper {

    /**
     * Reports a failure to the listener of the flow that is running. The static
     * OS3LoginActivity.loginType decides: 0 goes to the login listener, any other value to the
     * switch-account listener. The listener receives the localized text, not the number, so code
     * -2213 arrives as the fyos_pwd_incorrect string.
     */
    private static void notifyLoginFailure(int code) {
        String message = getErrorMessage(code);
        
        if (OS3LoginActivity.loginType == 0) {
            OSLoginListener loginListener = FoyoOSSDK.getInstance().getLoginListener();
            if (loginListener != null) {
                loginListener.osLoginFail(message);
            }else{
                // With no listener registered the failure only reaches logcat under the OSSDK tag,
                // and the game gets no callback.
                Log.e("OSSDK","getLoinListener == null");
            }
        } else {
            OSSwitchAccountListener switchListener = FoyoOSSDK.getInstance().getSwitchAccountListener();
            if (switchListener != null) {
                switchListener.osLoginFail(message);
            }else{
                Log.e("OSSDK","getSwitchAccountListener == null");
            }
        }
    }

    /**
     * Maps a server result code to user-facing text by resolving a resource name with
     * ResourceLib.getStringId and loading it from OSApplication.sContext. The codes fall into
     * bands by prefix: -10xx request checks, -102x the call and its reply, -21xx game, -22xx user,
     * token and password, -23xx email, -24xx account, -25xx auth, -26xx pay type, -27xx order,
     * -28xx charge, -29xx SMS code and -30xx phone. Any unlisted code, including 0, -2203 or
     * -3004, falls to fyos_unknown_error.
     */
    public static String getErrorMessage(int code){
        String message;
        switch (code) {
            case -1001:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_sign_error"));
                break;
            case -1002:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_time_expired"));
                break;
            case -1003:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_system_error"));
                break;
            case -1004:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_ip_illegil"));
                break;
            case -1005:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_request_too_frequent"));
                break;
            case -1006:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_request_too_much"));
                break;
            case -1011:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_base_param_empty"));
                break;
            case -1012:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_version_not_compare"));
                break;
            case -1013:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_base_param_error"));
                break;

            // This sub-band is kept apart from -1001 to -1013 and covers the resource names for
            // the call itself and its reply: curl error, empty or illegil response, and empty API
            // URL.
            case -1021:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_curl_error"));
                break;
            case -1022:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_response_empty"));
                break;
            case -1023:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_response_illegil"));
                break;
            case -1024:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_api_url_empty"));
                break;

            case -2101:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_gameid_empty"));
                break;
            case -2102:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_game_not_exist"));
                break;

            case -2103:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_game_closed"));
                break;

            case -2201:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_username_exist"));
                break;
            case -2202:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_user_not_exist"));
                break;

            case -2205:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_user_test_param_error"));
                break;
            case -2206:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_token_create_error"));
                break;
            case -2207:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_token_not_exist"));
                break;
            case -2208:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_token_illegil"));
                break;
            case -2209:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_token_invalid"));
                break;


            case -2210:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_pwd_set_timeout"));
                break;

            case -2211:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_pwd_not_set"));
                break;

            case -2212:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_pwd_already_set"));
                break;

            case -2213:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_pwd_incorrect"));
                break;

            // -2215 is also the one code that handleCheckLoginResult shows as a toast when a check
            // fails.
            case  -2214:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_user_locked"));
                break;
            case  -2215:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_user_disabled_contact_customer"));
                break;


            case -2301:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_email_illegil"));
                break;
            case -2302:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_email_exist"));
                break;
            case -2303:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_email_not_exist"));
                break;
            case -2304:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_email_unbound"));
                break;
            case -2305:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_email_bound"));
                break;
            case -2306:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_email_verified"));
                break;

            case -2307:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_email_unverified"));
                break;
            case -2308:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_email_send_fail"));
                break;


            case -2401:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_account_reached_max"));
                break;

            case -2402:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_account_not_exist"));
                break;

            case -2403:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_account_not_member"));
                break;


            case -2501:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_auth_code_error"));
                break;
            case -2502:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_auth_file_not_found"));
                break;
            case -2503:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_auth_base_params_empty"));
                break;

            case -2601:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_paytype_not_exist"));
                break;
            case -2602:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_payapi_not_exist"));
                break;
            case -2603:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_paycid_illegil"));
                break;
            case -2604:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_paytype_gid_deny"));
                break;
            case -2605:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_paytype_user_deny"));
                break;
            case -2606:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_payurl_create_failure"));
                break;

            case -2701:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_exist"));
                break;
            case -2702:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_not_exist"));
                break;
            case -2703:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_oid_empty"));
                break;
            case -2704:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_create_failure"));
                break;
            case -2705:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_pay_duplicate"));
                break;
            case -2706:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_status_failure"));
                break;

            case -2707:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_status_app_failure"));
                break;
            case -2708:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_app_unmatch"));
                break;
            case -2709:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_nopaid"));
                break;
            case -2710:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_illegil"));
                break;
            case -2711:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_plt_status_error"));
                break;
            case -2712:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_order_charged"));
                break;
            case -2713:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_goodsid_nomatch"));
                break;
            case -2714:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_tm_unmatch"));
                break;
            case -2715:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_product_id_exist"));
                break;

            case -2801:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_charge_process_running"));
                break;
            case -2802:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_charge_app_failure"));
                break;

            // Context.getString gives the same result as the getResources().getString form used
            // elsewhere. The SMS cases appear out of order, which has no effect in a switch, and
            // -2902 has no case, so it yields the unknown-error text.
            case -2907:
                message = OSApplication.sContext.getString(ResourceLib.getStringId("fyos_sms_code_limit"));
                break;

            case -2904:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_sms_code_past_due"));
                break;
            case -3001:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_area_code_invalied"));
                break;
            case -3002:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_phone_num_registered"));
                break;

            case -3003:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_phone_num_unregistered"));
                break;

            case -3005:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_phone_num_binded"));
                break;
            case -3006:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_user_bind_phone_num"));
                break;
            case -3010:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_phone_num_error"));
                break;



            case -2906:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_sms_code_double_checked_timeout"));
                break;
            case -2903:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_sms_code_invalied"));
                break;

            case -2905:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_sms_code_used"));
                break;
            case -2901:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_no_got_sms_code"));
                break;

            // message is assigned on every path, including this fallback, before the single
            // return.
            default:
                message = OSApplication.sContext.getResources().getString(ResourceLib.getStringId("fyos_unknown_error"));
        }
        return message;
    }

    /**
     * Handles an email registration reply. Success needs both the success flag and a non-null data
     * object, so a success reply with no data takes the failure branch. The new user is written
     * through saveAccount, saveUserInfo, saveLoginState and setCurrentUser. Stat event "103" is
     * then reported and LifecycleHelper is signalled. Finally a dialog showing the registered
     * email opens on the given context.
     */
    public static void handleEmailRegisterResult(Context context, String json, String password, boolean isSave) {
        final ApiResult result = new ApiResult(json);

        if (result.isSuccess() && result.getData() != null) {
            UserInfo userInfo = new UserInfo();
            // org.json optString and optInt return an empty string or 0 for a missing key, so a
            // partial reply still builds a UserInfo instead of throwing.
            userInfo.setUserId(result.getData().optString("userid"));
            String savedPassword = password;
            // The real password is kept only when isSave is true; otherwise an empty string is
            // stored in its place.
            if (!isSave) {
                savedPassword = "";
            }
            userInfo.setPassword(savedPassword);
            userInfo.setToken(result.getData().optString("token"));
            userInfo.setEmail(result.getData().optString("email"));
            userInfo.setEmailState(result.getData().optString("email_status"));
            userInfo.setNickName(result.getData().optString("nickname"));
            userInfo.setUserType(result.getData().optString("utype"));
            userInfo.setAutoLogin(result.getData().optString("auto_login"));
            userInfo.setUnionid(result.getData().optInt("unionid"));
            // setCurrentUser runs last, after the account, profile and login state are written.
            // handleLoginResult repeats the same order.
            AccountStore.saveAccount(userInfo);
            AccountStore.saveUserInfo(userInfo);
            AccountStore.saveLoginState(userInfo);
            AccountStore.setCurrentUser(userInfo);

            // Registration reports event id "103", while a normal login in handleLoginResult
            // reports "105".
            StatReporter.getInstance().reportRoleEvent("103", null, 0);

            LifecycleHelper.notifyLoginSuccess();

            DialogFactory.createAccountDialog(context, userInfo.getEmail()).show();
        } else {
            // -2301 and -2302 get their own toast. Any other code, including a success reply
            // without data, gets the generic registration-failed text. The listener then receives
            // getErrorMessage for the same code in every case.
            if(result.getCode() == -2301){
                ToastUtil.showToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_email_illegil")));
            }else if(result.getCode() == -2302){
                ToastUtil.showToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_email_exist")));
            }else{
                ToastUtil.showToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_register_fail")));
            }
            // 通知登录失败
            notifyLoginFailure(result.getCode());
        }
    }

    /**
     * Handles an account or phone login reply, where type selects how the account is saved. A
     * success reply with no data object is passed to notifyLoginFailure and returns before
     * anything is saved. On full success the user is stored, event "105" is reported,
     * LifecycleHelper is signalled, and then the login screens, the optional dialog and the
     * activity stack are closed. A failed reply only shows toasts here and does not call
     * notifyLoginFailure.
     */
    public static void handleLoginResult(String json, String password, Dialog dialog,
                                         boolean isSave, int type) {
        final ApiResult result = new ApiResult(json);

        if (result.isSuccess()) {
            JSONObject object = result.getData();

            if(object == null){
                //登录接口调用失败
                notifyLoginFailure(result.getCode());
                return;
            }

            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(object.optString("userid"));
            String savedPassword = password;
            if (!isSave) {
                savedPassword = "";
            }
            userInfo.setPassword(savedPassword);
            userInfo.setToken(object.optString("token"));
            userInfo.setEmail(object.optString("email"));
            userInfo.setEmailState(object.optString("email_status"));
            userInfo.setNickName(object.optString("nickname"));
            userInfo.setUserType(object.optString("utype"));
            userInfo.setAutoLogin(object.optString("auto_login"));
            userInfo.setUnionid(object.optInt("unionid"));

            // 0 是邮箱登录 1 是手机登录
            userInfo.setTag(type);

            // 邮箱登录或者手机登录,分别保存
            if (type == 0) { // 普通账号登录
                // Type 0 saves through saveAccount. Type 1 first reads mobile and phone_code and
                // saves through savePhoneAccount. Any other type skips both, yet the profile,
                // login state and current user below are still written.
                AccountStore.saveAccount(userInfo);
            } else if (type == 1) { // 手机登录
                userInfo.setPhoneNum(object.optString("mobile"));
                userInfo.setAreaCode(object.optString("phone_code"));

                AccountStore.savePhoneAccount(userInfo);
            }

            AccountStore.saveUserInfo(userInfo);
            AccountStore.saveLoginState(userInfo);
            AccountStore.setCurrentUser(userInfo);
            // 上报统计信息
            StatReporter.getInstance().reportRoleEvent("105", null, 0);

            // This comes after setCurrentUser, so the new user is already stored when the success
            // signal fires.
            LifecycleHelper.notifyLoginSuccess();

            ActivityStack.finishLogin();

            // A null dialog or one that is already hidden is left alone.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            ActivityStack.finishAll();
            ActivityStack.finishLogin();

        } else {
            // A failure shows two toasts in a row. The first is a specific email text for -2303 or
            // -2301, or a generic retry text. The second is getErrorMessage for the same code, so
            // for -2303 both toasts carry the fyos_email_not_exist text.
            if(result.getCode() == -2303){
                ToastUtil.showToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_email_not_exist")));
            }else if(result.getCode() == -2301){
                ToastUtil.showToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_email_illegil")));
            }else{
                ToastUtil.showToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_login_fail_retry")));
            }
            ToastUtil.showToast(getErrorMessage(result.getCode()));
        }
    }

    /**
     * Handles a login-check reply for an OSCheckLoginListener. Fields come from
     * ApiResult.getString and getInt rather than from the data object, and the profile is flagged
     * as quick-login. On success a LoginRequest built from the stored user goes to checkSuccess.
     * On failure the saved profile's quick-login flag is cleared and checkFailed is called.
     */
    public static void handleCheckLoginResult(OSCheckLoginListener listener,
                                              String json, String password, int type) {
        final ApiResult result = new ApiResult(json);

        if (result.isSuccess()) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(result.getString("userid"));
            userInfo.setToken(result.getString("token"));
            userInfo.setEmail(result.getString("email"));
            userInfo.setEmailState(result.getString("email_status"));
            userInfo.setNickName(result.getString("nickname"));
            userInfo.setUserType(result.getString("utype"));
            userInfo.setAutoLogin(result.getString("auto_login"));
            userInfo.setIsnew(result.getString("is_new"));
            userInfo.setUnionid(result.getInt("unionid"));

            // This handler has no isSave flag, so the password is stored exactly as passed.
            userInfo.setPassword(password);
            // 邮箱登录或者手机登录,分别保存
            userInfo.setTag(type);

            // 设置快捷登录状态
            userInfo.setQuickLogin(true);

            // 不是游客,才存储账号
            if (userInfo.isVip()) {
                // Types other than 0 and 1 save no account here. saveLoginState and setCurrentUser
                // below run for every successful check, whatever isVip returns.
                if (type == 0) { // 普通账号登录
                    AccountStore.saveAccount(userInfo);
                    AccountStore.saveUserInfo(userInfo);
                } else if (type == 1) { // 手机登录
                    userInfo.setPhoneNum(result.getData().optString("mobile"));
                    userInfo.setAreaCode(result.getData().optString("phone_code"));

                    AccountStore.savePhoneAccount(userInfo);
                    AccountStore.saveUserInfo(userInfo);
                }
            }

            AccountStore.saveLoginState(userInfo);
            AccountStore.setCurrentUser(userInfo);

            LoginRequest loginRequest = new LoginRequest();
            loginRequest.uid = userInfo.getUserId();
            loginRequest.nickName = userInfo.getNickName();
            loginRequest.token = userInfo.getToken();
            // extra is a JSON object built by string concatenation. A boolean concatenates as true
            // or false, so a visitor gives {"isVisitor":true} and others give {"isVisitor":false}.
            loginRequest.extra = "{\"isVisitor\":" + userInfo.isVisitor() + "}";

            // A null listener skips only the callback; the state saved above and the lifecycle
            // signal still happen.
            LifecycleHelper.notifyLoginSuccess();

            if (listener != null) {
                listener.checkSuccess(loginRequest);
            }
        } else {

            // On failure the saved profile is marked as not quick-login, so the next start does
            // not try the same automatic login again. This assumes getUserInfo returns a non-null
            // object.
            final UserInfo userInfo = AccountStore.getUserInfo();
            userInfo.setQuickLogin(false);
            AccountStore.saveLoginState(userInfo);

            // checkFailed is called for every failure code, before the -2215 toast and the type 4
            // path below.
            if (listener != null) {
                listener.checkFailed();
            }

            // Of all failure codes only -2215 is shown to the user here, using the text from
            // getErrorMessage; other codes produce no toast.
            if (result.getCode() == -2215) {
                ToastUtil.showToast(getErrorMessage(result.getCode()));
            }

            // Only type 4 also sends the failure to the login or switch-account listener. For
            // other types, checkFailed is the only callback.
            if(type == 4){
                //登录接口调用失败
                notifyLoginFailure(result.getCode());
            }

        }
    }

    /**
     * Handles the reply to a send-code or password-reset request. For the success toast, type 0
     * picks the email text and any other value picks the phone reset text, but only type 1 also
     * opens OSPhoneLoginActivity with fromType 0. That activity starts from the passed context
     * after finishAll and finishLogin have run. Failures only produce toasts; no listener is
     * called.
     */
    public static void handleSendCodeResult(Context context, int type, String json) {
        final ApiResult result = new ApiResult(json);

        if (result.isSuccess()) {
            ToastUtil.showToast(type == 0 ? OSApplication.sContext.getString(ResourceLib.getStringId("fyos_send_email_success"))
                    : OSApplication.sContext.getString(ResourceLib.getStringId("fyos_phone_reset_pwd_success")));
            ActivityStack.finishAll();
            ActivityStack.finishLogin();

            if (1 == type) {
                Intent intent = new Intent(context, OSPhoneLoginActivity.class);
                intent.putExtra("fromType", 0);
                context.startActivity(intent);
            }
        } else {
            // -2301, -2307, -2202 and -2303 get fixed strings chosen here, -1001 and -2904 reuse
            // getErrorMessage, and any other code falls back to fyos_email_send_fail. For -2307
            // two strings are joined with a comma: the send-failed text, then the email-unverified
            // text.
            if(result.getCode() == -2301){
                ToastUtil.showToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_email_illegil")));
            }else if(result.getCode() == -2307){
                ToastUtil.showToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_send_fail")) + "," + OSApplication.sContext.getString(ResourceLib.getStringId("fyos_email_unverified")));
            }else if(result.getCode() == -2202){
                ToastUtil.showToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_email_not_exist")));
            }else if(result.getCode() == -2303){
                ToastUtil.showToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_email_no_register")));
            }else if(result.getCode() == -1001){
                ToastUtil.showToast(getErrorMessage(result.getCode()));
            }else if(result.getCode() == -2904){
                ToastUtil.showToast(getErrorMessage(result.getCode()));
            }else{
                ToastUtil.showToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_email_send_fail")));
            }
        }
    }
}
