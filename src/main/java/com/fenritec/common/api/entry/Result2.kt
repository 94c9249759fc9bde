package com.fenritec.common.api.entry

/**
 * 配置接口的返回 (无页面读取其内容)
 */
class Result2<T>
