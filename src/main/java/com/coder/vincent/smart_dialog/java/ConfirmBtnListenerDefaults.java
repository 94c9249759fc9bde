/*
 * Same bridge for the confirm button. The typed overload runs onConfirmBtnClicked and yields
 * Unit.INSTANCE. The Object overload casts to DialogInterface, so another type throws
 * ClassCastException.
 */
package com.coder.vincent.smart_dialog.java;

import android.content.DialogInterface;

import kotlin.Unit;

final class ConfirmBtnListenerDefaults {
    static Unit invokeDefault(ConfirmBtnListener listener, DialogInterface dialog) {
        //确认按钮点击的回调,附着一个方法
        listener.onConfirmBtnClicked(dialog);
        return Unit.INSTANCE;
    }
    static Object invokeDefault(ConfirmBtnListener listener, Object dialog) {
        return listener.invoke((DialogInterface)dialog);
    }
}
