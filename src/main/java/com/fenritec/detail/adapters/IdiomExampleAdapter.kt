/*
 * Shows example sentences as a plain list, one string per row, with no click handling.
 */
package com.fenritec.detail.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.common.extend.inflater
import com.fenritec.detail.R

class IdiomExampleAdapter : RecyclerView.Adapter<IdiomExampleAdapter.ExampleHolder>() {
    /**
     * Assigning this does not notify the adapter, so a new list shows only after the adapter is
     * attached or notified.
     */
    var data: List<String>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExampleHolder {
        return ExampleHolder(parent.inflater(R.layout.item_idiom_example))
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: ExampleHolder, position: Int) {
        // The !! relies on getItemCount returning 0 while data is null, so binding only runs once
        // a list is set.
        holder.tv.text = data!![position]
    }

    inner class ExampleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv: TextView = itemView.findViewById(R.id.tv)
    }

}
