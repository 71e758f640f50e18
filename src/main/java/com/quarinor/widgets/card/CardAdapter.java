/*
 * Adapts a list of CardData to a RecyclerView. Each item's type string becomes an integer view
 * type, and each item's view is built by reflection from its class name. getDataItemViewType
 * records the pair of view type and class name that onCreateItemViewHolder later reads, so a view
 * type must be requested before its holder is created.
 */
package com.quarinor.widgets.card;

import android.util.Log;
import android.view.ViewGroup;

import com.quarinor.widgets.RefreshRecyclerView.adapter.BaseViewHolder;
import com.quarinor.widgets.RefreshRecyclerView.adapter.RecyclerAdapter;

import java.util.HashMap;
import java.util.Map;

public class CardAdapter extends RecyclerAdapter<CardData> {
    /**
     * Filled by getDataItemViewType. Keys are hash codes of type strings, so two types with equal
     * hashes share one entry, and the class name written last wins.
     */
    private Map<Integer, String> viewTypeNames = new HashMap<>();

    @Override
    public int getDataItemViewType(int position) {
        int ret = 0;
        int size = super.getData().size();
        if (position >= 0 && position < size) {
            CardData cardData = super.getData().get(position);
            ret = cardData.getType().hashCode();
            String className = cardData.getClassname();
            viewTypeNames.put(ret,className);
        }
        return ret;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Relies on getDataItemViewType having already run for an item of this view type;
        // otherwise className is null here.
        String className = viewTypeNames.get(viewType);
        Log.v("hao","card className : "+className);
        CardItemView cardItemView = CardFactory.createCard(getContext(),className);
        CardViewHolder holder = new CardViewHolder(cardItemView);

        return holder;
    }
}
