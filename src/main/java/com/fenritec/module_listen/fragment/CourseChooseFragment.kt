/*
 * Shows the list of courses for the grade passed in the arguments and starts a dictation from the
 * courses the user has checked. onCreateView builds the list from
 * CourseChooseFactory.makeGenreCourses, and each checked course is read back from
 * CourseChooseFactory.listenCorseRecord, which the factory keeps outside this fragment. The start
 * button turns those course names into words through ReadWord.getCourseData and only navigates
 * when at least one word results. onStop calls CourseChooseFactory.reMoveAllListenRecord, so the
 * record shared with the factory is handed to it each time the fragment leaves the screen.
 */
package com.fenritec.module_listen.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.common.utils.ToastUtils
import com.fenritec.module_listen.R
import com.fenritec.module_listen.adapter.MultiCheckGenreAdapter
import com.fenritec.module_listen.jsonEntity.CourseChooseFactory
import com.fenritec.module_listen.jsonEntity.ReadWord
import com.fenritec.module_listen.utils.ClistenConstant
import com.umeng.analytics.MobclickAgent

class CourseChooseFragment : Fragment() {


    /**
     * Grade key taken from the arguments in onCreateView and used to choose which courses are
     * listed.
     */
    var courseGrade: String = ""

    /**
     * Set in onCreateView, so any use before the view is created throws because the property is
     * still uninitialised.
     */
    lateinit var adapter: MultiCheckGenreAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //更改标题
        var mainActivity = (this.activity as? AppCompatActivity)
        mainActivity?.supportActionBar?.setTitle("课程选择")
        val view: View = inflater.inflate(R.layout.fragment_course_choose, container, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.choose_course)
        val linearLayoutManager = LinearLayoutManager(context)

        // Only the default animator exposes supportsChangeAnimations, so other animators are left
        // as they are.
        val animator = recyclerView.itemAnimator
        if (animator is DefaultItemAnimator) {
            //修复RecyclerView的闪烁问题
            animator.supportsChangeAnimations = false
        }

        // The grade argument must be present and be a String; a null or another type makes this
        // cast throw.
        this.courseGrade = arguments?.get(ClistenConstant.courseGrade) as String
        recyclerView.layoutManager = linearLayoutManager
        val data = CourseChooseFactory.makeGenreCourses(courseGrade)
        adapter = MultiCheckGenreAdapter(data)
        recyclerView.adapter = adapter

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        // Runs each time the fragment stops, including when the start button navigates away, after
        // the selection has already been copied into the bundle.
        CourseChooseFactory.reMoveAllListenRecord()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView() is safe here because onViewCreated runs only after onCreateView has
        // returned the view.
        requireView().findViewById<AppCompatButton>(R.id.begin_listen).setOnClickListener {

            // With no course checked, it shows a toast and stays on this screen.
            if (CourseChooseFactory.listenCorseRecord.size == 0) {
                ToastUtils.showLong("课程没生字，听写内容完全按照教学大纲排版")
                Log.d("luu","listenCorseRecord.size == 0")
                return@setOnClickListener
            }
            // Collects the words of every checked course in order, so two checked courses give the
            // first course's words followed by the second's.
            val courseWords: ArrayList<Any> = arrayListOf()
            CourseChooseFactory.listenCorseRecord.forEach { item ->
                courseWords.addAll(ReadWord.getCourseData(item))
            }

            // Courses can be checked yet have no words, so this second check stops navigation when
            // the combined list is still empty.
            if (courseWords.isEmpty()) {
                ToastUtils.showLong("课程没生字，听写内容完全按照教学大纲排版")
                return@setOnClickListener
            }

            val bundle = Bundle()
            // Only the course names are passed on, not the words collected above; the record must
            // be an ArrayList<String> at runtime or the cast throws.
            bundle.putStringArrayList(ClistenConstant.courseName, CourseChooseFactory.listenCorseRecord as ArrayList<String>)
            Navigation.findNavController(view).navigate(R.id.action_courseChooseFragment_to_listenFragment, bundle)
            MobclickAgent.onEvent(
                context,
                "Listen_begin_listen"
            )
        }

    }
}
