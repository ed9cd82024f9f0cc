/*
 * Sends asynchronous POSTs on a static OkHttpClient of its own, configured once in the static
 * initializer with a 15 s connect timeout and 30 s read and write timeouts. Both send methods
 * build a request carrying the caller's tag and enqueue it, so they return at once and results
 * arrive through the Callback. cancelRequest cancels by tag on this client only, not on
 * OkHttpClientManager's client.
 */
package com.android.mylibrary.utils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 异步 POST 请求（表单、文件上传），回调在 okhttp 的工作线程
 */
public class OkHttpUtil {

    private static final OkHttpClient client = new OkHttpClient();

    static {
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);
    }

    private OkHttpUtil() {
    }

    /**
     * 表单 POST
     */
    public static void sendPostRequest(String url, Object tag, Map<String, String> params, Callback callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values become empty strings, so every key in the map is still sent.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).tag(tag).post(builder.build()).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * multipart POST：参数作为表单字段，文件放在 key 字段下
     */
    public static void sendPostFileRequest(String url, Object tag, File file, String key, String fileName,
                                           Map<String, String> params, Callback callback) {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        // The file part goes under field name key, with fileName as its filename and a generic
        // binary content type. The file's bytes are read when the request body is written, not
        // here.
        builder.addFormDataPart(key, fileName,
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request request = new Request.Builder().url(url).tag(tag).post(builder.build()).build();
        client.newCall(request).enqueue(callback);
    }

    public static void cancelRequest(Object tag) {
        client.cancel(tag);
    }
}
