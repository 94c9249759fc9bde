/*
 * Shows the grade list for choosing a book. It sets a fixed action bar title and inflates a layout
 * with a RecyclerView. The list is filled by CBookGradeAdapter over
 * CourseChooseFactory.getGradeList(). A ChooseBookViewModel scoped to this fragment is obtained
 * once the activity is created.
 */
package com.fenritec.module_listen.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.module_listen.R
import com.fenritec.module_listen.adapter.CBookGradeAdapter
import com.fenritec.module_listen.jsonEntity.CourseChooseFactory
import com.fenritec.module_listen.model.ChooseBookViewModel

/*
 *  选择年级的Fragment
 */
class ChooseBookVersionFragment : Fragment() {

    companion object {
        /**
         * Takes no arguments, so the fragment carries no arguments bundle.
         */
        fun newInstance() = ChooseBookVersionFragment()
    }

    private lateinit var viewModel: ChooseBookViewModel

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle("人教部编最新版")
        val inflate = inflater.inflate(R.layout.choose_book_version_fragment, container, false)
        val rv = inflate.findViewById<RecyclerView>(R.id.chose_grade_class)
        val linearLayoutManager = LinearLayoutManager(context)
        val itemAnimator = rv.itemAnimator
        // Turning off change animations stops a changed grade row from cross-fading when rebound.
        if (itemAnimator is DefaultItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        rv.layoutManager = linearLayoutManager

        // The grade list and adapter are rebuilt each time the view is created.
        var list = CourseChooseFactory.getGradeList()
        var adapter = CBookGradeAdapter(list)
        rv.adapter = adapter
        return inflate
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the model survives configuration changes but not removal of
        // the fragment. viewModel is lateinit, so any read before this line throws
        // UninitializedPropertyAccessException.
        viewModel = ViewModelProviders.of(this).get(ChooseBookViewModel::class.java)
    }

}
