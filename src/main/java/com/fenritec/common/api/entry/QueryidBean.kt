package com.fenritec.common.api.entry

/**
 * 按编号查字的数据 (无页面读取其内容)
 */
class QueryidBean
