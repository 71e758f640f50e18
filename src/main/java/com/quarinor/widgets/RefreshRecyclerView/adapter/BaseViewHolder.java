package com.quarinor.widgets.RefreshRecyclerView.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one RecyclerAdapter item. bindData gets the item of the bound position.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows the bound item; the base holder has no views of its own to fill.
     */
    public void bindData(Object data) {
    }
}
