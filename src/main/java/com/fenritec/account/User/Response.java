package com.fenritec.account.User;

/**
 * 登录、注册、登出与价格请求的应答: msg 为说明, data 为令牌(JWT), 失败时为空
 */
public class Response {
    public String msg;
    String data;

    /**
     * Returns the token as received; nothing here decodes or checks it.
     */
    public String getData() {
        return data;
    }
}
