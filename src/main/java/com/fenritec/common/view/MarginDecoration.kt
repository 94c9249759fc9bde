/*
 * The column is the position modulo spanCount; with 3 columns and margin 30, left/right are 30/10,
 * 20/20 and 10/30, so every gap and both edges are 30.
 */
package com.fenritec.common.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格的等宽间距: 每列左右共分margin, 每项下方留margin
 */
class MarginDecoration(private val spanCount: Int, private val margin: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val column = parent.getChildAdapterPosition(view) % spanCount
        outRect.left = margin - column * margin / spanCount
        outRect.right = (column + 1) * margin / spanCount
        outRect.bottom = margin
    }
}
