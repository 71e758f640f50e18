/*
 * Binds the views of an AddDeviceActivity layout to that activity's fields, and later clears them.
 * The constructor looks up each id inside the given source view with Butter Knife's
 * findRequiredViewAsType and stores the cast result directly in the target's field. Unbind must
 * follow construction and can succeed only once, because it drops both the target reference and
 * every view field.
 */
package com.quarinor.smartplug.modules.device.deviceconnect;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.view.CustomEditText;
import com.quarinor.widgets.PhiTitleBar;

public class AddDeviceActivity_ViewBinding<T extends AddDeviceActivity> implements Unbinder {
  protected T target;

  /**
   * The quoted field description is used only in the library's error message, so it should name
   * the field that receives the view.
   */
  public AddDeviceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", PhiTitleBar.class);
    target.mDeviceLogo = Utils.findRequiredViewAsType(source, R.id.device_logo, "field 'mDeviceLogo'", ImageView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.name_edittext, "field 'mNameEditText'", CustomEditText.class);
    target.mNameEditBtn = Utils.findRequiredViewAsType(source, R.id.name_edit_btn, "field 'mNameEditBtn'", LinearLayout.class);
    target.mSurebtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'mSurebtn'", TextView.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'mOkBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target before the fields makes any second unbind call reach this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity let go of its views after unbinding.
    target.mTitleBar = null;
    target.mDeviceLogo = null;
    target.mDeviceName = null;
    target.mNameEditText = null;
    target.mNameEditBtn = null;
    target.mSurebtn = null;
    target.mOkBtn = null;
  }
}
