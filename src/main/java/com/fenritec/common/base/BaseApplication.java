package com.fenritec.common.base;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import com.umeng.socialize.UMShareAPI;

import org.litepal.LitePal;

import java.util.Collections;
import java.util.List;

/**
 * 应用入口: 保存全局Context, 初始化各模块用到的组件
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ARouter.init(this);
        LitePal.initialize(this);
        // 分享组件的初始化, 同时保存DeviceConfigInternal.context
        UMShareAPI.get(this);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 价格请求所用的套餐组名称, 第一个作为setmealname发送
     */
    public static List<String> getPrice() {
        return Collections.singletonList("汉字字典套餐");
    }
}
