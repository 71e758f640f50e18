/*
 * Binds ChooseWifiActivity's views and routes the change button's clicks to the activity, and
 * undoes both on unbind. The change button is looked up once: it is cast to a TextView for the
 * field, kept raw in changeBtnView, and given a debouncing listener that calls clickChangeBtn. The
 * other five views are plain typed lookups. unbind clears the fields, detaches the listener
 * through changeBtnView and nulls the target, so a second unbind throws.
 */
package com.quarinor.smartplug.modules.device.deviceconnect;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;

public class ChooseWifiActivity_ViewBinding<T extends ChooseWifiActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately because unbind must still reach the view to remove its listener after the
   * target's field has been nulled.
   */
  private View changeBtnView;

  public ChooseWifiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.change_btn, "field 'mChangeBtn' and method 'clickChangeBtn'");
    target.mChangeBtn = Utils.castView(view, R.id.change_btn, "field 'mChangeBtn'", TextView.class);
    changeBtnView = view;
    // The debouncing listener drops repeated taps that arrive before it re-enables itself, so
    // clickChangeBtn is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickChangeBtn();
      }
    });
    target.mSsid = Utils.findRequiredViewAsType(source, R.id.ssid, "field 'mSsid'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'mNextBtn'", Button.class);
    target.mPasswordEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'mPasswordEye'", ToggleButton.class);
    target.mPasswordEyeLayout = Utils.findRequiredViewAsType(source, R.id.iv_eye_layout, "field 'mPasswordEyeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChangeBtn = null;
    target.mSsid = null;
    target.mPassword = null;
    target.mNextBtn = null;
    target.mPasswordEye = null;
    target.mPasswordEyeLayout = null;

    // The anonymous listener holds the target, so removing it keeps the view from holding the
    // activity after unbind.
    changeBtnView.setOnClickListener(null);
    changeBtnView = null;

    this.target = null;
  }
}
