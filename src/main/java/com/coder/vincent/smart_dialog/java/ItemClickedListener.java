package com.coder.vincent.smart_dialog.java;

import android.content.DialogInterface;

import com.coder.vincent.smart_dialog.click_list.ClickedItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Receives one ClickedItem per call, unlike ItemChosenListener's list; the single abstract method
 * keeps it usable as a Java lambda.
 */
@FunctionalInterface
public interface ItemClickedListener extends Function2<DialogInterface, ClickedItem, Unit> {
    // Kotlin 调用 invoke 时转给 Java 回调
    default Unit invoke(DialogInterface dialog, ClickedItem clickedItem) {
        return ItemClickedListenerDefaults.invokeDefault(this, dialog, clickedItem);
    }

    /**
     * Call back when [ItemClickedListener] is alerted.
     * In default arguments.
     * 默认参数item点击监听
     * @param dialog      alerted dialog
     * @param clickedItem alerted clicked item
     */
    void onItemClicked(DialogInterface dialog, ClickedItem clickedItem);
}
