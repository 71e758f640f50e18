/*
 * Connects five views of a ChooseDeviceTipsActivity layout, a toggle and a GIF image view among
 * them, to the activity's fields in the constructor, and clears them in unbind. Construction must
 * come before unbind, which can run only once.
 */
package com.quarinor.smartplug.modules.device.deviceconnect;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;
import com.quarinor.widgets.PhiTitleBar;

public class ChooseDeviceTipsActivity_ViewBinding<T extends ChooseDeviceTipsActivity> implements Unbinder {
  protected T target;

  public ChooseDeviceTipsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Ids are resolved within source, so source must be a root that contains all five views; each
    // result is cast to the type of the field it fills.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", PhiTitleBar.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'mNextBtn'", Button.class);
    target.mTipsSureBtn = Utils.findRequiredViewAsType(source, R.id.tips_sure_btn, "field 'mTipsSureBtn'", LinearLayout.class);
    target.mCheckBtn = Utils.findRequiredViewAsType(source, R.id.check_btn, "field 'mCheckBtn'", ToggleButton.class);
    target.mGifView = Utils.findRequiredViewAsType(source, R.id.image_gif, "field 'mGifView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared just below, any later unbind call hits this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing each field drops the activity's references to its views.
    target.mTitleBar = null;
    target.mNextBtn = null;
    target.mTipsSureBtn = null;
    target.mCheckBtn = null;
    target.mGifView = null;
  }
}
