/*
 * Holds one lazily created, process-wide OkHttpClient with a 15 s connect timeout and a 30 s read
 * timeout. Its inner PostDelegate reuses that client to send blocking form POSTs. getInstance is
 * synchronized, so concurrent first calls still create a single instance. cancelTag reaches the
 * same client, so it can stop calls started through post with a matching tag.
 */
package com.android.mylibrary.utils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 同步请求的 OkHttpClient 单例（在调用者的线程上执行）
 */
public class OkHttpClientManager {

    private static OkHttpClientManager mInstance;
    private final OkHttpClient mClient;
    private final PostDelegate mPostDelegate = new PostDelegate();

    private OkHttpClientManager() {
        mClient = new OkHttpClient();
        mClient.setConnectTimeout(15, TimeUnit.SECONDS);
        mClient.setReadTimeout(30, TimeUnit.SECONDS);
    }

    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    public PostDelegate getPostDelegate() {
        return mPostDelegate;
    }

    public static void cancelTag(Object tag) {
        getInstance().mClient.cancel(tag);
    }

    public class PostDelegate {

        /**
         * 同步表单 POST，返回响应
         */
        public Response post(String url, Map<String, String> params, Object tag) throws IOException {
            FormEncodingBuilder builder = new FormEncodingBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value is sent as an empty field, so every key in the map still
                    // appears in the form.
                    builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            Request request = new Request.Builder().url(url).tag(tag).post(builder.build()).build();
            // execute blocks the calling thread until the response arrives or a timeout fires, so
            // this must not run on Android's main thread. The caller owns the returned Response
            // and must close its body.
            return mClient.newCall(request).execute();
        }
    }
}
