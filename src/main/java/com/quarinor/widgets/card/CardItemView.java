/*
 * Base for card views: a CardView with the Context-only constructor that CardFactory's reflection
 * calls, which renders itself from a JSON string.
 */
package com.quarinor.widgets.card;

import android.content.Context;
import android.support.v7.widget.CardView;

public abstract class CardItemView extends CardView {
    public CardItemView(Context context) {
        super(context);
    }

    public abstract void setJson(String json);
}
