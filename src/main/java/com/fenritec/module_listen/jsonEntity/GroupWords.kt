/*
 * Gson model of one word group; word is read from the JSON key data.
 */
package com.fenritec.module_listen.jsonEntity

import com.google.gson.annotations.SerializedName

data class GroupWords(
    @SerializedName("groupWords")
    val groupWords: List<String>?,
    //组别名称
    @SerializedName("data")
    var word: String?

)
