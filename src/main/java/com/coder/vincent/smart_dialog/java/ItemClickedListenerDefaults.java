/*
 * Hands the dialog and the clicked item from Kotlin's invoke to onItemClicked and returns
 * Unit.INSTANCE. The Object overload casts to DialogInterface and ClickedItem, then re-enters
 * invoke.
 */
package com.coder.vincent.smart_dialog.java;

import android.content.DialogInterface;

import com.coder.vincent.smart_dialog.click_list.ClickedItem;

import kotlin.Unit;

final class ItemClickedListenerDefaults {
    static Unit invokeDefault(ItemClickedListener listener, DialogInterface dialog, ClickedItem clickedItem) {
        //item点击的回调,附着一个方法
        listener.onItemClicked(dialog,clickedItem);
        return Unit.INSTANCE;
    }
    static Object invokeDefault(ItemClickedListener listener, Object dialog, Object clickedItem) {
        return listener.invoke((DialogInterface)dialog,(ClickedItem) clickedItem);
    }
}
