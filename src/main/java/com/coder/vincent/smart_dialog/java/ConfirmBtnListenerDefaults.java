package com.coder.vincent.smart_dialog.java;

import android.content.DialogInterface;

import kotlin.Unit;

final class ConfirmBtnListenerDefaults {
    static Unit invokeDefault(ConfirmBtnListener $this, DialogInterface dialog) {
        //确认按钮点击的回调,附着一个方法
        $this.onConfirmBtnClicked(dialog);
        return Unit.INSTANCE;
    }
    /**
     * Erased-type entry point; the cast throws ClassCastException when the argument is not a
     * DialogInterface.
     */
    static Object invokeDefault(ConfirmBtnListener $this, Object dialog) {
        return $this.invoke((DialogInterface)dialog);
    }
}
