/*
 * Lists one row per GroupWords entry: the word, two spaces, then its group words joined by single
 * spaces.
 */
package com.fenritec.module_listen.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.common.extend.inflater
import com.fenritec.module_listen.R
import com.fenritec.module_listen.jsonEntity.GroupWords

/**
 * 答案: 每行一个字和它的组词
 */
class CListenAnswerAdapter(private val words: MutableList<GroupWords>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(parent.inflater(R.layout.item_listen_text)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // For word a with group words [ab, ca] the row reads "a  ab ca"; null group words leave
        // the word followed by two spaces.
        val groupWords = words[position]
        (holder.itemView as TextView).text =
            "${groupWords.word}  ${groupWords.groupWords?.joinToString(" ") ?: ""}"
    }

    override fun getItemCount(): Int = words.size
}
