package com.fenritec.common.constants

/**
 * 应用常量: 接口数据加解密的 DES 密钥和向量, 分享链接
 */
object Constant {
    /**
     * Both must stay exactly 8 bytes in UTF-8: DES takes an 8-byte key and CBC an 8-byte IV.
     */
    val ENCRYP_KEY = "zdWire26"
    val ENCRYP_IV = "zdIvec48"
    val SHARE_URL = "https://www.sample-reader.example/share"
}
