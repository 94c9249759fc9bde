/*
 * Builds one shared Retrofit client on the first getInstance call and hands out typed API services
 * from it. Every request goes through three interceptors and one timeout value for connect, read
 * and write.
 */
package util;

import com.fenritec.common.api.interceptor.DataEncryptInterceptor;
import com.fenritec.common.api.interceptor.RequestHeaderInterceptor;
import com.fenritec.common.api.interceptor.ResponseErrorInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitImp {

    /**
     * Read in seconds only while the singleton is built, so a change after the first getInstance
     * call has no effect.
     */
    public static int CONNECT_TIME = 15;

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed instance.
     */
    private static volatile RetrofitImp retrofitImp=null;

    private Retrofit retrofit;

    public static RetrofitImp getInstance() {
        if(retrofitImp == null) {
            synchronized (RetrofitImp.class) {
                // The second check inside the lock stops two racing threads from each building an
                // instance.
                if(retrofitImp == null) {
                    retrofitImp = new RetrofitImp();
                }
            }
        }
        return retrofitImp;
    }

    private RetrofitImp() {
        this.initRetrofit();
    }

    private void initRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they are added.
        builder.addInterceptor(new RequestHeaderInterceptor())
                .addInterceptor(new ResponseErrorInterceptor())
                .addInterceptor(new DataEncryptInterceptor())
                //设置写的超时时间
                .writeTimeout(CONNECT_TIME, TimeUnit.SECONDS)
                //设置读的超时时间
                .readTimeout(CONNECT_TIME,TimeUnit.SECONDS)
                //设置链接超时
                .connectTimeout(CONNECT_TIME, TimeUnit.SECONDS)
                //设置失败重连
                .retryOnConnectionFailure(true);
        // Gson turns bodies to and from objects, and the RxJava2 adapter lets service methods
        // return Rx types.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(com.fenritec.common.api.ApiHost.of("https://api.example"))
                .client(builder.build())
                .build();
    }

    /**
     * Retrofit makes a proxy, so the argument must be an interface whose methods carry Retrofit
     * annotations.
     */
    public <T>T getService(Class<T> retrofitService){
        return retrofit.create(retrofitService);
    }
}
