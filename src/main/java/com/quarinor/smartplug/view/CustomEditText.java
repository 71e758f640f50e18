/*
 * Puts a clear icon in the right compound-drawable slot and keeps it in step with focus and text.
 * The constructor, every text change and every focus change call updateClearIcon. A tap released
 * over the icon empties the field.
 */
package com.quarinor.smartplug.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quarinor.smartplug.R;

/**
 * EditText with a clear button at its right end, shown while it has focus and holds text.
 */
public class CustomEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = getResources().getDrawable(R.drawable.edit_text_clear);
        // setCompoundDrawables draws with the drawable's own bounds, so these must be set or the
        // icon has no size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // The field has no focus yet, so this starts it without the icon.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon sits between the total right padding and the plain right padding. For example,
        // with width 300, total right padding 60 and right padding 10, a tap clears the text for x
        // between 240 and 290.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // Emptying the text triggers onTextChanged, which hides the icon again; the event
            // still goes on to super.
            setText("");
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Rebuilds only slot 2 and keeps the left, top and bottom drawables the layout set.
        boolean visible = hasFocus() && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }
}
