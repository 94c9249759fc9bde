/*
 * Adds Accept-Charset: utf-8 to every outgoing request; header() replaces any value the request
 * already carries instead of adding a second one.
 */
package com.fenritec.common.api.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 公共请求头: 接口数据按 UTF-8 收发
 */
public class RequestHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("Accept-Charset", "utf-8")
                .build());
    }
}
