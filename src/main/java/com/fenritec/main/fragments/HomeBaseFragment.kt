/*
 * Adds only an abstract getTitle to BaseFragment, typed by the page's ViewModel.
 */
package com.fenritec.main.fragments

import androidx.lifecycle.ViewModel
import com.fenritec.common.base.BaseFragment

/**
 * 首页标签页的基类, getTitle为标签标题
 */
abstract class HomeBaseFragment<T : ViewModel> : BaseFragment<T>() {
    abstract fun getTitle(): String
}
