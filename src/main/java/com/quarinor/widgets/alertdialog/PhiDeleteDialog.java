/*
 * Shows a confirmation dialog with its own layout: a title and optional message, or a custom view
 * in their place, plus up to two buttons. The setters only store text, colours, listeners and
 * custom content in fields. onCreate, which runs on first show, loads the layout, finds and sizes
 * the views, copies the stored values onto them and wires the button clicks. Text, colours and
 * custom content therefore count only if set before the first show, while the listeners are read
 * on each click. Back and outside touches do not cancel it, and the buttons only call their
 * listener.
 */
package com.quarinor.widgets.alertdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.widgets.R;
import com.quarinor.widgets.util.DensityUtil;

public class PhiDeleteDialog extends PhiAlertDialog {

	private TextView titleView;
	private TextView messageView;
	private Button rightButton;
	private Button leftButton;
	private String titleText;
	private String messageText;
	private String rightButtonText;
	private String leftButtonText;
	private LeftClickListener leftListener;
	private RightClickListener rightListener;
	private RelativeLayout rootLayout;
	private RelativeLayout contentPanel;
	private View contentView;
	/**
	 * Zero means no colour was chosen; updateViews then leaves the layout's colour.
	 */
	private int leftTextColor = 0;
	private int rightTextColor = 0;
	private Context mContext;
	private View divider;

	public PhiDeleteDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * A null text keeps any text set earlier.
	 */
	public void setLeftButton(String text, int color, LeftClickListener listener) {
		if (text != null) {
			this.leftButtonText = text;
		}
		if (color != 0) {
			// color is a resource id resolved now through the constructor's context. An id of 0
			// keeps the previous colour.
			this.leftTextColor = mContext.getResources().getColor(color);
		}
		// The listener is always replaced, even by null, and is read only when the button is
		// clicked.
		this.leftListener = listener;
	}

	public void setRightButton(String text, int color,
			RightClickListener listener) {
		if (text != null) {
			this.rightButtonText = text;
		}
		if (color != 0) {
			this.rightTextColor = mContext.getResources().getColor(color);
		}
		this.rightListener = listener;
	}

	/**
	 * When a custom view is set, the title and message are not shown.
	 */
	public void setCustomContent(View customView) {
		this.contentView = customView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate installs the controller content and the window settings; setContentView
		// then replaces the content with this dialog's layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widgets_phidelete_dialog_layout);
		// Turns off cancelling with back; findViews also turns off cancelling on outside touches.
		setCancelable(false);
		// findViews must run first, because updateViews and bindClickListeners use the views it
		// finds, and it also decides between custom content and the title/message layout.
		findViews();
		updateViews();
		bindClickListeners();
	}

	private void bindClickListeners() {
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click with no listener does nothing; the dialog stays open either way.
				if (rightListener != null) {
					rightListener.onRightClick();
				}
			}
		});

		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (leftListener != null) {
					leftListener.onLeftClick();
				}
			}
		});
	}

	private void updateViews() {
		// With custom content titleView and messageView are never looked up and stay null, so
		// these checks skip title and message.
		if(this.titleView != null && titleText != null){
			titleView.setText(this.titleText);
		}
		if(this.messageView!=null&&this.messageText!=null){
			this.messageView.setText(this.messageText);
		}
		// The divider is shown only when both buttons end up visible: the right check sees the
		// left button as the layout left it, and the left check covers the case where the right
		// became visible first.
		if(rightButtonText!=null){
			rightButton.setText(this.rightButtonText);
			rightButton.setVisibility(View.VISIBLE);
			if(leftButton.getVisibility()==View.VISIBLE){
				divider.setVisibility(View.VISIBLE);
			}
		}
		if(leftButtonText!=null){
			leftButton.setText(this.leftButtonText);
			leftButton.setVisibility(View.VISIBLE);
			if(rightButton.getVisibility()==View.VISIBLE){
				divider.setVisibility(View.VISIBLE);
			}
		}
		// A colour resource that resolves to 0 (fully transparent) is treated the same as no
		// colour.
		if(leftTextColor!=0){
			leftButton.setTextColor(leftTextColor);
		}
		if(rightTextColor!=0){
			rightButton.setTextColor(rightTextColor);
		}
	}

	private void findViews() {
		rightButton = (Button) findViewById(R.id.right);
		leftButton = (Button) findViewById(R.id.left);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_delete_dialog);
		divider = findViewById(R.id.divide);
		contentPanel = (RelativeLayout) findViewById(R.id.rl_content_panel);
		// Runs after the PhiAlertDialog constructor turned outside touches on, so this dialog
		// stays open on them.
		this.setCanceledOnTouchOutside(false);

		if (this.contentView != null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// The custom view replaces whatever the content panel held and fills it. The root is
			// then fixed at 217dp and the panel at 160dp.
			contentPanel.removeAllViews();
			contentPanel.addView(contentView, params);
			ViewGroup.LayoutParams rootParams = rootLayout.getLayoutParams();
			rootParams.height = DensityUtil.dpToPx(217, this.getContext());
			rootLayout.setLayoutParams(rootParams);
			ViewGroup.LayoutParams contentParams = contentPanel.getLayoutParams();
			contentParams.height = DensityUtil.dpToPx(160, this.getContext());
			contentPanel.setLayoutParams(contentParams);
		} else {
			titleView = (TextView) findViewById(R.id.tv_title);
			messageView = (TextView) findViewById(R.id.message);
			// With no message, or an empty one, the root shrinks to 127dp and the title's top
			// margin shrinks as the title grows.
			if(messageText==null||messageText.length()<=0){
				ViewGroup.LayoutParams rootParams = rootLayout.getLayoutParams();
				rootParams.height = DensityUtil.dpToPx(127, this.getContext());
				rootLayout.setLayoutParams(rootParams);
				RelativeLayout.LayoutParams titleParams =(RelativeLayout.LayoutParams) titleView.getLayoutParams();
				if(titleText==null){
					titleText = "";
				}
				// number of title lines, assuming about 13 characters per line
				int titleLines = titleText.length()/13 + 1;
				// Top margin is 42 - titleLines*7 dp. For example, a 20-character title gives titleLines 2 and
				// 28dp, and an empty title gives 35dp. It stays at 0 or above only for titles
				// under 78 characters.
				titleParams.setMargins(DensityUtil.dpToPx(20, this.getContext()), DensityUtil.dpToPx(42-titleLines*7, this.getContext()), DensityUtil.dpToPx(20, this.getContext()),0);
				titleView.setLayoutParams(titleParams);
			}
		}
	}

	/**
	 * A String argument binds to this overload, which only stores the text; a CharSequence call
	 * still goes to PhiAlertDialog.setTitle and the controller.
	 */
	public void setTitle(String title) {
		this.titleText = title;
	}

	public void setMessage(String message) {
		this.messageText = message;
	}

	public interface LeftClickListener {
		public void onLeftClick();
	}

	public interface RightClickListener {
		public void onRightClick();
	}
	
	@Override
	public void show() {
		super.show();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0.4f;
		getWindow().setAttributes(lp);
	}

}
