/*
 * Lets the user pick a new avatar from the camera or the photo album, and launches the matching
 * screens. An instance shows a two-entry dialog. Tapping an entry dismisses the dialog, asks for
 * the runtime permissions that choice needs through RxPermissions, and calls the AvatarCallback
 * only once every permission is granted. The static startCamera, startAlbum and startCrop helpers
 * launch the capture, pick and round-crop screens with startActivityForResult, so each result
 * comes back to the activity under the request code passed in.
 */
package com.quarinor.smartplug.modules.personal.personalmain;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseApplication;
import com.quarinor.smartplug.modules.personal.personalnfo.RoundClipImageActivity;
import com.quarinor.smartplug.utils.AppInfoUtils;
import com.quarinor.smartplug.utils.LogUtils;
import com.quarinor.smartplug.view.PhiAvatarDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class AvatarPicker {
    /**
     * Held weakly so that a picker outliving its activity does not keep the activity in memory.
     * Once the reference is cleared, showAvatarDialog does nothing.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Localized labels resolved once at construction, with the camera label at index 0 and the
     * album label at index 1.
     */
    private String[] menuItems;
    private RxPermissions permissions;
    /**
     * Called only after the permissions for the chosen entry are granted; it is invoked without a
     * null check, so setCallback has to run before the dialog is tapped.
     */
    private AvatarCallback callback;

    public interface AvatarCallback {
        void onCameraSelected();

        void onAlbumSelected();
    }

    /**
     * Asks a camera app to write the full-size photo to uri, and returns silently if the activity
     * or uri is null. If no camera app exists, it logs the failure and shows a toast instead of
     * letting the exception escape.
     */
    public static void startCamera(Activity activity, int requestCode, Uri uri) {
        if (activity == null || uri == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N on, the read and write grant flags let the camera app write into
                // a content URI that this app owns.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtils.logError("Avatar", "camera not found");
            AppInfoUtils.showToast(BaseApplication.getContext().getResources().getString(R.string.no_camera));
        }
    }

    /**
     * Matches any app that can pick an image of any subtype; if none is installed, it logs the
     * failure and shows a toast.
     */
    public static void startAlbum(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtils.logError("Avatar", "album not found");
            AppInfoUtils.showToast(BaseApplication.getContext().getResources().getString(R.string.no_album));
        }
    }

    /**
     * Hands uri to RoundClipImageActivity as the intent data. The target is an explicit class in
     * this app, so unlike the other two helpers there is no ActivityNotFoundException handling.
     */
    public static void startCrop(Activity activity, int requestCode, Uri uri) {
        if (activity == null || uri == null) {
            return;
        }
        Intent intent = new Intent(activity, RoundClipImageActivity.class);
        intent.setData(uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public AvatarPicker(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        menuItems = new String[2];
        // activity must be non-null here, since both labels and the RxPermissions instance are
        // taken from it straight away.
        menuItems[0] = activity.getString(R.string.take_photo);
        menuItems[1] = activity.getString(R.string.album);
        permissions = new RxPermissions(activity);
    }

    public void setCallback(AvatarCallback callback) {
        this.callback = callback;
    }

    public void showAvatarDialog() {
        // If the activity has already been collected, no dialog is created.
        if (activityRef.get() != null) {
            Activity activity = activityRef.get();
            final PhiAvatarDialog dialog = new PhiAvatarDialog(activity, R.style.simpleAlertDialog);
            dialog.setCameraClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before any permission prompt is started.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The camera needs both camera and storage permission
                    permissions.request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isGranted) {
                            // Storage is requested only after the camera is granted. A camera
                            // refusal therefore shows its own toast and never triggers the second
                            // prompt.
                            if (isGranted) {
                                permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean isGranted) {
                                        if (isGranted) {
                                            callback.onCameraSelected();
                                        } else {
                                            AppInfoUtils.showToast(R.string.read_storage_permission_fail_tips);
                                        }
                                    }
                                });
                            } else {
                                AppInfoUtils.showToast(R.string.camera_permission_fail_tips);
                            }
                        }
                    });
                }
            });
            dialog.setAlbumClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The album path needs read-storage permission only.
                    permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isGranted) {
                            if (isGranted) {
                                callback.onAlbumSelected();
                            } else {
                                AppInfoUtils.showToast(R.string.read_storage_permission_fail_tips);
                            }
                        }
                    });
                }
            });

            dialog.show();
        }
    }
}
