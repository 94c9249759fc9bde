package com.fenritec.common.api;

/**
 * 服务器地址: 设置了系统属性 zidian.server (如本机的替代服务器 http://127.0.0.1:端口) 时用它,
 * 否则用各客户端自己的地址
 */
public class ApiHost {
    public static String of(String defaultUrl) {
        // Falls back to defaultUrl only when the property is not set at all.
        return System.getProperty("zidian.server", defaultUrl);
    }
}
