package com.melretec.ossdk.agent.callback;

import android.app.Activity;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.manager.AgreementInfo;
import com.melretec.ossdk.agent.manager.AreaCode;
import com.melretec.ossdk.agent.manager.ConfigManager;
import com.melretec.ossdk.agent.manager.GlobalBean;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the init request. A non-200 status, a failed result or a transport failure all fall
 * through to the default context callback, while only a successful result initializes the config.
 */
final class InitCallback
        implements OnResponseListener {

    final AccountApi flow;
    final Activity activity;

    InitCallback(AccountApi accountApi, Activity activity) {
        this.flow = accountApi;
        this.activity = activity;
    }

    @Override
    public final void onSucceed(int i, Response response) {
        // Only HTTP 200 is parsed. Any other status skips config setup and goes to the default
        // callback.
        if (response.getHeaders().getResponseCode() == 200) {
            ContextCallback callback = AccountApi.defaultCallback;
            ApiResult result = new ApiResult(response.get().toString());
            if (result.isSuccess()) {
                GlobalBean bean = new GlobalBean();
                JSONObject object = result.getData();
                // With no data object the config is still initialized, using an empty area-code
                // list and a blank agreement so readers never meet null fields.
                if (object == null) {
                    bean.phonecode = new ArrayList();
                    bean.agreement = new AgreementInfo();
                } else {
                    bean.apiDomain = object.optString("api_domain");
                    bean.tjDomain = object.optString("tj_domain");
                    bean.httpDns = object.optString("http_dns");
                    JSONObject object1 = object.optJSONObject("agreement");
                    // The agreement is optional. When absent, bean.agreement keeps whatever
                    // GlobalBean sets by default.
                    if (object1 != null) {
                        AgreementInfo agreementInfo = new AgreementInfo();
                        agreementInfo.checked = object1.optString("state");
                        agreementInfo.content = object1.optString("url");
                        bean.agreement = agreementInfo;
                    }
                    bean.floating = object.optString("floating");
                    bean.bindtips = object.optString("bindtips");
                    bean.mobile = object.optString("mobile");
                    bean.password = object.optString("password");
                    bean.autologin = object.optString("autologin");
                    JSONArray jsonArray = object.optJSONArray("phonecode");
                    // The raw phonecode text is stored even when it does not parse as an array, so
                    // the parsed list and this string can differ.
                    bean.setAreaCodeJson(object.optString("phonecode"));
                    // An empty or missing array leaves bean.phonecode as GlobalBean's default
                    // instead of an empty list.
                    if (jsonArray != null && jsonArray.length() != 0) {
                        bean.phonecode = new ArrayList();

                        for (int i1 = 0; i1 < jsonArray.length(); ++i1) {
                            // A bad element is logged and skipped, so one malformed entry does not
                            // drop the others. For example, 3 entries with 1 bad one yield 2 area
                            // codes.
                            try {
                                JSONObject e = jsonArray.getJSONObject(i1);
                            if (e != null) {
                                AreaCode country = new AreaCode();
                                country.code = e.optString("code");
                                country.name = e.optString("name");
                                bean.phonecode.add(country);
                            }
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
                ConfigManager.getInstance().initialize(bean);
                // Status 8 is sent only after initialize has run.
                if (FoyoOSSDK.getInstance().getInitStatusListener() != null) {
                    FoyoOSSDK.getInstance().getInitStatusListener().callbackStatus(8, "init complete");
                }
            } else if (callback != null) {
                callback.onContextReady(activity);
            }
        } else if (AccountApi.defaultCallback != null) {
            AccountApi.defaultCallback.onContextReady(activity);
        }
    }

    @Override
    public final void onStart(int i) {
    }

    @Override
    public final void onFailed(int i, Response response) {
        if (AccountApi.defaultCallback != null) {
            AccountApi.defaultCallback.onContextReady(activity);
        }
        // The built string is discarded and only formats the error text.
        new StringBuilder("onFailed = ").append(AccountApi.getResponseError(response));
    }

    @Override
    public final void onFinish(int i) {
    }
}
