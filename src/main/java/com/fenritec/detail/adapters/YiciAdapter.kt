/*
 * Lists words from cis as tappable text. A tap on the text view, not the whole row, routes to the
 * idiom detail page with that word. Setting cis rebinds everything, and the listener reads cis at
 * the holder's adapterPosition when tapped.
 */
package com.fenritec.detail.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.common.extend.inflater
import com.fenritec.common.utils.ARouterUtil
import com.fenritec.detail.R

class YiciAdapter : RecyclerView.Adapter<YiciAdapter.CiHolder>() {
    var cis: List<String>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CiHolder {
        return CiHolder(parent.inflater(R.layout.item_click_tv))
    }

    override fun getItemCount(): Int {
        return cis?.size ?: 0
    }

    override fun onBindViewHolder(holder: CiHolder, position: Int) {
        // The !! relies on getItemCount being 0 while cis is null.
        holder.ci.text = cis!![position]
    }

    inner class CiHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ci: TextView = itemView.findViewById(R.id.idiomTv)

        init {
            ci.setOnClickListener {
                ARouterUtil.go("/detail/idiom_activity").withString("idiom", cis!![adapterPosition]).navigation()
            }
        }
    }
}
