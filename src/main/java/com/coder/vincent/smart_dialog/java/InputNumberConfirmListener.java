package com.coder.vincent.smart_dialog.java;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The number is passed as a String and never parsed here, so any conversion to a numeric type
 * belongs to the implementer.
 */
@FunctionalInterface
public interface InputNumberConfirmListener extends Function2<DialogInterface, String, Unit> {
    // Kotlin 调用 invoke 时转给 Java 回调
    default Unit invoke(DialogInterface dialog, String number) {
        return InputNumberConfirmListenerDefaults.invokeDefault(this, dialog, number);
    }

    /**
     * Call back when [InputNumberConfirmListener] is alerted.
     * In default arguments.
     * 默认参数输入数字（确认）监听
     * @param dialog alerted dialog
     * @param number alerted number
     */
    void onInputNumberConfirmed(DialogInterface dialog, String number);
}
