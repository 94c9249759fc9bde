/*
 * Builds file and directory paths from the segments of download URLs, placed under the app's
 * private files directory or the download library's default save root, and checks that downloaded
 * or unpacked content on disk looks usable. The path methods split the URL on '/' and use its last
 * or second-to-last segment, so the same URL always maps to the same location. The root folders
 * are created with mkdir when they are missing. hasFile checks that content exists and meets size
 * thresholds. parseWordName decodes a file name with DesCryFile, picks one dot-separated part and
 * returns it re-encoded.
 */
package com.fenritec.common.utils

import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.fenritec.common.base.BaseApplication
import com.fenritec.component.utils.DesCryFile
import java.io.File

object LZTFileUtils {

    private var mTag: String = LZTFileUtils::class.java.simpleName

    /**
     * Only checks that the unpacked directory derived from the URL's last segment exists. It does
     * not look at the contents; hasFile does that.
     */
    fun hasUnZipPackage(filePath: String): Boolean {
        return File(LZTFileUtils.getRootAbsoluteDir(filePath)).exists()
    }

    /**
     * Returns false for an empty path or a missing target. A directory passes only when it has at
     * least one direct child file and every direct child file is longer than 5 bytes.
     * Subdirectories are neither checked nor counted. For example, child files of 10 and 3 bytes
     * give a count of 1/2, so the result is false.
     */
    fun hasFile(filePath: String): Boolean {
        if (filePath.isEmpty()) {
            ZDLog.e(mTag, "文件路径为空")
            return false
        }

        val file = File(filePath)
        val fileExisted = file.exists()

        ZDLog.d(mTag, filePath + "" + fileExisted)

        if (fileExisted) {
            // 检查是否为目录
            if (file.isDirectory) {
                // listFiles returns null when the directory cannot be read, and that case is
                // treated the same as an empty directory.
                val files = file.listFiles()
                if (files == null || files.isEmpty()) {
                    ZDLog.d(mTag, filePath + "")
                    return false
                }

                var validFileCount = 0
                var totalFileCount = 0

                for (subFile in files) {
                    if (subFile.isFile) {
                        totalFileCount++
                        // 检查文件大小，过滤掉大小为0或过小的文件
                        if (subFile.length() > 5) {
                            validFileCount++
                            ZDLog.d(mTag, subFile.name + "" + subFile.length())
                        } else {
                            ZDLog.w(mTag, "文件过小可能无效: " + subFile.name + "" + subFile.length())
                        }
                    }
                }

                // 没有文件或存在任一无效文件时，目录视为无效
                val hasValidFiles = totalFileCount > 0 && validFileCount == totalFileCount
                // Both branches return the same value and differ only in what they log.
                if (!hasValidFiles) {
                    if (totalFileCount == 0) {
                        ZDLog.e(mTag, "目录中没有文件: $filePath")
                    } else {
                        ZDLog.e(mTag, "目录中有无效文件: $filePath" + "" + validFileCount + "/" + totalFileCount)
                    }
                }
                return hasValidFiles
            } else {
                // 检查文件大小，过滤掉大小为0或过小的文件
                if (file.length() <= 0) {
                    ZDLog.e(mTag, filePath + "")
                    return false
                }

                // 针对不同类型文件设置不同的最小大小阈值
                val fileExtension = file.extension.lowercase()
                // Zero-length files have already failed at this point. A gif, a wav or a file with
                // no extension fails at 100 bytes or less. Any other non-empty file passes. For
                // example, a 50-byte mp3 returns true and a 50-byte wav returns false.
                return when {
                    fileExtension == "gif" && file.length() <= 100 -> {
                        ZDLog.e(mTag, "GIF文件过小，可能已损坏: " + filePath + "" + file.length())
                        false
                    }
                    (fileExtension == "" || fileExtension == "wav") && file.length() <= 100 -> {
                        ZDLog.e(mTag, "音频文件过小，可能已损坏: " + filePath + "" + file.length())
                        false
                    }
                    else -> {
                        ZDLog.d(mTag, filePath + "" + file.length())
                        true
                    }
                }
            }
        } else {
            ZDLog.e(mTag, filePath + "")
        }

        // Reached only when the path does not exist, so the result here is always false.
        return fileExisted
    }

    /**
     * A last segment of "book.zip" becomes "book.zipunZip_1" under lztRoot's path. The extension
     * is kept because reName only appends to the name.
     */
    fun getRootAbsoluteDir(url: String): String {
        val splits = url.split('/')
        val bookName = splits.last()
        return lztRoot().absolutePath + File.separator + reName(bookName, 1)
    }

