/*
 * Binds the clip image view of a RoundClipImageActivity when constructed and clears it on unbind.
 * The lookup fails if the layout lacks id_clipImageLayout or that view is not a PhiClipImageView.
 */
package com.quarinor.smartplug.modules.personal.personalnfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;
import com.quarinor.widgets.clip.PhiClipImageView;

public class RoundClipImageActivity_ViewBinding<T extends RoundClipImageActivity> implements Unbinder {
  protected T target;

  public RoundClipImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mClipImageLayout = Utils.findRequiredViewAsType(source, R.id.id_clipImageLayout, "field 'mClipImageLayout'", PhiClipImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mClipImageLayout = null;
    this.target = null;
  }
}
