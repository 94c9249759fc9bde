package com.coder.vincent.smart_dialog.java;

import android.content.DialogInterface;

import java.util.List;

import kotlin.Unit;

final class ItemChosenListenerDefaults {
    static Unit invokeDefault(ItemChosenListener $this, DialogInterface dialog, List chosenItems) {
        //item选中的回调,附着一个方法
        $this.onItemChosen(dialog,chosenItems);
        return Unit.INSTANCE;
    }
    static Object invokeDefault(ItemChosenListener $this, Object dialog, Object chosenItems) {
        // Casts to raw List only, so element types stay unchecked until the listener reads them.
        return $this.invoke((DialogInterface)dialog,(List)chosenItems);
    }
}
