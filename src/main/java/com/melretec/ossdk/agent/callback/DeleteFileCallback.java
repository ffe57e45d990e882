/*
 * Deletes a local file only once the server answers the request with HTTP 200, and leaves it in
 * place on any other status. A transport failure only triggers AccountApi's network error.
 */
package com.melretec.ossdk.agent.callback;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.net.HttpURLConnection;

final class DeleteFileCallback
        implements OnResponseListener {

    final AccountApi accountApi;
    final File file;

    DeleteFileCallback(AccountApi accountApi, File file) {
        this.accountApi = accountApi;
        this.file = file;
    }

    @Override
    public final void onSucceed(int what, Response response) {
        if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
            // The boolean result of delete is not checked, so nothing happens here if the file
            // cannot be removed.
            file.delete();
        }
    }

    @Override
    public final void onFailed(int what, Response response) {
        accountApi.notifyNetworkError();
    }

    /**
     * No dialog or other setup is tied to this request.
     */
    @Override
    public final void onStart(int what) {
    }

    @Override
    public final void onFinish(int what) {
    }
}
