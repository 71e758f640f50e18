/*
 * Connects PersonalFragment's layout views to its fields and click handlers. The constructor looks
 * up each view by ID; a missing ID makes the lookup fail with a message naming the field or method
 * it was for. Clickable views get debouncing listeners that call back into the fragment, and they
 * are kept in fields so that unbind can detach them. unbind must be called at most once, because a
 * second call throws IllegalStateException.
 */
package com.quarinor.smartplug.modules.personal.personalmain;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.smartplug.R;

public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled. It is set to null by unbind, and that null is how a
     * repeated unbind is detected.
     */
    protected T target;
    /**
     * These six views carry listeners and are held only so that unbind can remove them.
     */
    private View accountNameView;
    private View accountIconView;
    private View commonIssuesView;
    private View aboutView;
    private View versionCheckView;
    private View userMoreView;

    public PersonalFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The avatar image is both a field and a click target, so its description string names
        // both for the lookup error.
        view = Utils.findRequiredView(source, R.id.account_icon_imageview, "field 'account_icon_imageview' and method 'enterUserInfoActivity'");
        target.account_icon_imageview = Utils.castView(view, R.id.account_icon_imageview, "field 'account_icon_imageview'", ImageView.class);
        accountIconView = view;
        // The debouncing listener ignores a second click until the current one has been handled,
        // so a double tap does not open the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterUserInfoActivity();
            }
        });
        // These four views are bound as fields only and have no listeners, so unbind just nulls
        // them.
        target.username_textview = Utils.findRequiredViewAsType(source, R.id.username_textview, "field 'username_textview'", TextView.class);
        target.usernickname_textview = Utils.findRequiredViewAsType(source, R.id.usernickname_textview, "field 'usernickname_textview'", TextView.class);
        target.mNewVersionIndicator = Utils.findRequiredViewAsType(source, R.id.new_version_indicator, "field 'mNewVersionIndicator'", ImageView.class);
        target.mVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'mVersionName'", TextView.class);
        // The avatar image, the name row and the more arrow all lead to enterUserInfoActivity.
        view = Utils.findRequiredView(source, R.id.account_name_layout, "method 'enterUserInfoActivity'");
        accountNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterUserInfoActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.usermore_imageview, "method 'enterUserInfoActivity'");
        userMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterUserInfoActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.version_check_layout, "method 'doVersionCheck'");
        versionCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doVersionCheck();
            }
        });
        view = Utils.findRequiredView(source, R.id.commonissues_layout, "method 'enterCommonIssuesActiviry'");
        commonIssuesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterCommonIssuesActiviry();
            }
        });
        view = Utils.findRequiredView(source, R.id.about_layout, "method 'enterAboutActiviry'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterAboutActiviry();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is read into a local and checked first, so a second unbind fails before
        // touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the fields stops the fragment from holding views after its view hierarchy is
        // gone.
        target.account_icon_imageview = null;
        target.username_textview = null;
        target.usernickname_textview = null;
        target.mNewVersionIndicator = null;
        target.mVersionName = null;

        // Removing each listener breaks the link from the view back to the fragment that the
        // anonymous listeners hold.
        accountIconView.setOnClickListener(null);
        accountIconView = null;
        accountNameView.setOnClickListener(null);
        accountNameView = null;
        userMoreView.setOnClickListener(null);
        userMoreView = null;
        versionCheckView.setOnClickListener(null);
        versionCheckView = null;
        commonIssuesView.setOnClickListener(null);
        commonIssuesView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;

        this.target = null;
    }
}
