/*
 * Base RecyclerView adapter whose setters copy the given list into a new one and then redraw every
 * item.
 */
package com.fenritec.common.base.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * 列表适配器基类: 持有数据, setData替换, addDataList追加
 */
abstract class BaseAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    var data: MutableList<T>? = null
        private set

    fun setData(list: List<T>?) {
        data = list?.toMutableList()
        notifyDataSetChanged()
    }

    fun addDataList(list: List<T>?) {
        // A null list on either side counts as empty: appending [a] to null data gives [a].
        data = ((data ?: mutableListOf()) + (list ?: emptyList())).toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Zero while data is null.
     */
    override fun getItemCount() = data?.size ?: 0
}
