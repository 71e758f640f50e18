package com.quarinor.widgets.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarinor.widgets.R;

/**
 * Small wait dialog: a spinning progress indicator with an optional line of text under it. The
 * title set on the dialog is shown as that text.
 */
public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context, boolean cancelable) {
        super(context, R.style.loading_dialog_theme);
        setCancelable(cancelable);
        setContentView(R.layout.loading_dialog_layout);
        messageView = (TextView) findViewById(R.id.loading_dialog_message);
    }

    @Override
    public void setTitle(CharSequence title) {
        messageView.setText(title);
        messageView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
