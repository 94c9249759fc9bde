/*
 * Stores fragments and titles in two parallel lists that addItem keeps aligned, so titles[i] names
 * fragments[i], and the page count equals the fragment count.
 */
package com.fenritec.detail.activities

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fenritec.common.base.BaseFragment

internal class MyPageAdapter<T : BaseFragment<*>>(fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    val fragments = ArrayList<T>()

    val titles = ArrayList<String>()

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    fun addItem(title: String?, fragment: T) {
        // A null title is stored as "" so that both lists stay the same length.
        titles.add(title ?: "")
        fragments.add(fragment)
    }

    fun getTitle(position: Int) = titles[position]
}
