/*
 * Passes the dialog and the entered text from invoke to onInputTextConfirmed, then returns
 * Unit.INSTANCE. The Object overload casts to DialogInterface and String and calls invoke again.
 */
package com.coder.vincent.smart_dialog.java;

import android.content.DialogInterface;

import kotlin.Unit;

final class InputTextConfirmListenerDefaults {
    static Unit invokeDefault(InputTextConfirmListener listener, DialogInterface dialog, String text) {
        //输入框文本确认的回调,附着一个方法
        listener.onInputTextConfirmed(dialog, text);
        return Unit.INSTANCE;
    }

    static Object invokeDefault(InputTextConfirmListener listener, Object dialog, Object text) {
        return listener.invoke((DialogInterface) dialog, (String) text);
    }
}
