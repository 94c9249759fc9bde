/*
 * Binds a nullable list of CizuBean.NameListBean entries to item_idiom_zi rows, showing each
 * entry's zi above its py. Tapping a row's character opens the "/detail/detail_activity" route and
 * passes that entry's zi under the "zi" key. The item count, the binding and the click handler all
 * read the same zis list, so assigning a new list redraws every row.
 */
package com.fenritec.detail.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenritec.common.api.entry.CizuBean
import com.fenritec.common.extend.inflater
import com.fenritec.common.utils.ARouterUtil
import com.fenritec.detail.R
import com.fenritec.detail.view.ZiShowTextView

class ZiAdapter : RecyclerView.Adapter<ZiAdapter.ZiHolder>() {
    var zis: List<CizuBean.NameListBean>? = null
        set(value) {
            field = value
            // Any assignment, including null, redraws every row because nothing finer-grained is
            // reported.
            notifyDataSetChanged()
        }

    inner class ZiHolder(view: View) : RecyclerView.ViewHolder(view) {
        val zi = itemView.findViewById<ZiShowTextView>(R.id.zi_tv)
        val pinyin = itemView.findViewById<TextView>(R.id.pinyin_tv)

        init {
            // The position is read when the click happens, not when the holder is created, so a
            // recycled holder opens the entry it currently shows.
            zi.setOnClickListener {
                ARouterUtil.go("/detail/detail_activity")
                        .withString("zi", zis!![adapterPosition].zi).navigation()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZiHolder {
        return ZiHolder(parent.inflater(R.layout.item_idiom_zi))
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder is never asked for a position while
        // zis is null.
        return zis?.size ?: 0
    }


    override fun onBindViewHolder(holder: ZiHolder, position: Int) {
        holder.zi.text = zis?.get(position)?.zi
        holder.pinyin.text = zis?.get(position)?.py
    }
}
