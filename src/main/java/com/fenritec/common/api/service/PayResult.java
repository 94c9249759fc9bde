/*
 * Generic wrapper for PayService replies that is only read after parsing; T is the order data or a
 * plain string.
 */
package com.fenritec.common.api.service;

/**
 * 支付接口的返回: code 为 0 表示成功
 */
public class PayResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
