// Small replacement written for this project for smart-show's SmartDialog (not served): the entry
// the app calls and the dialog maker the vendored ChosenListDialogFactory calls.
package com.coder.vincent.smart_dialog

import android.app.Activity
import android.app.Dialog
import com.coder.vincent.series.common_lib.Toolkit
import com.coder.vincent.smart_dialog.ensure.AcknowledgeDialogFacade

object SmartDialog {
    @JvmStatic
    fun builderOfAcknowledge() = AcknowledgeDialogFacade.Builder()
}

fun Activity.createDialogInstance(style: Int): Dialog {
    Toolkit.context = applicationContext
    return Dialog(this, style)
}
