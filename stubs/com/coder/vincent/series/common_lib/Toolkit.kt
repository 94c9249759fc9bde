// Small replacement written for this project (smart-show's common_lib is not served): the layout
// inflater the vendored ChosenListDialogFactory calls, on the context createDialogInstance records.
package com.coder.vincent.series.common_lib

import android.content.Context
import android.view.LayoutInflater

object Toolkit {
    lateinit var context: Context

    fun layoutInflater(): LayoutInflater = LayoutInflater.from(context)
}
