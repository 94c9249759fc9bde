package com.coder.vincent.smart_dialog.java;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Only onInputTextConfirmed is abstract, so a Java lambda works here and Kotlin reaches it through
 * invoke.
 */
@FunctionalInterface
public interface InputTextConfirmListener extends Function2<DialogInterface, String, Unit> {
    // Kotlin 调用 invoke 时转给 Java 回调
    default Unit invoke(DialogInterface dialog, String text) {
        return InputTextConfirmListenerDefaults.invokeDefault(this, dialog, text);
    }

    /**
     * Call back when [InputTextConfirmListener] is alerted.
     * In default arguments.
     *  默认参数输入文本（确认）监听
     * @param dialog alerted dialog
     * @param text   alerted text
     */
    void onInputTextConfirmed(DialogInterface dialog, String text);
}
