/*
 * Lists OperationModel rows by name and shows the selection indicator only on the row whose layout
 * position equals selectedPosition.
 */
package com.quarinor.smartplug.modules.scene.addscene.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.scene.model.OperationModel;

public class OperationAdapter extends BaseQuickAdapter<OperationModel, BaseViewHolder> {
    private int selectedPosition;
    private Context mContext;

    public OperationAdapter(Context context) {
        super(R.layout.item_scene_operation);
        // The first row starts out selected.
        selectedPosition = 0;
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, OperationModel item) {
        helper.setText(R.id.item_name, item.getOperationName())
                .setVisible(R.id.selected_indicator, helper.getLayoutPosition() == selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * This only stores the index; the indicator moves when rows are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
