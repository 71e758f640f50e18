/*
 * Butter Knife binding for the common-issues screen: the constructor finds the required
 * issues_layout view in source and stores it on the activity, and unbind releases that reference.
 */
package com.quarinor.smartplug.modules.personal.commonissues;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;

public class CommonIssuesActivity_ViewBinding<T extends CommonIssuesActivity> implements Unbinder {
  protected T target;

  public CommonIssuesActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.issuesLayout = Utils.findRequiredViewAsType(source, R.id.issues_layout, "field 'issuesLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.issuesLayout = null;
  }
}
