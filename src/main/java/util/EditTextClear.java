/*
 * Watches its own text: afterTextChanged puts the clear icon in the right compound drawable slot
 * when there is text and removes it when the text is empty, and onTouchEvent empties the text when
 * a touch is released over that icon.
 */
package util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带清除按钮的输入框: 有内容时右侧显示清除图标, 点它清空内容
 */
public class EditTextClear extends AppCompatEditText implements TextWatcher {
    private final Drawable clear;

    public EditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Sized at half the intrinsic width and height; setCompoundDrawables draws a drawable at
        // the bounds it already has, so the icon appears at this size.
        clear.setBounds(0, 0, clear.getIntrinsicWidth() / 2, clear.getIntrinsicHeight() / 2);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, present only when there is text. The hit area is an
        // icon-wide strip just inside the right padding: with width 400, right padding 16 and icon
        // width 24, a release at x of 360 or more clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void afterTextChanged(Editable s) {
        setCompoundDrawables(null, null, s.length() > 0 ? clear : null, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
