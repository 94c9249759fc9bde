/*
 * Replaces each response body with its decoded text before the body reaches Retrofit's converter.
 * It proceeds with the request, reads the whole body as a string, and passes it to DesUtil2.decode
 * with the key and IV from Constant. On success the response is rebuilt around the decoded text.
 * On any exception it is rebuilt around the original text. Both paths keep the original content
 * type. ApiImp and PayImp install this interceptor, so their Gson converters parse whatever text
 * it returns.
 */
package com.fenritec.common.api.interceptor;

import android.util.Log;

import com.fenritec.common.constants.Constant;
import com.fenritec.common.utils.DesUtil2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * path: com.fenritec.common.api.interceptor
 * desc: 解密响应数据
 */
public class DataEncryptInterceptor implements Interceptor {
    /**
     * Used only as a comparison value; whether it equals the raw body is written to the log.
     */
    public final static String src = "oAPMp/aP5qo1UIKR6WLkErPpt1cMyTHYWAD1yXsXWsrv+3Dqll8NwqI1VLAisfpaLQtL4LL3bwDc6XeVrtGJuOhV8HcAUNjN62DmUywu5Hwqdw9URjDiSwdqcus6p6UwySfMLyDvQukguBANbDKk27L80DNTaZZyzHFjaOiZkuSLKB1hk+Im0TSRe9QkHgz8YLSH4DPOjX1ddhsHj5z/ANauymETIxkRi3Q9ZRWmqJ1slIPJHMiRzZSo/j36E2FSX+pj5DgrrZKleP1UpfDtsO6XoUaSy5FxOsMuGP+EXLyhTkhkLOvKWPyLXIltUoKMxM1WCzcoN++K7/RmfKR1gR1G+MIFrC0fx6GleVqtYYKxuHWIzhBqKenDQMOBCZAaS1QYpNxaSdkxy5RlYNCTw/ms2S/e1vA5MrIgFN3bPqy9qf3qyaPBrwVQml6sDAF1f+msEOuwa5gc9eUTfO/jvd5COekWnzBYnx8jtvbZrTdb2JrAgXyj2R8mkEhmINQW1wYle3iIQltltRz9o7q4mC/t2Qtd39Bc5n+4umV4BhJUd0iwFLtXUSzlJCMRQBSTLcKwOVwvS4pQUBsh2RWxmg==";
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // 在这里处理对根据自己的需求对象拿到的响应结果（Response）
        ResponseBody body = response.body();
        // string() reads the whole body and consumes it, so both return paths must wrap bodyS in a
        // new ResponseBody.
        String bodyS = body.string();
        MediaType mediaType = response.body().contentType();
        // 解密失败时原样返回响应内容
       try {
           DesUtil2 desUtil2 = new DesUtil2(Constant.INSTANCE.getENCRYP_KEY(), Constant.INSTANCE.getENCRYP_IV());
           String decoded = desUtil2.decode(bodyS);
           Log.d("devtrace string ",src.equals(bodyS)+"");
           Log.d("devtrace eq2 ",bodyS);
           Log.d("devtrace eq3 ",decoded);
           ResponseBody decodedBody = ResponseBody.create(mediaType, decoded);
           Response decodedResponse = response.newBuilder().body(decodedBody).build();
           decodedResponse.close();
           return  decodedResponse;
       } catch (Exception e) {
           e.printStackTrace();
           ResponseBody rawBody = ResponseBody.create(mediaType, bodyS);
           return  response.newBuilder().body(rawBody).build();
       }
    }
}
