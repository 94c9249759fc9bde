package com.fenritec.common.empty

import androidx.lifecycle.ViewModel

/**
 * 不需要数据的页面所用的ViewModel
 */
class EmptyViewModel : ViewModel()
