/*
 * Supplies the two steps that page code chains onto a request: backgroundToMain switches threads
 * and bindLifecycle handles disposal.
 */
package com.fenritec.common.utils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx 线程切换与生命周期绑定
 */
public class RxUtil {
    /**
     * 后台请求, 主线程回调
     */
    public static <T> Observable<T> backgroundToMain(Observable<T> observable) {
        // The request subscribes on the io pool and delivers its results on the main thread.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用于 .as(...): 页面到对应的结束事件时取消订阅
     */
    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner owner) {
        // The end event mirrors the point of subscription: subscribed in onStart, the stream is
        // disposed at onStop; subscribed in onCreate, it is disposed at onDestroy.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner));
    }
}
