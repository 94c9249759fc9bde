/*
 * Declares the Retrofit endpoints for word and phrase details; each call returns an Observable
 * that sends the request when it is subscribed. The paths start with a slash, so they resolve from
 * the host root.
 */
package com.fenritec.common.api.service

import com.fenritec.common.api.entry.CizuBean
import com.fenritec.common.api.entry.IdiomDetailBean
import com.fenritec.common.api.entry.JiSuResult
import com.fenritec.common.api.entry.WordBean
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 字词详情: 字的释义, 词语/成语页, 象形页的两段 HTML, 含某字的成语
 */
interface JiSuService {

    @GET("/api/read/jisu/word")
    fun word(@Query("type") type: Int, @Query("word") word: String): Observable<JiSuResult<WordBean>>

    @GET("/api/read/jisu/cizu")
    fun ciZu(@Query("word") word: String): Observable<JiSuResult<CizuBean>>

    @GET("/api/read/jisu/idiom")
    fun idiom(@Query("word") word: String): Observable<JiSuResult<IdiomDetailBean>>

    /**
     * Both HTML endpoints return the raw ResponseBody, so callers must read the body themselves.
     */
    @GET("/api/read/jisu/cihuifenlei")
    fun loadCihuifenlei(@Query("word") word: String): Observable<ResponseBody>

    @GET("/api/read/jisu/ziyuanjieshuo")
    fun loadZiYuanJieShuo(@Query("word") word: String): Observable<ResponseBody>

    /**
     * The idiom list comes back as a bare string list, without a JiSuResult wrapper.
     */
    @GET("/api/read/jisu/idiomList")
    fun idiomList(@Query("word") word: String): Observable<List<String>>
}
