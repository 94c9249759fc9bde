/*
 * Feeds an expandable two-level list in which each parent is a stroke-count group and each child
 * is a radical in that group. Assigning data redraws the whole list. Expanded and selected flags
 * live in the beans and are only read here, so callers change them and then notify. Binding and
 * child counts dereference data with !!, which relies on parentItemCount reporting zero while data
 * is null.
 */
package com.fenritec.index.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.fenritec.common.extend.inflater
import com.fenritec.index.R
import com.fenritec.index.entry.BuShouIndexBean
import com.yanzhenjie.recyclerview.ExpandableAdapter

class BuShouLeftAdapter : ExpandableAdapter<ExpandableAdapter.ViewHolder>() {

    /**
     * Every assignment refreshes the list, and null empties it through parentItemCount.
     */
    var data :List<BuShouIndexBean>? =null
    set(value){
        field=value
        notifyDataSetChanged()
    }

    override fun createParentHolder(root: ViewGroup, viewType: Int): ExpandableAdapter.ViewHolder {
        return ParentHolder(root.inflater(R.layout.item_pinyin_parent), this)
    }

    override fun createChildHolder(root: ViewGroup, viewType: Int): ExpandableAdapter.ViewHolder {
        return ChildHolder(root.inflater(R.layout.item_child_bushou), this)
    }

    override fun bindParentHolder(holder: ExpandableAdapter.ViewHolder, parentPosition: Int) {
        val parentHolder = holder as ParentHolder
        // The header shows the key followed by 画 (strokes), e.g. key 3 reads "3画".
        parentHolder.titleTv.text="${data!![parentPosition].bushouKey}画"
        // The expanded flag is copied onto the selected state of the arrow and the title, so
        // selector resources can style open groups.
        parentHolder.stateIv.isSelected = data!![parentPosition].isExpanded
        parentHolder.titleTv.isSelected = data!![parentPosition].isExpanded
    }

    override fun bindChildHolder(holder: ExpandableAdapter.ViewHolder, parentPosition: Int, childPosition: Int) {
        val itemHolder = holder as ChildHolder
        val bushouBean=data!![parentPosition].bushous[childPosition]
        itemHolder.titleTv.text=bushouBean.bushou
        itemHolder.titleTv.isSelected=bushouBean.isSelected
    }

    // ExpandableAdapter 1.3.2 rejects its own default view types (1 and 2) as reserved
    override fun parentItemViewType(parentPosition: Int) = 3

    /**
     * Kept distinct from the parent type 3, so RecyclerView never hands a recycled holder of one
     * layout to the other.
     */
    override fun childItemViewType(parentPosition: Int, childPosition: Int) = 4

    override fun parentItemCount(): Int {
        return data?.size ?: 0
    }

    override fun childItemCount(parentPosition: Int): Int {
        // Fails if data is null, although the library only asks for counts of parents that
        // parentItemCount reported.
        return data!![parentPosition].bushous.size
    }

    inner class ParentHolder(view: View, adapter: BuShouLeftAdapter) : ExpandableAdapter.ViewHolder(view, adapter) {

        val titleTv: TextView = itemView.findViewById<TextView>(R.id.titleTv)

        val stateIv: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.stateIv)

    }

    inner class ChildHolder(view: View, adapter: BuShouLeftAdapter) : ExpandableAdapter.ViewHolder(view, adapter) {

        /**
         * The child layout's root must itself be a TextView; any other root throws
         * ClassCastException when the holder is created.
         */
        val titleTv: TextView = itemView as TextView
    }

}
