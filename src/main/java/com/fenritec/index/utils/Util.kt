/*
 * Groups flat dictionary entries into sorted index sections. Each transform puts beans into a
 * TreeMap keyed by one field, appending each bean to its section in input order. toList then
 * flattens the map's values in key order. A null or empty input produces an empty list, not null.
 */
package com.fenritec.index.utils

import com.fenritec.common.api.entry.BuShouBean
import com.fenritec.common.api.entry.PinYinBean
import com.fenritec.index.entry.BuShouIndexBean
import com.fenritec.index.entry.PinyinIndexBean
import java.util.ArrayList
import java.util.Comparator
import java.util.TreeMap

object Util {
    /**
     * Sections follow the natural String order of pinyin_key; for example, keys b, a, b give
     * sections [a:[2nd bean], b:[1st bean, 3rd bean]].
     */
    fun pinyinTransform(src: List<PinYinBean>?): List<PinyinIndexBean> {
        val sections = TreeMap<String, PinyinIndexBean>()
        if (src == null || src.isEmpty()) {
            return toList(sections)
        }

        for (bean in src) {
            val head = bean.pinyin_key
            var section: PinyinIndexBean? = sections[head]
            if (!sections.containsKey(head) || section == null) {
                section = PinyinIndexBean(head)
                sections[head] = section
            }
            section.pinyins.add(bean)
        }

        return toList(sections)
    }

    fun bushouTransform(src: List<BuShouBean>?): List<BuShouIndexBean> {
        // Stroke counts are compared numerically; unparsable keys sort as "less"
        val comparator = object : Comparator<String> {
            override fun compare(o1: String?, o2: String?): Int {
                try {
                    return o1!!.toInt().compareTo(o2!!.toInt())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return -1
            }
        }
        // Because the comparison is numeric, keys "10" and "2" give section 2 before section 10,
        // whereas plain String order would put 10 first.
        val sections = TreeMap<String, BuShouIndexBean>(comparator)
        if (src == null || src.isEmpty()) {
            return toList(sections)
        }

        for (bean in src) {
            val head = bean.bihua
            var section: BuShouIndexBean? = sections[head]
            if (!sections.containsKey(head) || section == null) {
                section = BuShouIndexBean(head)
                sections[head] = section
            }
            section.bushous.add(bean)
        }

        return toList(sections)
    }

    /**
     * Returns a new list of the values in the map's iteration order, which for these TreeMaps is
     * key order.
     */
    private fun <T> toList(map: Map<String, T>): List<T> {
        val list = ArrayList<T>(map.size)

        for (value in map.values) {
            list.add(value)
        }

        return list
    }
}
