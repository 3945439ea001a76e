/*
 * Card number field that rewrites its text after every edit into groups of four digits split by
 * spaces, keeping the cursor after the same digit. afterTextChanged strips everything but digits,
 * rebuilds the spaced text, and replaces the content only when it differs; the formatting flag
 * makes the replacement's own callback return at once.
 */
package com.garsano.chaorenyongche.general.widget.edittext.bankcard;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 银行卡号输入框：输入时每 4 位数字自动加一个空格，如 6222 0212 3456 7890
 */
public class CardInputEditText extends EditText {

    /**
     * True only while this watcher is replacing the text itself.
     */
    private boolean formatting;

    public CardInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 只能输入数字（空格由本控件插入）
        setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
        // Setting the raw type asks for a numeric keyboard without replacing the key listener set
        // above.
        setRawInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String text = s.toString();
                // 光标前有几位数字，格式化后光标仍放在这几位数字之后
                int cursor = getSelectionEnd() < 0 ? text.length() : getSelectionEnd();
                int digitsBeforeCursor = 0;
                StringBuilder digits = new StringBuilder();
                for (int i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);
                    if (Character.isDigit(c)) {
                        digits.append(c);
                        if (i < cursor) {
                            digitsBeforeCursor++;
                        }
                    }
                }
                StringBuilder formatted = new StringBuilder();
                int newCursor = 0;
                for (int i = 0; i < digits.length(); i++) {
                    // A space goes before every fourth digit except the first: 9 digits give 6222
                    // 0212 3.
                    if (i > 0 && i % 4 == 0) {
                        formatted.append(' ');
                    }
                    formatted.append(digits.charAt(i));
                    if (i < digitsBeforeCursor) {
                        // Typing a fifth digit at the end of 6222 gives 5 digits before the
                        // cursor; newCursor becomes 6, just after that digit in 6222 0.
                        newCursor = formatted.length();
                    }
                }
                // Equal text means nothing to do, which also ends the cycle once the text is
                // already formatted.
                if (!formatted.toString().equals(text)) {
                    formatting = true;
                    // replace fires this watcher again; the flag makes that nested call return
                    // immediately.
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                    setSelection(Math.min(newCursor, s.length()));
                }
            }
        });
    }

    /**
     * 去掉空格后的卡号
     */
    public String getTextWithoutSpace() {
        // Strips the inserted spaces, leaving only the digits.
        return getText().toString().replace(" ", "");
    }
}
