package com.quarinor.widgets.RefreshRecyclerView.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over a list of data items. Subclasses give each item's view type and build its holder;
 * binding hands the item to BaseViewHolder.bindData.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<T> data = new ArrayList<>();
    private Context context;

    public abstract BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public int getDataItemViewType(int position) {
        return 0;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * The context of the RecyclerView the holders are created for; null before the first one.
     */
    public Context getContext() {
        return context;
    }

    public void addAll(Collection<? extends T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getDataItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(data.get(position));
    }
}
