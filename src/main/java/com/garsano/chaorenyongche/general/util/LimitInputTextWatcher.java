/*
 * TextWatcher that, after each edit, removes the characters matched by a regex and any leading
 * whitespace from an EditText, then trims the text at the cursor until its length fits maxLen.
 * Length is either a plain char count or a weighted count in which non-ASCII chars count as two.
 * The watcher detaches itself while it rewrites the text and reattaches at the end, so its own
 * changes do not trigger it again.
 */
package com.garsano.chaorenyongche.general.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

/**
 * 说明：限制文本输入框文本专用
 *
 */
public class LimitInputTextWatcher implements TextWatcher {

    /** 实际上是按照混编长度来处理的，英文算一个，中文算两个 */
    public static final int CALCULATE_LENGTH_TYPE = 0;
    /** 普通正常算法，无论中英文都算是一个 */
    public static final int NORMAL_LENGTH_TYPE = 1;

    private int editStart;
    private int editEnd;
    private EditText editText = null;
    private String regex;
    /**
     * By default every character outside U+4E00 to U+9FA5 is removed. With the default maxLen of
     * 12, the weighted count then allows six such characters.
     */
    private String DEFAULT_REGEX = "[^\u4e00-\u9fa5]";
    private int maxLen = 12;
    private int type = CALCULATE_LENGTH_TYPE;

    /**
     * 监听器，只传入EditText参数，使用默认正则表达式和最大长度
     *
     * @param editText
     */
    public LimitInputTextWatcher(EditText editText) {
        this.editText = editText;
        this.regex = DEFAULT_REGEX;
    }

    public LimitInputTextWatcher(EditText editText, String regex, int type) {
        this.editText = editText;
        this.regex = regex;
        this.type = type;
    }
    
    /**
     * 监听限制长度，按正则清除字符并限制最大长度
     *
     * @param editText
     * @param regex
     * @param maxLen
     *            最大长度
     * @param type
     *            长度计算方式
     */
    public LimitInputTextWatcher(EditText editText, String regex, int maxLen, int type) {
        this.editText = editText;
        this.regex = regex;
        this.maxLen = maxLen;
        this.type = type;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        final String nametrim = editable.toString();

        // 按正则清除受限的字符
        String regexString = clearLimitStr(regex, nametrim);

        // Detaching first keeps the replace and setText below from calling afterTextChanged
        // recursively.
        editText.removeTextChangedListener(this);
        editable.replace(0, editable.length(), regexString.replaceAll("^\\s+", ""));

        // 记录当前光标所在位置
        editStart = editText.getSelectionStart();
        editEnd = editText.getSelectionEnd();
        editText.removeTextChangedListener(this);
        // Each pass deletes the char before the cursor and moves the cursor back, or deletes the
        // last char when the cursor is at 0. For example, maxLen 4 with "abcde" and the cursor at
        // 5 deletes index 4, leaving "abcd".
        if (!TextUtils.isEmpty(editable.toString())) {
            // 限制长度上限，超出时从光标处向前删除
            while ((type == CALCULATE_LENGTH_TYPE ? calculateLength(editable.toString())
                    : editable.toString().length()) > maxLen) {

                try {
                    if (editStart > 0) {
                        editable.delete(--editStart, editEnd--);
                    } else {
                        editable.delete(editable.length() - 1, editable.length());
                    }
                } catch (Exception e) {
                    Log.e("ljx", e.getMessage());
                }

            }

        }
        editText.setText(editable);

        // 设置新的光标所在位置
        editText.setSelection(editStart);
        editText.addTextChangedListener(this);
    }

    private String clearLimitStr(String regex, String str) {
        return str.replaceAll(regex, "");
    }

    private int calculateLength(String text) {
        char[] cArr = text.toCharArray();
        int length = 0;
        for (char c : cArr) {
            // Every char at 0x80 or above counts as 2 and every ASCII char as 1, so "ab中" weighs
            // 1+1+2 = 4.
            if ((c >= 0x2e80 && c <= 0xFE4F) || (c >= 0xA13F && c <= 0xAA40) || c >= 0x80) { // 中文字符
                length = length + 2;
            } else { // 英文字符
                length = length + 1;
            }
        }
        return length;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
