/*
 * Gson root model: a typename and the books listed under datalist.
 */
package com.fenritec.module_listen.jsonEntity

import com.google.gson.annotations.SerializedName

data class GCourseWord(
    @SerializedName("datalist")
    val datalist: List<GDataList>?,
    //名称
    @SerializedName("typename")
    val typename: String?
)
