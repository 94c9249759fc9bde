/*
 * Shows each XiangJieBean as a row with its pinyin and word, and a tap opens the idiom detail
 * route with that word. Replacing data rebinds the whole list.
 */
package com.fenritec.detail.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.common.extend.inflater
import com.fenritec.common.utils.ARouterUtil
import com.fenritec.detail.R
import com.fenritec.detail.parser.XiangJieBean

class CiZuAdapter : RecyclerView.Adapter<CiZuAdapter.Holder>() {
    /**
     * Null means no rows. Every assignment calls notifyDataSetChanged, so the whole list is
     * rebound even if only one item changed.
     */
    var data: List<XiangJieBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(parent.inflater(R.layout.item_ci_zu))
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        data?.get(position)?.also {
            holder.pinyinTv.text = it.pinyin
            holder.zuciTv.text = it.ziOrci
        }
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val pinyinTv: TextView = itemView.findViewById(R.id.pinyinTv)
        val zuciTv: TextView = itemView.findViewById(R.id.zuciTv)

        init {
            // The listener is attached once per holder and reads data at adapterPosition when
            // tapped, so a recycled row routes to the item it currently shows.
            itemView.setOnClickListener {
                ARouterUtil.go("/detail/idiom_activity").withString("idiom", data!![adapterPosition].ziOrci).navigation()
            }
        }
    }
}
