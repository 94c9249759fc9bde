/*
 * Pages ViewPager fragments in the order they are added; a null fragment is skipped, so positions
 * count only the fragments actually added. addFragment does not call notifyDataSetChanged.
 */
package com.fenritec.common.base.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager的Fragment适配器: 按addFragment的顺序排列页面
 */
open class BaseFragmentPageAdapter<F : Fragment>(fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    val fragments = ArrayList<F>()

    fun addFragment(fragment: F?) {
        fragment?.let { fragments.add(it) }
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount() = fragments.size
}
