/*
 * Turns the SDK initialization response into a GlobalBean and hands it to ConfigManager. On HTTP
 * 200 with a successful ApiResult, the data object supplies domains, switches, agreement and phone
 * area codes. After ConfigManager.initialize runs, the init-status listener, if set, receives
 * status 8. A non-200 status, an unsuccessful result or a transport failure each instead pass the
 * activity to AccountApi.defaultCallback when that is set. onStart and onFinish are empty, so no
 * dialog frames this request.
 */
package com.melretec.ossdk.agent.callback;

import android.app.Activity;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.manager.AgreementInfo;
import com.melretec.ossdk.agent.manager.AreaCode;
import com.melretec.ossdk.agent.manager.ConfigManager;
import com.melretec.ossdk.agent.manager.GlobalBean;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class InitCallback
        implements OnResponseListener {

    final AccountApi accountApi;
    /**
     * Handed to defaultCallback on each of the three failure paths.
     */
    final Activity activity;

    InitCallback(AccountApi accountApi, Activity activity) {
        this.accountApi = accountApi;
        this.activity = activity;
    }

    @Override
    public final void onSucceed(int what, Response response) {
        if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
            ApiResult result = new ApiResult(response.get().toString());
            if (result.isSuccess()) {
                GlobalBean bean = new GlobalBean();
                JSONObject data = result.getData();
                // With no data object the config is still initialized, using an empty area-code
                // list and a blank agreement so readers never meet null fields.
                if (data == null) {
                    bean.phonecode = new ArrayList();
                    bean.agreement = new AgreementInfo();
                } else {
                    // optString returns an empty string for a missing key, so absent settings
                    // become "" rather than null.
                    bean.apiDomain = data.optString("api_domain");
                    bean.tjDomain = data.optString("tj_domain");
                    bean.httpDns = data.optString("http_dns");
                    JSONObject agreement = data.optJSONObject("agreement");
                    // When data has no agreement object, bean.agreement is not assigned in this
                    // branch.
                    if (agreement != null) {
                        AgreementInfo agreementInfo = new AgreementInfo();
                        agreementInfo.checked = agreement.optString("state");
                        agreementInfo.content = agreement.optString("url");
                        bean.agreement = agreementInfo;
                    }
                    bean.floating = data.optString("floating");
                    bean.bindtips = data.optString("bindtips");
                    bean.mobile = data.optString("mobile");
                    bean.password = data.optString("password");
                    bean.autologin = data.optString("autologin");
                    JSONArray jsonArray = data.optJSONArray("phonecode");
                    // The raw phonecode value is also kept as text; for an array, optString yields
                    // its JSON form.
                    bean.setAreaCodeJson(data.optString("phonecode"));
                    // A missing or empty array leaves phonecode unassigned here, unlike the
                    // null-data branch, which sets an empty list.
                    if (jsonArray != null && jsonArray.length() != 0) {
                        bean.phonecode = new ArrayList();

                        for (int i = 0; i < jsonArray.length(); ++i) {
                            try {
                                // An entry that is not an object throws JSONException, which is
                                // printed and skipped so later entries still load; for example,
                                // [{"code":"1","name":"A"}, 5] yields one AreaCode.
                                JSONObject item = jsonArray.getJSONObject(i);
                            if (item != null) {
                                AreaCode country = new AreaCode();
                                country.code = item.optString("code");
                                country.name = item.optString("name");
                                bean.phonecode.add(country);
                            }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Reached from both the null-data and the filled-data branch, so each successful
                // result initializes the config.
                ConfigManager.getInstance().initialize(bean);
                // Status 8 is sent only after initialize has run.
                if (FoyoOSSDK.getInstance().getInitStatusListener() != null) {
                    FoyoOSSDK.getInstance().getInitStatusListener().callbackStatus(8, "init complete");
                }
            } else if (AccountApi.defaultCallback != null) {
                // This branch is an unsuccessful ApiResult on a 200 response.
                AccountApi.defaultCallback.onContextReady(activity);
            }
        } else if (AccountApi.defaultCallback != null) {
            AccountApi.defaultCallback.onContextReady(activity);
        }
    }

    @Override
    public final void onStart(int what) {
    }

    @Override
    public final void onFailed(int what, Response response) {
        // A transport failure sends no init status, only the defaultCallback call.
        if (AccountApi.defaultCallback != null) {
            AccountApi.defaultCallback.onContextReady(activity);
        }
    }

    @Override
    public final void onFinish(int what) {
    }
}
