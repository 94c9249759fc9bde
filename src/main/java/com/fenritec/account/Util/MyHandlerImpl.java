/*
 * A Handler singleton that, on message what 1, recomputes the subscription expiry through
 * DateController and shows the saved post_purchase_time in the tv_time view of the activity it
 * holds weakly.
 */
package com.fenritec.account.Util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.fenritec.account.R;
import com.fenritec.common.utils.SPUtils;

import java.lang.ref.WeakReference;

public class MyHandlerImpl extends Handler {

    static MyHandlerImpl INSTANCE;
    private WeakReference<Activity> activity;

    private MyHandlerImpl(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    public static MyHandlerImpl getINSTANCE(Activity activity) {
        // Only the first call's activity is kept; later calls, including getINSTANCE(null), reuse
        // it.
        if (INSTANCE == null) {
            INSTANCE = new MyHandlerImpl(activity);
        }
        return INSTANCE;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        TextView tv_time;
        Activity activity1 = null;
        // The activity may already have been collected, in which case the message is ignored.
        if (this.activity.get() != null) {
            activity1 = this.activity.get();
        }
        if (msg.what == 1 && activity1 != null) {
            tv_time = activity1.findViewById(R.id.tv_time);
            setTextTime(tv_time);
        }
    }

    /**
     * 设置 到期时间
     *
     * @param time 显示到期时间的控件
     */
    static void setTextTime(TextView time) {
        DateController.getInstance().OpenTime();
        // OpenTime updates post_purchase_time only while the subscription is valid, so once it
        // lapses this shows the older value or the default text.
        time.setText(SPUtils.getInstance().getString("post_purchase_time", "暂无到期时间"));
    }
}
