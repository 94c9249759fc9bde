// Small replacement written for this project (smart-show is not served): the chosen-list dialog
// definition the vendored ChosenListDialogFactory calls; its view is the vendored
// smart_show_choose_list_dialog layout.
package com.coder.vincent.smart_dialog.choose_list

import android.app.Dialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import com.coder.vincent.series.common_lib.bean.KData
import com.coder.vincent.smart_dialog.R
import com.coder.vincent.smart_dialog.databinding.SmartShowChooseListDialogBinding

class ChosenListDialog {

    class Config {
        val dimBehind = KData<Boolean>()
        val cancelable = KData<Boolean>()
        val cancelOnTouchOutside = KData<Boolean>()
        val dialogShowListener = KData<DialogInterface.OnShowListener>()
        val dialogDismissListener = KData<DialogInterface.OnDismissListener>()
        val dialogCancelListener = KData<DialogInterface.OnCancelListener>()
    }

    fun dialogStyle() = R.style.smart_show_dialog

    fun setupWindowAttributes(window: Window) =
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    fun setupRootViewLayoutParams(params: FrameLayout.LayoutParams) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun dialogView(inflater: LayoutInflater, config: Config, dialog: Dialog): View =
        SmartShowChooseListDialogBinding.inflate(inflater).root
}
