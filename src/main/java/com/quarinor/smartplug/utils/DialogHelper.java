/*
 * Shows at most one loading dialog at a time through a static field. Each show method first
 * dismisses the current dialog, then creates a new one that does not dim the screen behind it and
 * ignores outside touches.
 */
package com.quarinor.smartplug.utils;

import android.content.Context;
import android.view.WindowManager;

import com.quarinor.widgets.alertdialog.LoadingDialog;

public class DialogHelper {
    private static LoadingDialog dialog;

    /**
     * The title is given as a string resource id.
     */
    public static void showTitledDialog(Context context, int strID) {
        dismissCurrentDialog();
        dialog = new LoadingDialog(context, false);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(strID);
        dialog.show();
    }

    public static void showWaitDialog(Context context) {
        dismissCurrentDialog();
        dialog = new LoadingDialog(context, false);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * dismissCurrentDialog does the same, and both do nothing when no dialog is showing.
     */
    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static final void dismissCurrentDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Takes the same steps as showWaitDialog.
     */
    public static final void showProgressDialog(Context context) {
        dismissCurrentDialog();
        dialog = new LoadingDialog(context, false);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


}
