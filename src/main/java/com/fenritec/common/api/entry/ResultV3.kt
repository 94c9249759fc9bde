package com.fenritec.common.api.entry

/**
 * 广告配置/清缓存/上报接口的返回 (无页面读取其内容)
 */
class ResultV3<T>
