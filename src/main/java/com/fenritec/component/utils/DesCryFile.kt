/*
 * Encrypts and decrypts strings with DES under a key built from the Secret text encoded with
 * CODE_TYPE, and carries the ciphertext as Base64 text. Each call builds its own key factory, key
 * and cipher, so calls share no state and can run in any order. encode and encodeSafe differ only
 * in the Base64 alphabet, with encodeSafe producing the URL-safe form without padding. decode
 * reads either form because decodeBase64 accepts both alphabets. Unlike the two encoders, it lets
 * failures escape as exceptions instead of returning null.
 */
package com.fenritec.component.utils

import com.fenritec.common.utils.ZDLog
import org.apache.commons.io.IOUtils
import org.apache.tomcat.util.codec.binary.Base64
import java.nio.charset.Charset
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

class DesCryFile(val Secret: String = "password111111", val CODE_TYPE: String = "UTF-8") {

    private val TAG = "DesCrypJsonFile"

    fun encode(datasource: String): String? {
        return try {
            val random = SecureRandom()
            // DESKeySpec uses only the first 8 bytes of the encoded Secret and throws if there are
            // fewer than 8. Only the key depends on CODE_TYPE; the data itself is always encoded
            // as UTF-8.
            val desKey = DESKeySpec(Secret.toByteArray(Charset.forName(CODE_TYPE)))
            //创建一个密匙工厂，然后用它把DESKeySpec转换成
            val keyFactory = SecretKeyFactory.getInstance("DES")
            val securekey = keyFactory.generateSecret(desKey)
            //Cipher对象实际完成加密操作
            val cipher = Cipher.getInstance("DES")
            //用密匙初始化Cipher对象
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, securekey, random)
            //现在，获取数据并加密
            //正式执行加密操作
            val baseData = cipher.doFinal(datasource.toByteArray(Charsets.UTF_8))
            // With the usual padded DES cipher the ciphertext is the input padded to the next full
            // 8-byte block, so a 5-byte string gives 8 bytes (12 Base64 characters) and an 8-byte
            // string gives 16.
            IOUtils.toString(Base64.encodeBase64(baseData), "UTF-8")
        } catch (e: Throwable) {
            // Any failure, including a Secret that is too short, is printed and turned into a null
            // result.
            e.printStackTrace()
            null
        }
    }

    fun decode(src: String?): String? {
        val random = SecureRandom()
        val desKey = DESKeySpec(Secret.toByteArray(Charset.forName(CODE_TYPE)))
        //创建一个密匙工厂，然后用它把DESKeySpec转换成
        val keyFactory = SecretKeyFactory.getInstance("DES")
        val securekey = keyFactory.generateSecret(desKey)
        //Cipher对象实际完成解密操作
        val cipher = Cipher.getInstance("DES")
        //用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, random)
        //现在，获取数据并解密
        //正式执行解密操作
        val baseData = Base64.decodeBase64(src)
        // There is no catch here, so a wrong key or corrupted input fails in doFinal and the
        // exception reaches the caller.
        val cipData = cipher.doFinal(baseData)
        ZDLog.d(TAG, "baseData = $baseData  cipData =$cipData")
        ZDLog.d(
            TAG,
            "test Data 7yi.er.san.si.wu = ${encodeSafe("7yi.er.san.si.wu")}  6bo.shang.zhong.xia.shi =${encodeSafe("6bo.shang.zhong.xia.shi")}"
        )
        // The bytes are read back as UTF-8, which matches how encode and encodeSafe turned the
        // text into bytes.
        return IOUtils.toString(cipData, "UTF-8")
    }

    fun encodeSafe(datasource: String): String? {
        return try {
            val random = SecureRandom()
            val desKey = DESKeySpec(Secret.toByteArray(Charset.forName(CODE_TYPE)))
            //创建一个密匙工厂，然后用它把DESKeySpec转换成
            val keyFactory = SecretKeyFactory.getInstance("DES")
            val securekey = keyFactory.generateSecret(desKey)
            //Cipher对象实际完成加密操作
            val cipher = Cipher.getInstance("DES")
            //用密匙初始化Cipher对象
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, securekey, random)
            //现在，获取数据并加密
            //正式执行加密操作
            val baseData = cipher.doFinal(datasource.toByteArray(Charsets.UTF_8))
            // The URL-safe alphabet uses '-' and '_' and leaves out '=' padding, so the result can
            // be placed in a URL without escaping and still decodes through decode.
            IOUtils.toString(Base64.encodeBase64URLSafe(baseData), "UTF-8")
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }
}
