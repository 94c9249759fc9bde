/*
 * Lists the stored search history and lets the user clear it. initData observes the view model's
 * searchHistory, hands the list to the adapter and then picks the empty or content state. The
 * delete icon removes every HistoryBean row through LitePal and calls initData again, so the list
 * reloads from the now empty table. changeState maps three flags onto the loading, empty and error
 * views.
 */
package com.fenritec.search.fragments

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.common.api.entry.HistoryBean
import com.fenritec.common.base.BaseFragment
import com.fenritec.search.R
import com.fenritec.search.adapters.SearchHistoryAdapter
import com.fenritec.search.viewmodels.SearchHistoryViewModel
import org.litepal.LitePal

class SearchHistoryFragment : BaseFragment<SearchHistoryViewModel>() {
    /**
     * Assigned in setupRecyclerView, which must run before the initData observer uses it.
     */
    private lateinit var adapter: SearchHistoryAdapter

    override fun getContentLayoutId(): Int {
        return R.layout.search_history_fragment
    }

    override fun setupViews() {
        setupRecyclerView()
        requireView().findViewById<AppCompatImageView>(R.id.iv_delete)
            .setOnClickListener { //清空历史
                // With no conditions given, deleteAll removes every HistoryBean row.
                LitePal.deleteAll(HistoryBean::class.java)
                // Re-reads the table so the screen reflects the deletion.
                initData()
            }
    }

    private fun setupRecyclerView() {
        this.adapter = SearchHistoryAdapter()
        // The check guards the activity!! passed to the divider.
        if (activity != null) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun initData() {
        // Each call observes a LiveData freshly read from the table.
        mViewModel!!.searchHistory.observe(this, {
            // Logs the name of the thread that delivers the history list.
            Log.d("devlog", Thread.currentThread().name)
            // The adapter gets the list even when it is null or empty, so old rows are cleared
            // before the empty state shows.
            adapter.setData(it)
            if (it.isNullOrEmpty()) {
                showEmpty()
            } else {
                showContent()
            }

        })
    }

    override fun changeState(isLoading: Boolean, isEmpty: Boolean, isError: Boolean) {
        requireView().findViewById<View>(R.id.loading).visibility =
            if (isLoading) View.VISIBLE else View.GONE
        // The empty view is looked up as a TextView, but only its visibility is set here.
        requireView().findViewById<TextView>(R.id.empty).visibility =
            if (isEmpty) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.error).visibility =
            if (isError) View.VISIBLE else View.GONE
    }

    companion object {
        private const val PARAM = "histories"

        /**
         * @return A new instance of fragment SearchHistoryFragment.
         */
        fun newInstance(): SearchHistoryFragment {
            // No arguments are passed because the history comes from the database.
            return SearchHistoryFragment()
        }
    }
}
