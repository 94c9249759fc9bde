package com.fenritec.common.callback;

/**
 * 请求结果回调: 成功时 onComplete, 失败时 onFail, 二者只调一个
 */
public interface RspListener<T> {
    void onComplete(T t);

    void onFail(Throwable t);
}
