/*
 * Drives a two-level expandable list of pinyin groups, each holding a list of pinyin entries.
 * Assigning data refreshes the whole list. Parent and child counts are read from that list. Parent
 * rows show the group key and mark both the arrow and the title as selected when the group is
 * expanded. Child rows show the pinyin and its own selected state. Parents and children use
 * separate layouts and holder classes.
 */
package com.fenritec.index.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.fenritec.common.extend.inflater
import com.fenritec.index.R
import com.fenritec.index.entry.PinyinIndexBean
import com.yanzhenjie.recyclerview.ExpandableAdapter

class PinYinLeftAdapter : ExpandableAdapter<ExpandableAdapter.ViewHolder>() {
    /**
     * 两级数据，组-列表数据
     */
    var data: List<PinyinIndexBean>? = null
        set(value) {
            // Only replacing the list triggers a refresh; changing its elements in place needs a
            // separate notify call.
            field = value
            notifyDataSetChanged()
        }

    override fun createParentHolder(root: ViewGroup, viewType: Int): ViewHolder {
        return ParentHolder(root.inflater(R.layout.item_pinyin_parent), this)
    }

    override fun createChildHolder(root: ViewGroup, viewType: Int): ViewHolder {
        return ChildHolder(root.inflater(R.layout.item_child_pinyin), this)
    }

    override fun bindParentHolder(holder: ViewHolder, position: Int) {
        holder as ParentHolder
        // Requires data to be non-null; this only runs for positions that parentItemCount counts,
        // and that count is 0 when data is null.
        val pinyinGroup = data!![position]
        holder.titleTv.text = pinyinGroup.pinyinKey
        // The same flag goes on both views, so their selected-state drawables and colors switch
        // together.
        holder.stateIv.setSelected(pinyinGroup.isExpanded)
        holder.titleTv.setSelected(pinyinGroup.isExpanded)
    }

    override fun bindChildHolder(holder: ViewHolder, parentPosition: Int, position: Int) {
        holder as ChildHolder
        // parentPosition picks the group and position picks the entry inside that group's pinyins.
        val pinyinBean = data!![parentPosition].pinyins[position]
        holder.titleTv.text = pinyinBean.pinyin
        holder.titleTv.setSelected(pinyinBean.isSelected())
    }

    // ExpandableAdapter 1.3.2 rejects its own default view types (1 and 2) as reserved
    override fun parentItemViewType(parentPosition: Int) = 3

    /**
     * Using a value different from the parent's 3 keeps parent and child rows in separate
     * RecyclerView recycle pools.
     */
    override fun childItemViewType(parentPosition: Int, childPosition: Int) = 4

    /**
     * A null list gives zero groups, so no binding or child counting happens.
     */
    override fun parentItemCount(): Int = data?.size ?: 0

    /**
     * Also requires data to be non-null, like bindParentHolder.
     */
    override fun childItemCount(parentPosition: Int): Int = data!![parentPosition].pinyins.size

    // 组
    inner class ParentHolder(view: View, adapter: PinYinLeftAdapter) : ViewHolder(view, adapter) {
        val titleTv: TextView = itemView.findViewById(R.id.titleTv)
        val stateIv: AppCompatImageView = itemView.findViewById(R.id.stateIv)
    }

    // 孩子
    inner class ChildHolder(view: View, adapter: PinYinLeftAdapter) : ViewHolder(view, adapter) {
        val titleTv: TextView = itemView.findViewById(R.id.pinyin_title)
    }
}
