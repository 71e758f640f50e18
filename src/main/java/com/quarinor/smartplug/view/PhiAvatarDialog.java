/*
 * Bottom sheet with camera, album and cancel entries. The caller sets the two listeners and shows
 * the dialog, and onCreate wires them to the layout's views.
 */
package com.quarinor.smartplug.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quarinor.smartplug.R;

/**
 * Bottom dialog offering the two avatar sources: take a photo or pick one from the album.
 */
public class PhiAvatarDialog extends Dialog {

    /**
     * Read only in onCreate, so a listener set after the dialog was first created never reaches
     * its view; a null one leaves that entry doing nothing.
     */
    private View.OnClickListener cameraClickListener;
    private View.OnClickListener albumClickListener;

    public PhiAvatarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_avatar_layout);
        Window window = getWindow();
        // getWindow can be null, in which case the default placement remains.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full screen width, with the height of the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.avatar_camera_textview).setOnClickListener(cameraClickListener);
        findViewById(R.id.avatar_album_textview).setOnClickListener(albumClickListener);
        // Only cancel dismisses here; the camera and album listeners decide for themselves whether
        // to close the dialog.
        findViewById(R.id.avatar_cancel_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setCameraClickListener(View.OnClickListener listener) {
        this.cameraClickListener = listener;
    }

    public void setAlbumClickListener(View.OnClickListener listener) {
        this.albumClickListener = listener;
    }
}
