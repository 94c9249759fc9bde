/*
 * End-of-dictation screen that reports the totals for the finished session and leads on to the
 * answer screen. onCreateView only wires the answer button, and onActivityCreated later reads the
 * arguments and fills the two counters. The course list read in onActivityCreated is kept in a
 * field and read only when the button is clicked. The click passes the same course names on, so
 * the answer screen receives the courses this screen was given.
 */
package com.fenritec.module_listen.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.fenritec.module_listen.R
import com.fenritec.module_listen.utils.ClistenConstant
import com.umeng.analytics.MobclickAgent

/**
 * File-private keys shared by newInstance and onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"


class ListenCompleteFragment : Fragment() {

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Replaced in onActivityCreated; until then it holds an empty list.
     */
    var listenCorseRecord: ArrayList<String> = arrayListOf()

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
        val view: View = inflater.inflate(R.layout.fragment_listen_complete, container, false)
        val answerButton = view.findViewById<AppCompatButton>(R.id.listen_button_answer)
        // The listener is built once per view, but its body reads listenCorseRecord at click time
        // and so sees the list loaded later.
        val onButtonListenAnser = onButtonListenAnser()
        answerButton.setOnClickListener { onButtonListenAnser.invoke(it) }


        return view
    }

    private fun onButtonListenAnser(): (View) -> Unit {
        return {
            val bundle = Bundle()
            bundle.putStringArrayList(ClistenConstant.courseName, listenCorseRecord)
            // The navigation controller is looked up from the button's view, which belongs to the
            // hosted fragment's view tree.
            Navigation.findNavController(requireView().findViewById<AppCompatButton>(R.id.listen_button_answer)).navigate(R.id.action_listenCompleteFragment_to_answerFragment, bundle)
            MobclickAgent.onEvent(
                context,
                "listen_anserfragment"
            )

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //获取上一页面传递过来的参数
        listenCorseRecord = arguments?.get(ClistenConstant.courseName) as ArrayList<String>
        // Read without a type and put into a string template, so a missing value is shown as the
        // text null.
        val totalNumber = arguments?.get(ClistenConstant.listenTotalNumber)
        requireView().findViewById<AppCompatTextView>(R.id.listen_totalNumberView).text =
            "总共字词:$totalNumber"

        val cheatNumber = arguments?.get(ClistenConstant.cheatNumber)
        requireView().findViewById<AppCompatTextView>(R.id.listen_cheatNumberView).text =
            "偷看字词:$cheatNumber"


    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ListenCompleteFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ListenCompleteFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
