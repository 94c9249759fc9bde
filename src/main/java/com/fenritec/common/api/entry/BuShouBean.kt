package com.fenritec.common.api.entry

/**
 * 部首表的一项: 部首与其笔画数; isSelected 是列表里的选中状态
 */
class BuShouBean {
    var bushou: String = ""
    var bihua: String = ""
    /**
     * List state only; a fresh object always starts unselected.
     */
    var isSelected: Boolean = false
}
