package com.melretec.ossdk.agent.callback;

import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.q;

import java.io.File;

/**
 * Deletes the local file once the server accepts it.
 */
final class DeleteFileCallback
        implements c {

    final AccountApi flow;
    final File file;

    DeleteFileCallback(AccountApi accountApi, File file) {
        this.flow = accountApi;
        this.file = file;
    }

    @Override
    public final void a(int i, q response) {
        // The file is kept on any non-200 status or on failure, so it can be sent again.
        if (response.b().i() == 200) {
            file.delete();
        }
    }

    @Override
    public final void b(int i, q response) {
        new StringBuilder(" s   =  ").append(AccountApi.getResponseError(response));
        flow.notifyNetworkError();
    }

    @Override
    public final void a(int i) {
    }

    @Override
    public final void b(int i) {
    }
}
