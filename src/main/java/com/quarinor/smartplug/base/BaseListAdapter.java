/*
 * Abstract list adapter over a List that subclasses supply through setItems. A null list counts as
 * zero rows, and every item id is 0.
 */
package com.quarinor.smartplug.base;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	private List<T> items;

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	public T getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

}
