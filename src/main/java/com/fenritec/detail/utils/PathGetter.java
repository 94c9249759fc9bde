/*
 * Maps a word to two encoded relative paths. It looks up the word's numeric id and position in the
 * word list, then finds the video file name whose leading digits equal that id. It then encodes
 * that name and the selected dot-separated piece of it. The constructor calls readJson on both
 * singletons, so the tables are loaded before getPath runs.
 */
package com.fenritec.detail.utils;

import android.content.Context;

import com.fenritec.component.utils.DesCryFile;

import java.util.List;

public class PathGetter {
    private DesCryFile desCryFile;

    public PathGetter(Context context) {
        WordList.INSTANCE.readJson(context);
        AlbumVideo.INSTANCE.readJson(context);
        desCryFile = new DesCryFile("xiyou412xing", "UTF-8");
    }

    public String[] getPath(String word) {
        // 先从词库中找到词的Id和所在位置
        int id = 0;
        int index = 0;
        // The first entry whose second element contains the word wins; with no match, id and index
        // both stay 0.
        for (int i = 0; i < WordList.INSTANCE.getWordList().size(); i++) {
            List<String> words = WordList.INSTANCE.getWordList().get(i);
            if (words.get(1).contains(word)) {
                id = Integer.parseInt(words.get(0));
                index = words.get(1).indexOf(word);
                break;
            }
        }
        String nameString = null;
        int prefixLength = 1;
        // The outer loop never breaks, so when several names match, the last one in the list is
        // kept.
        for (String fileName : AlbumVideo.INSTANCE.getVideoBean().getFileNameList()) {
            if (fileName.contains(String.valueOf(id))) {
                // Prefixes are tried longest first, so for id 12 the name "123x.y" fails at "123"
                // (123 ≠ 12) and matches at "12", giving prefixLength 2.
                for (int i = 3; i > 0; i--) {
                    String idPrefix = fileName.substring(0, i);
                    if (isDig(idPrefix) && id == Integer.parseInt(idPrefix)) {
                        nameString = fileName;
                        prefixLength = i;
                        break;
                    }
                }
            }
        }
        // Returns null when no file name has a leading number equal to the id.
        if (nameString != null) {
            String name = nameString.substring(prefixLength);
            String[] split = name.split("\\.");
            // Both results share this encoded "name/segment" stem and differ only in the .so and
            // .so1 suffixes.
            String path = desCryFile.encodeSafe(nameString) + "/" + desCryFile.encodeSafe(split[index]);
            String[] paths = new String[2];
            paths[0] = path + ".so";
            paths[1] = path + ".so1";
            return paths;
        }
        return null;
    }

    private boolean isDig(String str) {
        char[] chars = str.toCharArray();
        for (char aChar : chars) {
            if (!Character.isDigit(aChar)) {
                return false;
            }
        }
        return true;
    }
}
