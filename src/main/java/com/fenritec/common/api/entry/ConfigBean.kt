package com.fenritec.common.api.entry

/**
 * 配置接口的数据 (无页面读取其内容)
 */
class ConfigBean
