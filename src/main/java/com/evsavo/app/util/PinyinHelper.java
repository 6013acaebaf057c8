/*
 * Converts Chinese characters to toneless lower-case pinyin and tells whether a text holds any
 * Chinese character. A lazily created singleton holds one pinyin4j output format, which the
 * constructor sets up once. getPinyins walks the text one char at a time and gathers runs of
 * non-Chinese characters, so each run is joined as a single part next to the pinyin of each
 * character.
 */
package com.evsavo.app.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.regex.Pattern;

/**
 * Pinyin of Chinese text (through pinyin4j's dictionary), for index letters and pinyin search.
 */
public class PinyinHelper {

    /**
     * Only the basic CJK range U+4E00 to U+9FA5 counts as Chinese; characters outside it stay as
     * plain text in getPinyins.
     */
    private static final Pattern HANZI = Pattern.compile("[\\u4e00-\\u9fa5]");

    private static PinyinHelper instance;

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Synchronized so that concurrent first calls create just one instance.
     */
    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public static boolean isContainsHanzi(String str) {
        return str != null && HANZI.matcher(str).find();
    }

    /**
     * Each Chinese character becomes its (first) pinyin in lower case without tone, other text
     * stays as it is, and the parts are joined with separator: ("张三abc", "") gives
     * "zhangsanabc", ("张三", " ") gives "zhang san". null gives "".
     */
    public String getPinyins(String src, String separator) {
        if (src == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        // Holds the current run of non-Chinese characters. It is flushed as one part before the
        // next pinyin and again at the end, so ("ab张", " ") gives "ab zhang".
        StringBuilder other = new StringBuilder();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            String pinyin = toPinyin(c);
            if (pinyin == null) {
                other.append(c);
                continue;
            }
            if (other.length() > 0) {
                append(result, other.toString(), separator);
                other.setLength(0);
            }
            append(result, pinyin, separator);
        }
        if (other.length() > 0) {
            append(result, other.toString(), separator);
        }
        return result.toString();
    }

    private String toPinyin(char c) {
        if (!HANZI.matcher(String.valueOf(c)).matches()) {
            return null;
        }
        try {
            String[] pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            // A character with several readings yields several strings, and the first is taken. A
            // null or empty array leaves the character as plain text.
            return pinyins == null || pinyins.length == 0 ? null : pinyins[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    private static void append(StringBuilder sb, String part, String separator) {
        // No separator goes before the first part, and a null separator joins the parts directly.
        if (sb.length() > 0 && separator != null) {
            sb.append(separator);
        }
        sb.append(part);
    }
}
