/*
 * Wraps ARouter.getInstance().build; ARouter has to be initialised first, which
 * BaseApplication.onCreate does.
 */
package com.fenritec.common.utils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 页面跳转: 按路径取得Postcard, 再由调用者带上参数并navigation()
 */
public class ARouterUtil {
    public static Postcard go(String path) {
        return ARouter.getInstance().build(path);
    }
}
