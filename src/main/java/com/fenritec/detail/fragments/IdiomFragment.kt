/*
 * Fetches the idiom strings for one word through ZiDianModel.getIdiomList and shows them in a
 * three-column grid. The word arrives through newInstance's bundle and initArguments reads it
 * back. setupViews attaches the grid, and initData starts the request. The callback then chooses
 * showEmpty, showError or showContent, and changeState maps those states onto the loading, empty
 * and error views.
 */
package com.fenritec.detail.fragments

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenritec.common.api.model.ZiDianModel
import com.fenritec.common.base.BaseFragment
import com.fenritec.common.callback.RspListener
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.common.view.MarginDecoration
import com.fenritec.detail.R
import com.fenritec.detail.TopItemDecoration
import com.fenritec.detail.adapters.IdiomAdapter

import org.jetbrains.anko.dip

class IdiomFragment : BaseFragment<EmptyViewModel>() {
    private val adapter = IdiomAdapter()
    private var word:String?=null

    companion object{
        /**
         * The word is stored under "word", the same key initArguments reads, so the two must
         * change together.
         */
        fun newInstance(word:String):IdiomFragment{
            return IdiomFragment().apply {
                arguments = Bundle().apply {
                    putString("word",word)
                }
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_cheng_yu
    }

    override fun initArguments(bundle: Bundle) {
        word = bundle.getString("word")
    }

    override fun setupViews() {
        // The content state is set here, before any request has been made.
        showContent()
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addItemDecoration(MarginDecoration(3, requireActivity().dip(10)))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(requireContext(), 3)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(TopItemDecoration(requireActivity().dip(10)))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun initData() {
        getData()
    }


    override fun changeState(isLoading: Boolean, isEmpty: Boolean, isError: Boolean) {
        // Each state view is toggled on its own. The safe calls skip any of the three views that
        // the layout does not contain.
        requireView().findViewById<View>(R.id.loading)?.visibility = if (isLoading) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.empty)?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.error)?.visibility = if (isError) View.VISIBLE else View.GONE
    }

    private fun getData(){
        // If the fragment is detached or no word was passed, the function returns without a
        // request, and no state change follows.
        ZiDianModel.getIdiomList(activity?:return, word?:return,object :RspListener<List<String>>{

            override fun onFail(e: Throwable?) {
                // The error state is always shown, but a toast appears only when the throwable
                // carries a message.
                showError()
                e?.printStackTrace()
                e?.message?.let {
                    Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onComplete(t: List<String>) {
                // An empty result switches to the empty view and leaves the adapter's previous
                // data untouched.
                if (t.isEmpty()){
                    showEmpty()
                }else {
                    showContent()
                    adapter.data = t
                }
            }

        })
    }
}
