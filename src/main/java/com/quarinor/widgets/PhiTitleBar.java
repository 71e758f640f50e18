package com.quarinor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of a screen: an optional image button on the left, the title in the middle and an
 * optional image or text button on the right. Buttons stay hidden until given content.
 */
public class PhiTitleBar extends RelativeLayout {

    private ImageView leftImage;
    private TextView titleView;
    private ImageView rightImage;
    private TextView rightText;

    public PhiTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.phi_title_bar_layout, this, true);
        leftImage = (ImageView) findViewById(R.id.title_bar_left_image);
        titleView = (TextView) findViewById(R.id.title_bar_title);
        rightImage = (ImageView) findViewById(R.id.title_bar_right_image);
        rightText = (TextView) findViewById(R.id.title_bar_right_text);
        if (getBackground() == null) {
            setBackgroundResource(R.color.phi_title_bar_background);
        }
    }

    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
        leftImage.setVisibility(VISIBLE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }

    public void setRightText(int textId) {
        setRightText(getContext().getText(textId));
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
        rightImage.setVisibility(GONE);
    }

    /**
     * The listener serves the right button in both its image and its text form.
     */
    public void setRightClickListener(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
        rightText.setOnClickListener(listener);
    }
}
