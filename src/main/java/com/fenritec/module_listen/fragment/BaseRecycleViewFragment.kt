/*
 * Base for fragments made of a single list. onCreateView sets the action bar title from
 * getFragmentTitle, inflates a layout holding a RecyclerView and attaches the adapter from
 * getAdapter. Subclasses supply the title and the adapter. Both are read during onCreateView, so
 * they must be ready by then.
 */
package com.fenritec.module_listen.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.module_listen.R

open abstract class BaseRecycleViewFragment<T : RecyclerView.ViewHolder> : Fragment() {


    protected abstract fun setAdapter(adapter: RecyclerView.Adapter<T>)
    protected abstract fun getAdapter(): RecyclerView.Adapter<T>

    protected abstract fun getFragmentTitle(): String


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        initTitle(getFragmentTitle())
        return initRecycleView(inflater, container, getAdapter())
    }

    /**
     * Declares its own T, independent of the class's T, so it accepts an adapter of any holder
     * type.
     */
    protected fun <T : RecyclerView.ViewHolder> initRecycleView(
            inflater: LayoutInflater,
            container: ViewGroup?, adapter: RecyclerView.Adapter<T>
    ): View {
        // Inflate the layout for this fragment
        val inflate = inflater.inflate(R.layout.fragment_course_choose, container, false)
        val rv = inflate.findViewById<RecyclerView>(R.id.choose_course)
        val layoutManager = LinearLayoutManager(context)
        val itemAnimator = rv.itemAnimator
        // Change animations are switched off only when the default animator is in use, so updated
        // rows redraw without a cross-fade.
        if (itemAnimator is DefaultItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        rv.layoutManager = layoutManager
        rv.adapter = adapter
        return inflate
    }

    /**
     * Does nothing when the host is not an AppCompatActivity or has no action bar.
     */
    protected fun initTitle(inTitle: String) {

        // 更新title
        val actionBar = (activity as? AppCompatActivity)?.supportActionBar
        actionBar?.title = inTitle

    }
}
