/*
 * Holds one CardItemView and, on bind, calls the base bindData and then passes the bound
 * CardData's JSON to that view.
 */
package com.quarinor.widgets.card;

import android.util.Log;

import com.quarinor.widgets.RefreshRecyclerView.adapter.BaseViewHolder;

public class CardViewHolder extends BaseViewHolder {
    private CardItemView cardView;

    @Override
    public void bindData(Object data) {
        // The cast is unchecked, so any data bound through this holder must be a CardData.
        bindCardData((CardData) data);
    }

    public CardViewHolder(CardItemView view) {
        super(view);
        cardView = view;
        Log.d("CardViewHolder", "CardViewHolder()");
    }

    public void bindCardData(CardData cardData){
        super.bindData(cardData);
        cardView.setJson(cardData.getJson());
        Log.d("CardViewHolder", "setData()");
    }
}
