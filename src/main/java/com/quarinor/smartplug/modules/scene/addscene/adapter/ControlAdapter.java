/*
 * Renders ControlModel rows where only the row at selectedPosition is expanded, showing its delay
 * text, its current operation's name and a selected icon. Every other row shows its name with a
 * detail icon and an empty operation text. The selection is kept only in this adapter and read
 * during convert, so a change shows on a row only when that row is bound again.
 */
package com.quarinor.smartplug.modules.scene.addscene.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.scene.model.ControlModel;

public class ControlAdapter extends BaseQuickAdapter<ControlModel, BaseViewHolder> {
    private int selectedPosition;
    private Context mContext;

    public ControlAdapter(Context context) {
        super(R.layout.item_scene_control);
        // NO_POSITION matches no layout position, so no row is selected until
        // setSelectedPosition is called.
        selectedPosition = RecyclerView.NO_POSITION;
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ControlModel item) {
        helper.setText(R.id.item_name, item.getControlName());
        Drawable drawable = null;
        // The match is on layout position, not on the item, so if rows shift a different item
        // becomes the expanded one.
        if (helper.getLayoutPosition() == selectedPosition) {

            int hours = item.getDelayTime().getHour();
            int minutes = item.getDelayTime().getMinute();

            // The text is the label, then an hour part and a minute part, each added only when
            // positive. For 1 hour 0 minutes only the formatted n_hour string follows the label.
            // For 0 and 0 the text is just the label, which is then hidden.
            StringBuilder sb = new StringBuilder();
            String label = mContext.getResources().getString(R.string.delay_time_label);
            sb.append(label);
            if (hours > 0) {
                String hour = mContext.getResources().getString(R.string.n_hour);
                sb.append(String.format(hour, hours));
            }
            if (minutes > 0) {
                String minute = mContext.getResources().getString(R.string.n_minute);
                sb.append(String.format(minute, minutes));
            }

            // The delay text is only shown when a positive delay is set
            helper.setText(R.id.time, sb)
                    .setVisible(R.id.time, !((hours < 0 || minutes < 0) || (hours == 0 && minutes == 0)));
            drawable = mContext.getResources().getDrawable(R.drawable.selected_icon);
            helper.setText(R.id.operation, item.getCurrentOperation().getOperationName());
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.goto_detail_icon);
            helper.setVisible(R.id.time, false);
            helper.setText(R.id.operation, "");
        }

        // setCompoundDrawables draws nothing for a drawable without bounds, so its bounds are
        // first set to its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TextView operation = helper.getView(R.id.operation);
        operation.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * This only stores the index and refreshes nothing.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
