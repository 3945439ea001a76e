/*
 * Reports whether a string holds any code point from a fixed set of Unicode ranges and single
 * characters treated as emoji, scanning until the first hit.
 */
package com.garsano.chaorenyongche.general.util.emoji;

/**
 * 表情符号检测
 */
public class EmojiUtil {

    /**
     * 文本中是否含有表情符号（emoji、杂项符号、装饰符号及其变体/连接符）
     */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        int i = 0;
        while (i < source.length()) {
            // Reading whole code points keeps surrogate pairs together, so emoji above U+FFFF are
            // tested as one value; charCount then steps past 1 or 2 chars.
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        // Besides pictographs this also matches ©, ®, ™, the variation selectors and the
        // zero-width joiner, so any one of these alone makes the text count as containing emoji.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // 表情、交通、旗帜等
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)  // 杂项符号、装饰符号
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)  // 箭头、星形等
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)  // 技术符号（如 ⌚）
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)  // 变体选择符
                || codePoint == 0x200D                           // 零宽连接符
                || codePoint == 0x20E3                           // 组合键帽
                || codePoint == 0x3030 || codePoint == 0x303D
                || codePoint == 0x00A9 || codePoint == 0x00AE
                || codePoint == 0x2122;
    }
}
