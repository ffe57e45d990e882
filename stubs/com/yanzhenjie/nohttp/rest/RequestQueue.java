/* Stand-in for NoHttp's RequestQueue (com.yanzhenjie.nohttp.rest). One worker thread takes the
 * waiting requests by priority (then in the order added), sends each with HttpURLConnection (GET:
 * parameters in the query string; POST: form-encoded body; the request's headers) and posts the
 * listener calls to the main looper: onStart, onSucceed for any HTTP status, onFailed on an I/O
 * failure, onFinish. */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Request queue with its own worker thread.
 */
public class RequestQueue {
    private static final int TIMEOUT_MS = 10000;

    private final PriorityBlockingQueue<Entry> waiting = new PriorityBlockingQueue<>();
    private final AtomicLong sequence = new AtomicLong();

    public RequestQueue() {
        // One worker thread sends the queued requests one at a time. NoHttp's default queue from
        // newRequestQueue runs several dispatcher threads, so here a slow request holds up every
        // request waiting behind it.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        execute(waiting.take());
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "nohttp-queue");
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * Queues the request; the listener hears of it on the main looper under the given what.
     */
    public void add(int what, Request request, OnResponseListener listener) {
        waiting.add(new Entry(what, request, listener, sequence.getAndIncrement()));
    }

    private void execute(final Entry entry) {
        post(new Runnable() {
            @Override
            public void run() {
                entry.listener.onStart(entry.what);
            }
        });
        int code = 0;
        Response response;
        boolean succeeded;
        try {
            Request request = entry.request;
            String query = encode(request.params);
            boolean get = request.method == RequestMethod.GET;
            String url = request.url;
            if (get && !query.isEmpty()) {
                url += (url.indexOf('?') < 0 ? "?" : "&") + query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestMethod(request.method.name());
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (!get) {
                    byte[] body = query.getBytes("UTF-8");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=utf-8");
                    connection.setFixedLengthStreamingMode(body.length);
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                }
                code = connection.getResponseCode();
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                byte[] bytes = in == null ? new byte[0] : readAll(in);
                response = new Response(new Headers(code), request.parse(connection.getContentType(), bytes));
                succeeded = true;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // The exception is only printed and then dropped. NoHttp's failed Response carries the
            // exception for the listener to read, but this Response has no field for it.
            e.printStackTrace();
            response = new Response(new Headers(code), null);
            succeeded = false;
        }
        final Response result = response;
        final boolean success = succeeded;
        post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    entry.listener.onSucceed(entry.what, result);
                } else {
                    entry.listener.onFailed(entry.what, result);
                }
                entry.listener.onFinish(entry.what);
            }
        });
    }

    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            String value = param.getValue() == null ? "" : param.getValue();
            builder.append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        return builder.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * A waiting request: higher priority first, then the one added first.
     */
    private static final class Entry implements Comparable<Entry> {
        final int what;
        final Request request;
        final OnResponseListener listener;
        final long order;

        Entry(int what, Request request, OnResponseListener listener, long order) {
            this.what = what;
            this.request = request;
            this.listener = listener;
            this.order = order;
        }

        @Override
        public int compareTo(Entry other) {
            int byPriority = other.request.priority.compareTo(request.priority);
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }
    }
}
