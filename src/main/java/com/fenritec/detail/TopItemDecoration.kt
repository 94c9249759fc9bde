/*
 * Only items in the first spanCount adapter positions, three by default, get the top offset; every
 * other side stays at zero.
 */
package com.fenritec.detail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格第一行(前spanCount项)的上边距
 */
class TopItemDecoration(private val top: Int, private val spanCount: Int = 3) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) < spanCount) {
            outRect.top = top
        }
    }
}
