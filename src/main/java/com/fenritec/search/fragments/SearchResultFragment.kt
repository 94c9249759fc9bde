/*
 * Shows the result for one search word. newInstance stores the word in the arguments bundle,
 * initArguments reads it into query, setupViews builds the list, and initData requests the word
 * through the view model. The reply becomes a one-item list. Codes 0 and 6666 lead to content or
 * empty depending on whether result is null, and any other code leads to the error view.
 */
package com.fenritec.search.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.common.base.BaseFragment
import com.fenritec.search.R
import com.fenritec.search.adapters.SearchResultAdapter
import com.fenritec.search.viewmodels.SearchResultViewModel

/**
 * search result fragment
 */
class SearchResultFragment : BaseFragment<SearchResultViewModel>() {
    //搜索词
    private  var query: String? = null
    /**
     * Assigned in setupRecyclerView and used by initData once data arrives.
     */
    private lateinit var adapter: SearchResultAdapter

    override fun getContentLayoutId(): Int {
        return R.layout.search_result_fragment
    }

    override fun setupViews() {
        setupRecyclerView()
    }

    override fun initArguments(bundle: Bundle) {
        query = bundle.getString(PARAM)
    }

    private fun setupRecyclerView() {
        this.adapter = SearchResultAdapter()
        // The check guards the context!! used for the divider.
        if (context != null) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .addItemDecoration(
                    DividerItemDecoration(
                        context!!,
                        DividerItemDecoration.VERTICAL
                    )
                )
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun initData() {
        // When query is null, initData returns without a request and leaves the current state
        // unchanged.
        mViewModel!!.requestQueryBeans(this, query ?: return).observe(this) {
            when (it.error_code) {
                // 6666 is still handled as a displayable result
                0, 6666 -> {
                    // An accepted code with a null result still counts as empty.
                    if (null == it.result) {
                        showEmpty()
                    } else {
                        showContent()
                        // The single result is wrapped in a one-element list because the adapter
                        // takes a list, and it replaces any earlier data.
                        adapter.setData(mutableListOf(it.result))
                    }
                }
                else -> {
                    // Every other code, for example -1, shows the error view.
                    showError()
                }
            }
        }
    }


    /**
     * Each overlay view is visible only while its own flag is true.
     */
    override fun changeState(isLoading: Boolean, isEmpty: Boolean, isError: Boolean) {
        requireView().findViewById<View>(R.id.loading).visibility =
            if (isLoading) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.empty).visibility =
            if (isEmpty) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.error).visibility =
            if (isError) View.VISIBLE else View.GONE
    }

    companion object {


        /**
         * Bundle key shared by newInstance and initArguments.
         */
        private const val PARAM = "word"

        /**
         * @return A new instance of fragment SearchResultFragment.
         */
        fun newInstance(word: String): SearchResultFragment {
            // The word travels in the arguments bundle, which Android restores when the fragment
            // is recreated.
            val fragment = SearchResultFragment()
            val args = Bundle()
            args.putString(PARAM, word)
            fragment.arguments = args
            return fragment
        }
    }
}
