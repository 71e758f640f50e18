/*
 * Fills each scene row with the scene's name, trigger icon and trigger label. A row shows an
 * execute button for trigger type 0 and an enable toggle for trigger type 1. Button taps and
 * toggle changes go to the one SceneActionListener set through setListener, with action code 0 for
 * execute and 1 for toggle.
 */
package com.quarinor.smartplug.modules.scene.scenemain;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.scene.model.SceneModel;

public class SceneListsAdapter extends BaseQuickAdapter<SceneModel, BaseViewHolder> {
    private final String TAG = getClass().getSimpleName();
    private SceneActionListener listener;
    private Context mContext;

    public SceneListsAdapter(Context context) {
        super(R.layout.item_scene);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SceneModel item) {
        helper.setText(R.id.scene_title, item.getSceneName())
                .setImageResource(R.id.trigger_icon, item.getTrigger().getImageId())
                .setText(R.id.trigger_type_label, item.getTrigger().getTriggerDescription())
                .setVisible(R.id.execute_button, item.getTrigger().getTriggerType() == 0)
                .setVisible(R.id.btn_enable_scene, item.getTrigger().getTriggerType() == 1);
        helper.getView(R.id.execute_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the item by the holder's position at click time, so a recycled or moved
                // row reports the scene it shows now rather than the one it was first bound to.
                SceneModel item = getItem(helper.getLayoutPosition());
                // Until setListener is called, taps are silently dropped.
                if (listener != null) {
                    listener.onSceneAction(true, item, 0);
                }
            }
        });
        ToggleButton toggleView = helper.getView(R.id.btn_enable_scene);
        // Detaching the old listener before setChecked keeps a recycled row from firing a toggle
        // event for the previous item while it is being rebound.
        toggleView.setOnCheckedChangeListener(null);
        toggleView.setChecked(item.getStatus());
        toggleView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SceneModel item = getItem(helper.getLayoutPosition());
                if (listener != null) {
                    // isChecked is passed as the status argument, so the listener learns whether
                    // the scene was switched on or off.
                    listener.onSceneAction(isChecked, item, 1);
                }
            }
        });
    }

    public void setListener(SceneActionListener listener) {
        this.listener = listener;
    }
}
