/*
 * Lists short explanation strings. A leading numbered prefix is split off into a title view, and
 * the rest is coloured with spans. onBindViewHolder picks the prefix case, setText builds a
 * SpannableStringBuilder from the string's pieces, and style wraps each piece in a
 * ForegroundColorSpan.
 */
package com.fenritec.detail.adapters

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.common.extend.inflater
import com.fenritec.detail.R

class JianJieAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var data: List<String>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return JianJieHolder(parent.inflater(R.layout.item_jianjie))
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        data?.get(position)?.also {
            // A string gets a title only when it starts with a digit and has more than two
            // characters. For example, "1.abc" shows "1." as the title and "abc" as the body,
            // while "12" goes whole to the body.
            if (it.isNotEmpty() && isDigit(it.first()) && it.length > 2) {
                // onCreateViewHolder only creates JianJieHolder, so this cast holds for every
                // bound holder.
                holder as JianJieHolder
                holder.title.text = it.substring(0, 2)
                setText(it.substring(2), holder.tv)
            } else {
                setText(data?.get(position), (holder as JianJieHolder).tv)
            }
        }
    }

    private fun setText(str: String?, tv: TextView) {
        if (str != null) {
            // The first piece is drawn dark (#212121) and each later piece grey (#757575). An
            // empty grey span is appended between pieces but not after the last one.
            str.split(*charArrayOf()).also {
                val builder = SpannableStringBuilder()
                it.indices.forEach { i ->
                    if (i == 0) {
                        builder.append(style(it[0], Color.parseColor("#212121")))
                    } else {
                        builder.append(style(it[i], Color.parseColor("#757575")))
                    }
                    if (i != it.size - 1) {
                        builder.append(style("", Color.parseColor("#757575")))
                    }
                }
                tv.text = builder
            }

        }
    }

    private fun style(text: String, color: Int): SpannableString {
        return SpannableString(text).also {
            it.setSpan(ForegroundColorSpan(color), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun isDigit(ch: Char): Boolean {
        return Character.isDigit(ch)
    }

    private inner class JianJieHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = itemView.findViewById(R.id.title_tv)
        val tv: TextView = itemView.findViewById(R.id.tv_jisu)

    }


}
