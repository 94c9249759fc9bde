package com.coder.vincent.smart_dialog.java;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 确认按钮的点击监听
 */

@FunctionalInterface
public interface ConfirmBtnListener extends Function1<DialogInterface,Unit> {
    // Kotlin 调用 invoke 时转给 Java 回调
    default Unit invoke(DialogInterface dialog) {
        // Delegates to onConfirmBtnClicked and always returns Unit.INSTANCE, so Java implementers
        // never return a value.
        return ConfirmBtnListenerDefaults.invokeDefault(this, dialog);
    }

    /**
     * Call back when [ConfirmBtnListener] is alerted.
     * In default arguments.
     * 默认参数确认按钮监听
     * @param dialog alerted dialog
     */
    void onConfirmBtnClicked(DialogInterface dialog);
}
