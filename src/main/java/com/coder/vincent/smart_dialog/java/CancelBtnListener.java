package com.coder.vincent.smart_dialog.java;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Only onCancelBtnClicked is abstract, so a Java lambda fits here while Kotlin still sees a
 * Function1.
 */
@FunctionalInterface
public interface CancelBtnListener extends Function1<DialogInterface,Unit> {
    // Kotlin 调用 invoke 时转给 Java 回调
    default Unit invoke(DialogInterface dialog) {
        return CancelBtnListenerDefaults.invokeDefault(this, dialog);
    }

    /**
     * Call back when [CancelBtnListener] is alerted.
     * In default arguments.
     * 默认参数取消按钮监听
     * @param dialog alerted dialog
     */
    void onCancelBtnClicked(DialogInterface dialog);
}
