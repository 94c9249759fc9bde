/*
 * Gson model of one lesson: its title plus the word groups under groupWords.
 */
package com.fenritec.module_listen.jsonEntity

import com.google.gson.annotations.SerializedName

class GClassTextlist(
    @SerializedName("groupWords")
    val groupWords: List<GroupWords>?,
    //课文名称
    @SerializedName("title")
    val title: String?
)
