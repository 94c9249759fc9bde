/*
 * Titles each PinyinRightChildFragment page with that fragment's duyin, looked up by position in
 * fragments.
 */
package com.fenritec.index.fragments

import androidx.fragment.app.FragmentManager
import com.fenritec.common.base.adapter.BaseFragmentPageAdapter

/**
 * 拼音分组数据
 */
class PagerAdapter(fm: FragmentManager): BaseFragmentPageAdapter<PinyinRightChildFragment>(fm) {
    override fun getPageTitle(position: Int): CharSequence? {
        return fragments[position].duyin
    }
}
