/*
 * Builds an Android Dialog from a chosen-list config. One ChosenListDialog supplies the style,
 * window attributes, layout size and content view, and each config property gets a handler that
 * applies its value to the dialog or its window. Layout params are adjusted before setContentView
 * uses them.
 */
package com.coder.vincent.smart_dialog.choose_list

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.coder.vincent.series.common_lib.Toolkit
import com.coder.vincent.smart_dialog.createDialogInstance

class ChosenListDialogFactory {

    /**
     * Created once per factory and reused by every produceDialog call on it.
     */
    private val definition = ChosenListDialog()

    fun produceDialog(activity: Activity, config: ChosenListDialog.Config): Dialog {
        val dialog = activity.createDialogInstance(definition.dialogStyle())
        // The not-null assertion throws if the dialog has no window; the later lambdas use safe
        // calls instead.
        val window = dialog.window!!

        definition.setupWindowAttributes(window)

        // True adds FLAG_DIM_BEHIND and false clears it.
        config.dimBehind.dataProcessor {
            if (it) {
                dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            } else {
                dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }
        config.cancelable.dataProcessor {
            dialog.setCancelable(it)
        }
        config.cancelOnTouchOutside.dataProcessor {
            dialog.setCanceledOnTouchOutside(it)
        }

        config.dialogShowListener.dataProcessor {
            dialog.setOnShowListener(it)
        }
        config.dialogDismissListener.dataProcessor {
            dialog.setOnDismissListener(it)
        }
        config.dialogCancelListener.dataProcessor {
            dialog.setOnCancelListener(it)
        }

        // Starts at wrap-content in both directions, which the definition may then override.
        val containerParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        // configure height and width of dialog
        definition.setupRootViewLayoutParams(containerParams)

        val layoutInflater = Toolkit.layoutInflater()

        // setup the root view
        dialog.setContentView(definition.dialogView(layoutInflater, config, dialog), containerParams)

        return dialog
    }
}
