/*
 * Forwards Kotlin's two-argument invoke to onInputNumberConfirmed and returns Unit.INSTANCE. The
 * Object overload casts both arguments to DialogInterface and String before re-entering invoke, so
 * a mismatched type throws ClassCastException.
 */
package com.coder.vincent.smart_dialog.java;

import android.content.DialogInterface;

import kotlin.Unit;

final class InputNumberConfirmListenerDefaults {
    static Unit invokeDefault(InputNumberConfirmListener listener, DialogInterface dialog, String number) {
        //输入框数字确认的回调,附着一个方法
        listener.onInputNumberConfirmed(dialog, number);
        return Unit.INSTANCE;
    }

    static Object invokeDefault(InputNumberConfirmListener listener, Object dialog, Object number) {
        return listener.invoke((DialogInterface) dialog, (String) number);
    }
}
