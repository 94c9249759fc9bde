/*
 * Screen where the user types a new word and saves it back to the wrong-word book. The save button
 * always navigates to the same destination, and the bundle key tells that screen what happened. An
 * empty field sends the insertWordInvalid key, and a filled field sends the typed text under
 * insertWord.
 */
package com.fenritec.module_listen.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.fenritec.module_listen.R
import com.fenritec.module_listen.utils.ClistenConstant

/**
 * A simple [Fragment] subclass.
 * Use the [InsertWordFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class InsertWordFragment : Fragment() {

    /**
     * Filled from the arguments in onCreate when newInstance created the fragment; null otherwise.
     */
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Instance members, not constants, so the companion reaches them through the apply receiver in
     * newInstance.
     */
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
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var mainActivity = (this.activity as? AppCompatActivity)
        mainActivity?.supportActionBar?.setTitle("插入新词")
        // Inflate the layout for this fragment
        var root_view: View? = null
        // The button is looked up on the inflated view because the fragment's own view is not set
        // until this method returns.
        root_view = inflater.inflate(R.layout.fragment_insert_word, container, false)


        root_view?.findViewById<AppCompatButton>(R.id.button_save)?.setOnClickListener {

            // The click happens after the view is attached, so requireView() resolves here; empty
            // or null text takes this branch.
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.edit_word).text)) {
                val bundle = Bundle()
                // The receiving screen gets only the marker key with a fixed value and no typed
                // text.
                bundle.putString(ClistenConstant.insertWordInvalid, "word")

                Navigation.findNavController(it)
                    .navigate(R.id.action_insertWordFragment_to_wrongBookFragment, bundle)

            } else {
                // The text is copied as typed, so surrounding spaces are passed on unchanged.
                val value = requireView().findViewById<EditText>(R.id.edit_word).text.toString()
                val bundle = Bundle()
                bundle.putString(ClistenConstant.insertWord, value)

                Navigation.findNavController(it)
                    .navigate(R.id.action_insertWordFragment_to_wrongBookFragment, bundle)
            }


        }

        return root_view
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment InsertWordFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            InsertWordFragment().apply {
                // The arguments survive fragment recreation, and onCreate reads them back under
                // the same two keys.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
