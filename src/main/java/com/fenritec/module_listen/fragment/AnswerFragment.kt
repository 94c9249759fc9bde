package com.fenritec.module_listen.fragment

import android.os.Bundle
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
import com.fenritec.module_listen.R
import com.fenritec.module_listen.adapter.CListenAnswerAdapter
import com.fenritec.module_listen.jsonEntity.GroupWords
import com.fenritec.module_listen.jsonEntity.ReadWord
import com.fenritec.module_listen.utils.ClistenConstant
import com.umeng.analytics.MobclickAgent

/**
 * A simple [Fragment] subclass.
 * Use the [AnswerFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AnswerFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private val ARG_PARAM1 = "param1"
    private val ARG_PARAM2 = "param2"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val inflate = inflater.inflate(R.layout.fragment_answer, container, false)
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle("答案")
        //这里获取所学课程
        val courseNames = arguments?.get(ClistenConstant.courseName) as MutableList<String>
        //将所有选择的课 拿去单词到 列表
        words.clear()
        courseNames.forEach {
            // Words of every chosen course are appended in order.
            words.addAll(ReadWord.getCourseData(it))
        }
        //设置列表
        val rv = inflate.findViewById<RecyclerView>(R.id.answer_list)
        rv.layoutManager = LinearLayoutManager(context)
        // 关闭条目变化动画
        val itemAnimator = rv.itemAnimator
        // Only DefaultItemAnimator has this flag; turning it off stops rows from flashing when
        // they change.
        if (itemAnimator is DefaultItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        var adapter = CListenAnswerAdapter(words)
        rv.adapter = adapter
        adapter.notifyDataSetChanged()
        return inflate
    }
    var words:MutableList<GroupWords> = mutableListOf()
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The button is found after the view exists, so requireView does not throw here.
        requireView().findViewById<AppCompatButton>(R.id.add_to_error_book).setOnClickListener{
                view->
            Navigation.findNavController(view).navigate(R.id.action_answerFragment_to_wrongBookFragment)
            // 友盟统计使用加入错题本的用户
            MobclickAgent.onEvent(context,"Listen_add_bijiben")
        }
    }

    /**
     * Only param1 and param2 are set here; onCreateView also needs the course-name list, which
     * this factory does not add.
     */
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         * 用这个方法用来创建这个类的实例（因为在Kotlin中他没有static，这里使用@JvmStatic 注解来实现static 的调用
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment AnswerFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                AnswerFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
