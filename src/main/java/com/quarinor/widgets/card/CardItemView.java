package com.quarinor.widgets.card;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * CardFactory builds subclasses by reflection, so each one needs a public (Context) constructor.
 */
public abstract class CardItemView extends CardView {
    public CardItemView(Context context) {
        super(context);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setJson(String json);
}
