/*
 * Adds a word passed in its arguments to the repository when the fragment is first created, or
 * shows a toast when the invalid-word argument is present. It then lists the stored words and
 * offers a button that opens the insert-word screen.
 */
package com.fenritec.module_listen.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.fenritec.common.utils.ToastUtils
import com.fenritec.module_listen.R
import com.fenritec.module_listen.entitytest.WordRepositorySigleInstance
import com.fenritec.module_listen.utils.ClistenConstant

/**
 * 错题本: 列出记下的字词; 插入新词页带回的字词在建立本页时存入
 */
class WrongBookFragment : Fragment() {
    /**
     * Lazy because requireContext only works once the fragment is attached; the first use is in
     * onCreate.
     */
    private val repository by lazy { WordRepositorySigleInstance().getSigle(requireContext()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when restoring from saved state, where the same arguments come back, so a
        // rotation does not insert the word a second time.
        if (savedInstanceState == null) {
            arguments?.getString(ClistenConstant.insertWord)?.let { repository.insert(it) }
            // Only the presence of this argument matters; its value is not read.
            arguments?.getString(ClistenConstant.insertWordInvalid)?.let {
                ToastUtils.showShort(getString(R.string.listen_insert_invalid))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(R.string.listen_wrong_book)
        val view = inflater.inflate(R.layout.fragment_wrong_book, container, false)
        // The list is a snapshot read when the view is made; words added later show up only when
        // the view is created again.
        view.findViewById<ListView>(R.id.wrong_book_list).adapter =
            ArrayAdapter(requireContext(), R.layout.item_listen_text, repository.getWords())
        view.findViewById<AppCompatButton>(R.id.wrong_book_insert).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_wrongBookFragment_to_insertWordFragment)
        }
        return view
    }
}
