/*
 * Binds rows of characters listed under a pinyin sort. Each row shows the character, a pinyin and
 * an optional word group. When duyin is given to the constructor, every row shows it in place of
 * the item's own pinyin. The word-group view is hidden when it has no text. The character's color
 * tells common characters from others.
 */
package com.fenritec.index.adapters

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenritec.common.api.entry.PinYinSortBean
import com.fenritec.common.base.adapter.BaseAdapter
import com.fenritec.common.extend.inflater
import com.fenritec.common.utils.ColorUtils
import com.fenritec.index.R

import org.jetbrains.anko.textColor

/**
 * A null duyin lets each row fall back to its item's own pinyin.
 */
class PinYinRightAdapter(val duyin: String?) : BaseAdapter<PinYinSortBean.SortlistBean.ListBean, PinYinRightAdapter.PinYinRightVH>() {

    inner class PinYinRightVH(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = itemView.findViewById(R.id.textView)
        val tvZuci: TextView = itemView.findViewById(R.id.tv_zuci)
        val pinyinTv: TextView = itemView.findViewById(R.id.pinyinTv)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PinYinRightVH = PinYinRightVH(parent.inflater(R.layout.item_pinyin_right))

    override fun onBindViewHolder(holder: PinYinRightVH, position: Int) {
        // When data is null the method returns early, so a recycled holder keeps the text it had
        // before.
        val item = data?.get(position) ?: return
        holder.textView.text = item.zi
        holder.pinyinTv.text = duyin ?: item.pinyin
        holder.tvZuci.text = item.zuci
        // Both null and "" hide the view; setting it on every bind keeps recycled rows from
        // showing a stale state.
        holder.tvZuci.visibility = if (item.zuci.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Both branches set the color, so a recycled row never keeps another item's color.
        if (item.isCommon) {
            holder.textView.textColor = ColorUtils.getColor(R.color.colorAccent)
        } else {
            holder.textView.textColor = Color.parseColor("#888888")
        }
    }
}
