package com.quarinor.widgets.card;

import android.support.v7.widget.CardView;

/**
 * CardFactory builds subclasses by reflection, so each one needs a public (Context) constructor.
 */
public abstract class CardItemView extends CardView {
    public abstract void setJson(String json);
}
