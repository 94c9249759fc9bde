/*
 * Turns every non-2xx reply into an IOException that names the status code and path, for example
 * "HTTP 404 /api/read/zidian/query".
 */
package com.fenritec.common.api.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 服务器返回错误状态 (非2xx) 时以异常结束请求, 交给调用方的 onFail
 */
public class ResponseErrorInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            // The body is closed first because the caller never receives this response.
            response.close();
            throw new IOException("HTTP " + response.code() + " " + response.request().url().encodedPath());
        }
        return response;
    }
}
