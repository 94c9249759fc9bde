/*
 * Groups BuShouBean entries under one bushouKey and keeps an isExpanded flag for the group.
 */
package com.fenritec.index.entry

import com.fenritec.common.api.entry.BuShouBean

class BuShouIndexBean(val bushouKey: String) {
    var isExpanded = false
    var bushous = mutableListOf<BuShouBean>()
}
