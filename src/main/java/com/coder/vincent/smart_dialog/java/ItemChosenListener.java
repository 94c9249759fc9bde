package com.coder.vincent.smart_dialog.java;

import android.content.DialogInterface;

import com.coder.vincent.smart_dialog.choose_list.ChosenItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 列表选择栏选中监听
 */

@FunctionalInterface
public interface ItemChosenListener extends Function2<DialogInterface, List<ChosenItem>, Unit> {
    // Kotlin 调用 invoke 时转给 Java 回调
    default Unit invoke(DialogInterface dialog, List<ChosenItem> chosenItems) {
        // Forwards the whole chosen-items list in one call to onItemChosen; the default returns
        // Unit so Java code returns nothing.
        return ItemChosenListenerDefaults.invokeDefault(this, dialog, chosenItems);
    }

    /**
     * Call back when [ItemChosenListener] is alerted.
     * In default arguments.
     * 默认参数item选中监听
     *
     * @param dialog      alerted dialog
     * @param chosenItems alerted chosen items
     */
    void onItemChosen(DialogInterface dialog, List<ChosenItem> chosenItems);
}
