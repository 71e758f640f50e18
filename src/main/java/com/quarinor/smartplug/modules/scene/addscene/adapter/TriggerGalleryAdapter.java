/*
 * Fills a gallery cell for each TriggerModel with its image resource and trigger name, reusing a
 * recycled cell view when one is passed in.
 */
package com.quarinor.smartplug.modules.scene.addscene.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseListAdapter;
import com.quarinor.smartplug.modules.scene.model.TriggerModel;

public class TriggerGalleryAdapter extends BaseListAdapter<TriggerModel> {
    private Context mContext;
    LayoutInflater inflater;

    public TriggerGalleryAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = LayoutInflater.from(mContext);
        View view = convertView;
        // A view is inflated only when no recycled one is given.
        if (view == null) {
            view = inflater.inflate(R.layout.gallery_item_layout, null);
        }

        // Both fields are set on every call, because a reused view still holds the previous
        // trigger's icon and name.
        ImageView imgTriggerIcon = view.findViewById(R.id.gallery_img_item);
        imgTriggerIcon.setImageResource(getItemAt(position).getImageId());
        TextView tvlabel = view.findViewById(R.id.gallery_item_label);
        tvlabel.setText(getItemAt(position).getTriggerName());
        tvlabel.setVisibility(View.VISIBLE);
        return view;
    }

}