    /**
     * Uses the second-to-last segment as the folder name, so ".../b1/page.zip" gives
     * "<lztSchool>/resources/b1/" with a trailing separator. A URL with no '/' has only one
     * segment, so index -1 throws. Only lztSchool is created here; the resources and book folders
     * are not.
     */
    fun getSchoolWorkFileName(url: String): String {
        val schoolRoot = File(
            BaseApplication.getContext().getFilesDir()
                .getAbsolutePath() + File.separator + "lztSchool"
        )
        if (!schoolRoot.exists()) {
            schoolRoot.mkdir()
        }
        val splits = url.split('/')
        val bookName = splits[splits.size - 2]
        return schoolRoot.absolutePath + File.separator + "resources/" + bookName + File.separator
    }

    fun getSchoolWorkFileParentPath(): String {
        val schoolRoot = File(
            BaseApplication.getContext().getFilesDir()
                .getAbsolutePath() + File.separator + "lztSchool"
        )
        if (!schoolRoot.exists()) {
            schoolRoot.mkdir()
        }
        return schoolRoot.absolutePath + File.separator + "resources/"
    }

    /**
     * Appends the last segment to that folder, giving ".../resources/b1/page.zip".
     */
    fun getSchoolDownloadPath(url: String): String {
        val splits = url.split('/')
        return getSchoolWorkFileName(url) + splits.last()
    }

    /**
     * Keeps only the last segment, so two URLs that end in the same file name map to the same
     * path.
     */
    fun getDownloadPath(url: String): String {
        val splits = url.split('/')
        return FileDownloadUtils.getDefaultSaveRootPath() + File.separator + splits.last()
    }

    /**
     * The version follows the suffix directly, with no separator.
     */
    private fun reName(bookName: String, version: Int): String {
        return bookName + "unZip_" + version
    }

    private fun lztRoot(): File {
        val lztRoot = File(BaseApplication.getContext().getFilesDir().getAbsolutePath() + File.separator +"")
        if (!lztRoot.exists()) {
            lztRoot.mkdir()
        }
        return lztRoot
    }

    @Throws(Exception::class)
    fun parseWordName(
        wordPath: String, wordIndex: Int
    ): String { // 获取完整文件名（带扩展名）
        // If the path has no '/', the whole path is used as the name. substringBeforeLast then
        // strips only the final extension.
        var fullName = wordPath.substringAfterLast("/")

        var desCryFile = DesCryFile("", "UTF-8");

        ZDLog.d(mTag, "" + desCryFile.encodeSafe(""));
        // 去除扩展名，得到不带扩展名的文件名
        var fileName = fullName.substringBeforeLast(".");
        // 对不带扩展名的文件名进行解码，得到不包含扩展名的文件名
        var noEncodeFileName = "${desCryFile.decode(fileName)}"
        // If the decoded name is, say, "apple.n.1", this gives three parts, and wordIndex 1
        // selects "n". An index past the last part throws.
        var wordNameList = noEncodeFileName.split(".")

        var wordName: String
        ZDLog.d(mTag, "wordPath=" + wordPath + "   fullName=" + fullName + "  fileName=" + fileName + " noEncodeFileName=" + noEncodeFileName)
        ZDLog.d(mTag, "wordNameList=" + wordNameList)
        // Only index 0 goes through the replace step; other parts are used as they are.
        if (wordIndex == 0) {
            wordName = wordNameList[wordIndex].replace(Regex(""), "")
            ZDLog.d(mTag, "wordIndex =0 wordName =" + wordName)
        } else {
            wordName = wordNameList[wordIndex]
            ZDLog.d(mTag, "wordIndex =" + wordIndex + " wordName =" + wordName)
        }

        ZDLog.d(mTag, "wordIndex=" + wordIndex)
        if (wordName.isNullOrEmpty()) ZDLog.d(mTag, "wordName=isNullOrEmpty()")
        else ZDLog.d(mTag, "wordName=" + wordName)
        var temp = ""
        var decodedTemp = desCryFile.decode(temp)
        var encode = desCryFile.encodeSafe(wordName)
        // This is logging only, and the returned value is computed again on the next line. Each
        // '!!' throws if encodeSafe or decode returned null.
        ZDLog.d(mTag, "wordName=" + wordName + "wordNamedeocode=" + encode + "index=" + wordIndex + "" + decodedTemp + " tempen=" + desCryFile.encodeSafe(decodedTemp!!))
        return desCryFile.encodeSafe(wordName)!!
    }
}
