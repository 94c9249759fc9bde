/*
 * Generic wrapper that JuHeService declares for the pinyin and radical lists and for each query; T
 * is fixed by each service method, and the setters allow a Result to be built by hand.
 */
package com.fenritec.common.api.entry;

/**
 * 字典查询接口的返回: error_code 为 0 表示成功, reason 为说明, result 为数据
 */
public class Result<T> {
    private int error_code;
    private String reason;
    private T result;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
