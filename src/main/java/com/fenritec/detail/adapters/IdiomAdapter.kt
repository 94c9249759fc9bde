/*
 * Lists plain idiom strings, one per row, and a tap routes to the idiom detail page with the
 * tapped string as the "idiom" extra. Setting data triggers a full rebind. The click listener is
 * attached once per holder and looks up the string by adapterPosition at tap time, so recycled
 * rows route to their current item.
 */
package com.fenritec.detail.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.common.extend.inflater
import com.fenritec.common.utils.ARouterUtil
import com.fenritec.detail.R

class IdiomAdapter : RecyclerView.Adapter<IdiomAdapter.Holder>() {
    var data: List<String>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(parent.inflater(R.layout.item_cheng_yu))
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        data?.get(position)?.also {
            holder.idiomTv.text = it
        }
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val pinyinTv: TextView = itemView.findViewById(R.id.pinyinTv)
        val idiomTv: TextView = itemView.findViewById(R.id.idiomTv)

        init {
            itemView.setOnClickListener {
                ARouterUtil.go("/detail/idiom_activity").withString("idiom", data!![adapterPosition]).navigation()
            }
        }
    }
}
