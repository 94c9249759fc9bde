/*
 * Routes Kotlin's invoke to the Java callback. The typed overload calls onCancelBtnClicked and
 * returns Unit.INSTANCE. The Object overload casts its argument and re-enters invoke.
 */
package com.coder.vincent.smart_dialog.java;

import android.content.DialogInterface;

import kotlin.Unit;

final class CancelBtnListenerDefaults {
    static Unit invokeDefault(CancelBtnListener listener,DialogInterface dialog) {
        //取消按钮点击的回调,附着一个方法
        listener.onCancelBtnClicked(dialog);
        return Unit.INSTANCE;
    }
    static Object invokeDefault(CancelBtnListener listener, Object dialog) {
        return listener.invoke((DialogInterface)dialog);
    }
}
