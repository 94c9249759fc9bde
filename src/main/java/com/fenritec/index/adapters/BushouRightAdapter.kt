/*
 * Binds the characters found for a radical into rows showing the character, its pinyin and its
 * example words. Each bind sets the three texts, then styles the row from the same item: the word
 * line collapses when it is empty, and the character is coloured by whether the item is marked
 * common. Data access uses !! first, so binding assumes the list is set.
 */
package com.fenritec.index.adapters

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.common.api.entry.QuerybsBean
import com.fenritec.common.base.adapter.BaseAdapter
import com.fenritec.common.extend.inflater
import com.fenritec.common.utils.AppUtils
import com.fenritec.common.utils.ColorUtils
import com.fenritec.index.R
import org.jetbrains.anko.textColor

class BushouRightAdapter :
    BaseAdapter<QuerybsBean.ListBean, BushouRightAdapter.BushouRightVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):BushouRightVH {
        return BushouRightVH(parent.inflater(R.layout.item_bushou_right))
    }

    override fun onBindViewHolder(holder: BushouRightVH, position: Int) {
            holder.textView.text=data!![position].zi
            holder.pinyinTv.text=data!![position].pinyin
            holder.tvZuci.text=data!![position].zuci

        // This block runs after the plain text assignments and overrides the word text and
        // visibility, so those lines decide what finally shows.
        data?.get(position)?.run {
            if (AppUtils.isAppDebug() && zi == "丫") {
                holder.tvZuci.text = "丫丫"
                holder.tvZuci.visibility = View.VISIBLE
            }else{
                holder.tvZuci.text=zuci
                // GONE rather than INVISIBLE, so rows without words take no vertical space.
                holder.tvZuci.visibility = if (zuci.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            // Only a true isCommon gets the accent colour; any other value falls to grey #888888.
            holder.textView.textColor =
                when(isCommon) {
                    true -> ColorUtils.getColor(R.color.colorAccent)
                    else->Color.parseColor("#888888")
                }
        }
    }

    inner class BushouRightVH(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = itemView.findViewById<TextView>(R.id.textView)
        val pinyinTv: TextView = itemView.findViewById<TextView>(R.id.pinyinTv)
        val tvZuci: TextView = itemView.findViewById<TextView>(R.id.tv_zuci)
    }
}
