package com.fenritec.common.api.entry

/**
 * 成语接口的数据 (成语页改用词语接口 CizuBean, 无页面读取其内容)
 */
class IdiomDetailBean
