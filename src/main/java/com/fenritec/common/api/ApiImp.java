/*
 * Builds one shared Retrofit instance for the main service host and hands out service proxies from
 * it. getInstance creates the object lazily under a class lock, and the constructor runs
 * initRetrofit. That method assembles an OkHttp client with header, error and response-decoding
 * interceptors, 15-second timeouts and, in debug builds only, full body logging, then binds
 * Retrofit to it with Gson conversion and RxJava2 call adapters. getService turns any annotated
 * interface into a proxy whose calls travel through that client.
 */
package com.fenritec.common.api;

import com.fenritec.common.api.interceptor.DataEncryptInterceptor;
import com.fenritec.common.api.interceptor.RequestHeaderInterceptor;
import com.fenritec.common.api.interceptor.ResponseErrorInterceptor;
import com.fenritec.common.base.BaseApplication;
import com.fenritec.common.utils.AppUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @see IApi
 */
public class ApiImp implements IApi {

    /**
     * Single instance; stays null until the first getInstance call builds it.
     */
    private static ApiImp sApiImp;
    private Retrofit retrofit;
    //设置超时时间
    public static int CONNECT_TIME = 15;



    private ApiImp() {
        initRetrofit();
    }

    //单例模式获取
    public static ApiImp getInstance() {
        // Checking and creating under the ApiImp class lock means concurrent first callers still
        // end up with one instance.
        synchronized (ApiImp.class) {
            if (sApiImp == null) {
                synchronized (ApiImp.class) {
                    sApiImp = new ApiImp();
                }

            }
        }
        return sApiImp;

    }

    /**
     * 获取网络接口
     *
     * @param classApi
     * @param <T>
     * @return
     */
    public <T> T getService(Class<T> classApi) {
        // Each call creates a new proxy from the shared Retrofit, so all services share one
        // client, one interceptor chain and one base host.
        return retrofit.create(classApi);
    }

    /**
     * 预先构造retrofit配置
     */
    private void initRetrofit() {
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        //配置请求头
        okhttpBuilder.addInterceptor(new RequestHeaderInterceptor())
                .addInterceptor(new ResponseErrorInterceptor())
                .addInterceptor(new DataEncryptInterceptor())
                .writeTimeout(CONNECT_TIME, TimeUnit.SECONDS)
                .readTimeout(CONNECT_TIME, TimeUnit.SECONDS)//设置读取超时时间
                .connectTimeout(CONNECT_TIME, TimeUnit.SECONDS)//设置请求超时时间
                .retryOnConnectionFailure(true);//设置出现错误进行重新连接。


        //开启调试模式
        if (AppUtils.isAppDebug()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            //请求/响应行 + 头 + 体
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Added last, so it runs innermost and logs the response body before
            // DataEncryptInterceptor decodes it.
            okhttpBuilder.addInterceptor(logging);
        }
        File cacheFile = new File(getCacheFile().toString(), "cache");

        OkHttpClient client = okhttpBuilder.build();
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiHost.of("https://api.sample-reader.example"))
                .client(client).build();
    }

    private File getCacheFile() {
        File cacheDir = BaseApplication.getContext().getExternalCacheDir();
        return cacheDir == null ? BaseApplication.getContext().getCacheDir() : cacheDir;
    }
}
