/*
 * Serializable record with the same fields as Test.ResultBean plus isCommon; toString lists every
 * field, including the nested explanation list.
 */
package com.fenritec.common.api.entry

import java.io.Serializable

class WordBean : Serializable {
    var name: String? = null
    var pinyin: String? = null
    var bihua: Int = 0
    var bushou: String? = null
    var jiegou: String? = null
    var bishun: String? = null
    var wubi: String? = null
    var gif: String? = null
    var shareURL: String? = null
    var english: List<String>? = null
    var isCommon: Boolean = false
    var explain: List<ExplainBean>? = null

    override fun toString(): String {
        return "WordBean(name=$name, pinyin=$pinyin, bihua=$bihua, bushou=$bushou, jiegou=$jiegou, bishun=$bishun, wubi=$wubi, gif=$gif, shareURL=$shareURL, english=$english, isCommon=$isCommon, explain=$explain)"
    }

    /**
     * This class must also be Serializable, because serializing a WordBean whose explain list held
     * non-serializable items would throw NotSerializableException.
     */
    class ExplainBean : Serializable {
        override fun toString(): String {
            return "ExplainBean(pinyin=$pinyin, content=$content)"
        }

        var content: String? = null
        var pinyin: String? = null
    }
}
