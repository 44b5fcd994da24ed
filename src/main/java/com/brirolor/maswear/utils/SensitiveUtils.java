/*
 * Detects and masks sensitive words with an Aho-Corasick double-array trie. The word list comes
 * from the "words" entry of sensitive_words.json. getSensitive must run first, because it fills
 * the shared static acdat that both checks call parseText on.
 */
package com.brirolor.maswear.utils;

import android.content.Context;

import com.hankcs.algorithm.AhoCorasickDoubleArrayTrie;
import com.ys.module.log.LogUtils;

import java.util.List;
import java.util.TreeMap;

public class SensitiveUtils {

    /**
     * Stays null until getSensitive runs, so calling isSensitive or shadowSensitive earlier fails
     * when they call parseText.
     */
    public static AhoCorasickDoubleArrayTrie<String> acdat;

    //获取敏感词
    public static void getSensitive(Context context) {
        // JsonFileUtils reads the word list under the key "words" from sensitive_words.json.
        List<String> stringList = JsonFileUtils.parseJsonToStringList(context, "sensitive_words.json", "words");
        // 敏感词
        String[] map = stringList.toArray(new String[stringList.size()]);
        // Map集合
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        for (String key : map) {
            // Each word maps to itself, so a repeated word in the list becomes a single trie
            // entry.
            treeMap.put(key, key);
        }
        acdat = new AhoCorasickDoubleArrayTrie<>();
        acdat.build(treeMap);
    }


    /**
     * @param content
     * @return 是否脱敏词
     */
    public static boolean isSensitive(String content) {
        boolean isLabel = false;
        StringBuffer sbString = new StringBuffer(content);
        List<AhoCorasickDoubleArrayTrie.Hit<String>> wordList = acdat.parseText(sbString);
        for (AhoCorasickDoubleArrayTrie.Hit<String> wordHit : wordList) {
            //判断词语长度
            int wordSize = wordHit.end - wordHit.begin;
            if (wordSize > 0) {
                isLabel = true;
                // 遍历修改字符串 收集触发词组位置信息，星号替代原来敏感字符
                sbString.deleteCharAt(wordHit.begin);
                sbString.insert(wordHit.begin, "*");
                return isLabel;
            }
        }
        LogUtils.e("sbString=====>" + sbString.toString());
        return isLabel;
    }


    /**
     * @param content
     * @return 返回去掉敏感词的文字
     */
    public static String shadowSensitive(String content) {
        StringBuffer sbString = new StringBuffer(content);
        List<AhoCorasickDoubleArrayTrie.Hit<String>> wordList = acdat.parseText(sbString);
        for (AhoCorasickDoubleArrayTrie.Hit<String> wordHit : wordList) {
            // 收集触发词组位置信息
            for (int i = wordHit.begin; i < wordHit.end; i++) {
                sbString.deleteCharAt(i);
                sbString.insert(i, "*");
            }
        }
        return sbString.toString();
    }


}
