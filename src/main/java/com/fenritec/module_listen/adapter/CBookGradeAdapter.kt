/*
 * Shows each grade string as one text row; tapping a row passes that grade under
 * ClistenConstant.courseGrade to the course-choice screen through the navigation action.
 */
package com.fenritec.module_listen.adapter

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.common.extend.inflater
import com.fenritec.module_listen.R
import com.fenritec.module_listen.utils.ClistenConstant

/**
 * 年级列表, 点选一个年级进入它的课程选择
 */
class CBookGradeAdapter(private val grades: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The root of item_listen_text must be a TextView, because binding casts itemView to one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(parent.inflater(R.layout.item_listen_text)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val grade = grades[position]
        (holder.itemView as TextView).text = grade
        // The listener is set again on every bind so it captures this row's grade, replacing the
        // one a recycled view kept from its previous row.
        holder.itemView.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(ClistenConstant.courseGrade, grade)
            Navigation.findNavController(it)
                .navigate(R.id.action_chooseBookVersionFragment_to_courseChooseFragment, bundle)
        }
    }

    override fun getItemCount(): Int = grades.size
}
