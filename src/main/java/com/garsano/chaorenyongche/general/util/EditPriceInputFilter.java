/*
 * Decides each edit by building the text it would produce and testing it against a pattern of
 * digits with at most two decimals.
 */
package com.garsano.chaorenyongche.general.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：只能输入数字和一个小数点，小数点后最多两位
 */
public class EditPriceInputFilter implements InputFilter {

    /** 小数位数 */
    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        // E.g. dest 12.3 with 4 typed at the end gives 12.34, which is accepted; typing 5 next
        // gives 12.345, which is refused.
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        // 删除总是允许
        if (input.length() == 0) {
            return null;
        }
        // Returning null keeps the edit as typed.
        if (result.matches("\\d+(\\.\\d{0," + DECIMAL_DIGITS + "})?")) {
            return null;
        }
        // 以小数点开头时补 0，如 ".5" 改为 "0.5"
        if (dstart == 0 && input.startsWith(".") && result.matches("\\.\\d{0," + DECIMAL_DIGITS + "}")) {
            return "0" + input;
        }
        // 不合格的输入不生效，原内容保持不变
        return dest.subSequence(dstart, dend);
    }
}
