/*
 * Shows a loading dialog: a spinning image alone, or a title and/or message with a second animated
 * image, depending on the texts set before the first show. onCreate loads the layout and the
 * animation and applies the texts. show() then starts that one animation on whichever image fits,
 * dismiss() cancels it, and losing window focus dismisses the dialog.
 */
package com.quarinor.widgets.alertdialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.widgets.R;

public class PhiProgressDialog extends PhiAlertDialog {

	private RelativeLayout messageContainer;
	private RelativeLayout titleContainer;
	private TextView titleView;
	private TextView messageView;
	private String titleText;
	private String messageText;
	private LinearLayout progressLayout;
	private ImageView loadingImageView;
	private ImageView loadingImage;

	private Animation loadingAnimation;
	private Context mContext;

	/**
	 * show a progressDialog
	 * 
	 * @param context
	 * @param noExitAnimation
	 *            if true, the dialog is closed without an exit animation
	 */
	public PhiProgressDialog(Context context, boolean noExitAnimation) {
		// Uses the four-argument PhiAlertDialog constructor so the exit-animation choice is passed
		// through.
		super(context, new Activity(), new RelativeLayout(context), noExitAnimation);
		this.mContext = context;
	}

	/**
	 * Like PhiDeleteDialog, these only store the text; onCreate shows it on first show.
	 */
	public void setTitle(String title) {
		this.titleText = title;
	}

	public void setMessage(String message) {
		this.messageText = message;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress_layout);
		findViews();
		updateViews();
	}

	private void findViews() {
		loadingImageView = (ImageView) findViewById(R.id.iv_loadingImageView);
		titleContainer = (RelativeLayout) findViewById(R.id.rl_loading_title);
		messageContainer = (RelativeLayout) findViewById(R.id.rl_loading_message);
		titleView = (TextView) findViewById(R.id.tv_loading_title);
		messageView = (TextView) findViewById(R.id.tv_loading_message);
		progressLayout= (LinearLayout) findViewById(R.id.rl_progress_dialog);
		loadingImage = (ImageView) findViewById(R.id.loading);
		loadingAnimation = AnimationUtils.loadAnimation(mContext,R.anim.progressdialog_load_animation);
	}

	private void updateViews() {
		// A title or a message hides the plain spinner and picks a background; when both are set
		// the message's background wins because it is applied second.
		if(titleText!=null && titleText.length()>0){
			loadingImage.setVisibility(View.GONE);
			progressLayout.setBackground(mContext.getResources().getDrawable(R.drawable.dialog_load_bg2));
			titleContainer.setVisibility(View.VISIBLE);
			titleView.setText(this.titleText);
		}
		if(messageText!=null && messageText.length()>0){
			loadingImage.setVisibility(View.GONE);
			progressLayout.setBackground(mContext.getResources().getDrawable(R.drawable.dialog_load_bg));
			messageContainer.setVisibility(View.VISIBLE);
			messageView.setText(this.messageText);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// super is not called; any loss of focus, such as another window coming in front,
		// dismisses the dialog.
		if(!hasFocus){
			PhiProgressDialog.this.dismiss();
		}
	}
	
	@Override
	public void show() {
		super.show();
		// The views exist here because super.show() ran onCreate. With only a title set, neither
		// branch matches and no animation starts.
		if(loadingImage.getVisibility() == View.VISIBLE){
			loadingImage.startAnimation(loadingAnimation);
		}else if(messageContainer.getVisibility() == View.VISIBLE){
			loadingImageView.startAnimation(loadingAnimation);
		}
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// The same Animation object serves both image views, so cancelling it stops whichever one
		// was started. It is loaded on first show, so a dialog never shown has none.
		if(loadingAnimation != null && loadingAnimation.hasStarted()){
			loadingAnimation.cancel();
		}
	}
}
