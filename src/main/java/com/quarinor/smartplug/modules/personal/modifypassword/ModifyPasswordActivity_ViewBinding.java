/*
 * Butter Knife binding for the password-change screen: the constructor looks up the
 * current-password field, two new-password fields, a show/hide image beside each, and the submit
 * button. It stores them on the activity and wires each image and the button to the matching
 * activity method. unbind may run only once; afterwards the activity's view fields are null and
 * those four views have no click listener.
 */
package com.quarinor.smartplug.modules.personal.modifypassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here, apart from the activity's own fields, so unbind can still
   * detach their listeners after nulling those fields.
   */
  private View passwordDisplayView;

  private View newPassword1DisplayView;

  private View newPassword2DisplayView;

  private View submitView;

  public ModifyPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEdit'", EditText.class);
    // findRequiredView throws if the id is absent from source, and the description string only
    // names the field and method in that error. castView then checks that the view is an
    // ImageView.
    View view = Utils.findRequiredView(source, R.id.password_display_imageview, "field 'password_display_imageview' and method 'clickDisplayPassword'");
    target.password_display_imageview = Utils.castView(view, R.id.password_display_imageview, "field 'password_display_imageview'", ImageView.class);
    passwordDisplayView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap calls clickDisplayPassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDisplayPassword();
      }
    });
    target.mNewPasswordEdit1 = Utils.findRequiredViewAsType(source, R.id.new_password_1, "field 'mNewPasswordEdit1'", EditText.class);
    // The same local view is reused for each clickable lookup, so its value is copied into a field
    // before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.new_password_display_imageview_1, "field 'new_password_display_imageview_1' and method 'clickDisplayNewPassword1'");
    target.new_password_display_imageview_1 = Utils.castView(view, R.id.new_password_display_imageview_1, "field 'new_password_display_imageview_1'", ImageView.class);
    newPassword1DisplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDisplayNewPassword1();
      }
    });
    target.mNewPasswordEdit2 = Utils.findRequiredViewAsType(source, R.id.new_password_2, "field 'mNewPasswordEdit2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.new_password_display_imageview_2, "field 'new_password_display_imageview_2' and method 'clickDisplayNewPassword2'");
    target.new_password_display_imageview_2 = Utils.castView(view, R.id.new_password_display_imageview_2, "field 'new_password_display_imageview_2'", ImageView.class);
    newPassword2DisplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDisplayNewPassword2();
      }
    });
    // Each tap on the submit button reaches the activity's submit method.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'mSubmitBtn' and method 'submit'");
    target.mSubmitBtn = Utils.castView(view, R.id.bt_submit, "field 'mSubmitBtn'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled before any other cleanup, a repeat call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordEdit = null;
    target.password_display_imageview = null;
    target.mNewPasswordEdit1 = null;
    target.new_password_display_imageview_1 = null;
    target.mNewPasswordEdit2 = null;
    target.new_password_display_imageview_2 = null;
    target.mSubmitBtn = null;

    // Detaching the listeners drops each anonymous class's hold on the activity, so a view that
    // outlives the activity does not keep it reachable.
    passwordDisplayView.setOnClickListener(null);
    passwordDisplayView = null;
    newPassword1DisplayView.setOnClickListener(null);
    newPassword1DisplayView = null;
    newPassword2DisplayView.setOnClickListener(null);
    newPassword2DisplayView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
