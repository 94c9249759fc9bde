/*
 * Flattens the units into one list in which each unit header is followed by its lessons, showing
 * headers as plain text and lessons as checkboxes. Checking a lesson adds its title to
 * CourseChooseFactory.listenCorseRecord and unchecking removes it, and every bind reads that list
 * back, so checks survive view recycling.
 */
package com.fenritec.module_listen.adapter

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.common.extend.inflater
import com.fenritec.module_listen.R
import com.fenritec.module_listen.jsonEntity.CourseChooseFactory
import com.fenritec.module_listen.jsonEntity.GClassTextlist
import com.fenritec.module_listen.jsonEntity.GUnitList

/**
 * 单元标题下列出它的课文, 勾选的课文名记在 CourseChooseFactory.listenCorseRecord
 */
class MultiCheckGenreAdapter(units: List<GUnitList>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Built once, at construction: unit U1 with lessons [L1, L2] and unit U2 with null lessons
     * give [U1, L1, L2, U2].
     */
    private val rows: List<Any> = units.flatMap { listOf(it) + (it.textlist ?: listOf()) }

    /**
     * View type 0 is a unit header and 1 is a lesson row; onCreateViewHolder picks the layout by
     * the same numbers.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position] is GUnitList) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            parent.inflater(if (viewType == 0) R.layout.item_listen_text else R.layout.item_listen_lesson)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (row is GUnitList) {
            (holder.itemView as TextView).text = row.unitname
            return
        }
        val title = (row as GClassTextlist).title!!
        val checkBox = holder.itemView as CheckBox
        // Removing the old listener first stops the isChecked update below from adding or removing
        // the previous row's title on a recycled checkbox.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.text = title
        // Check state is keyed by title, so lessons with equal titles share one check.
        checkBox.isChecked = CourseChooseFactory.listenCorseRecord.contains(title)
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                CourseChooseFactory.listenCorseRecord.add(title)
            } else {
                CourseChooseFactory.listenCorseRecord.remove(title)
            }
        }
    }

    override fun getItemCount(): Int = rows.size
}
