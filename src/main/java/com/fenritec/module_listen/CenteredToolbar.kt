/*
 * Shows the title in its own TextView, centred in the bar and styled as an action bar title, built
 * on the first setTitle call and reused after that; getTitle reads that view, so it gives null
 * until a title is set.
 */
package com.fenritec.module_listen

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.TextViewCompat

/**
 * 标题居中的Toolbar
 */
class CenteredToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {
    private var titleView: TextView? = null

    override fun setTitle(title: CharSequence?) {
        if (titleView == null) {
            titleView = TextView(context).also {
                TextViewCompat.setTextAppearance(it, R.style.TextAppearance_AppCompat_Widget_ActionBar_Title)
                addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
        }
        // Only the centred view gets the text, because the base Toolbar's setTitle is never
        // called.
        titleView!!.text = title
    }

    override fun getTitle(): CharSequence? = titleView?.text
}
