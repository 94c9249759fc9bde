/*
 * Groups PinYinBean entries under one pinyinKey and keeps an isExpanded flag for the group.
 */
package com.fenritec.index.entry

import com.fenritec.common.api.entry.PinYinBean

class PinyinIndexBean(val pinyinKey: String) {
    var isExpanded = false
    var pinyins = mutableListOf<PinYinBean>()
}
