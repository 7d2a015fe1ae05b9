/*
 * An EditText that can cap text length, reject input containing UTF-16 surrogate characters, and
 * report length changes. The constructor calls readAttributes first, so the flags are set before
 * initPadding records the padding, attaches the TextWatcher and calls installEmojiFilter. The
 * filter is installed only if emojiFilterEnabled is true when installEmojiFilter runs. The watcher
 * trims text longer than maxTextLength, restores the cursor, and then notifies the listener or
 * shows a toast. setEnabled records its argument so that onAttachedToWindow can switch the view
 * off and on again when it was last enabled.
 */
package com.obrefen.gpsapp.ui.wight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.obrefen.gpsapp.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MsgEditText extends AppCompatEditText {

    public interface TextLengthListener {
        void onTextLengthChanged(int curLength, int maxLength);
    }

    //内边距...
    public boolean paddingPending = false;
    /**
     * Filled by initPadding from the view's padding at construction. onTextChanged reapplies them
     * when needBackground and paddingPending are both true.
     */
    public int savedPaddingLeft;
    public int savedPaddingTop;
    public int savedPaddingRight;
    public int savedPaddingBottom;

    //配置...
    public boolean needBackground = true;
    public boolean emojiFilterEnabled = false;
    /**
     * Zero or a negative value turns off trimming and length reporting in afterTextChanged.
     */
    public int maxTextLength = 0;

    public TextLengthListener textLengthListener;
    /**
     * Holds the last value passed to setEnabled and starts as false.
     */
    public boolean enabledFlag;

    public MsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);

        initPadding();
    }

    public final void initPadding() {
        this.savedPaddingLeft = this.getPaddingLeft();
        this.savedPaddingRight = this.getPaddingRight();
        this.savedPaddingTop = this.getPaddingTop();
        this.savedPaddingBottom = this.getPaddingBottom();

        this.addTextChangedListener(this.textWatcher);
        installEmojiFilter();
    }

    //最大输入文字长度
    public void setMaxTextLength(int len) {
        // Applies from the next text change. Text already longer than len is not trimmed until the
        // user edits it.
        this.maxTextLength = len;
    }

    /**
     * Indices 0–2 follow R.styleable.MsgEditText. With attrs present, the emoji
     * filter defaults to on. With null attrs, the field default of false stays.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MsgEditText, 0, 0);
            this.needBackground = ta.getBoolean(1, true);
            this.emojiFilterEnabled = ta.getBoolean(0, true);

            // Defaults to 0 when the attribute is absent, which turns trimming off.
            this.maxTextLength = ta.getInteger(2, 0);

            ta.recycle();
        }
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (needBackground) {
                if (paddingPending) {
                    MsgEditText.this.setPadding(savedPaddingLeft, savedPaddingTop, savedPaddingRight, savedPaddingBottom);
                    // Cleared after one restore, so the padding is reapplied once per pending
                    // request, not on every keystroke.
                    paddingPending = false;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (maxTextLength <= 0) {
                return;
            }
            int curLen = s.length();
            if (curLen > maxTextLength) {
                // The cursor is read before setText, because setText replaces the content and
                // resets the selection.
                int sel = Selection.getSelectionEnd(s);

                String newText = s.toString().substring(0, maxTextLength);
                // setText re-enters this watcher. The new text is exactly maxTextLength long, so
                // the nested call takes the else branch.
                setText(newText);
                //光标
                Editable editable = MsgEditText.this.getEditableText();
                int newLen = editable.length();

                // The cursor is clamped to the new length. For example, with a maximum of 10,
                // pasting up to 13 characters with the cursor at 13 leaves 10 characters and the
                // cursor at 10.
                if (sel > newLen) {
                    sel = editable.length();
                }
                Selection.setSelection(editable, sel);

                // With a listener present, it receives the trimmed length and no toast is shown.
                if (textLengthListener != null) {
                    textLengthListener.onTextLengthChanged(newLen, maxTextLength);
                } else {
                    Toast.makeText(getContext(), String.format("最多输入%d个字符", maxTextLength), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (textLengthListener != null) {
                    textLengthListener.onTextLengthChanged(curLen, maxTextLength);
                }
            }
        }
    };

    public void installEmojiFilter() {
        if (!emojiFilterEnabled) {
            return;
        }

        InputFilter emojiFilter = new InputFilter() {
            // The class matches any UTF-16 surrogate code unit, so any character outside the Basic
            // Multilingual Plane causes a match.
            public Pattern pattern = Pattern.compile("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    // Returning "" drops the entire inserted source, not just the matching
                    // characters. Returning null keeps the insertion unchanged.
                    return "";
                }

                return null;
            }
        };

        // setFilters replaces every filter already on the view, including any set from XML.
        this.setFilters(new InputFilter[]{emojiFilter});
    }

    public void setTextLengthChange(TextLengthListener listener) {
        this.textLengthListener = listener;
    }

    public void setNeedBg(boolean needBg) {
        this.needBackground = needBg;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if (!this.enabledFlag) {
                return;
            }
            // Switching to false and then back to true re-applies the enabled state after
            // attachment. It happens only when the last setEnabled call was true.
            super.setEnabled(false);
            super.setEnabled(this.enabledFlag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The value is recorded before super runs, so onAttachedToWindow sees the latest setting.
        this.enabledFlag = enabled;
        super.setEnabled(enabled);
    }
}
