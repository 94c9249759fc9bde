/*
 * Delivers the chosen items from invoke to onItemChosen and returns Unit.INSTANCE. The Object
 * overload casts to a raw List, so the element types are not checked at that point.
 */
package com.coder.vincent.smart_dialog.java;

import android.content.DialogInterface;

import java.util.List;

import kotlin.Unit;

final class ItemChosenListenerDefaults {
    static Unit invokeDefault(ItemChosenListener listener, DialogInterface dialog, List chosenItems) {
        //item选中的回调,附着一个方法
        listener.onItemChosen(dialog,chosenItems);
        return Unit.INSTANCE;
    }
    static Object invokeDefault(ItemChosenListener listener, Object dialog, Object chosenItems) {
        return listener.invoke((DialogInterface)dialog,(List)chosenItems);
    }
}
