/*
 * Builds an AlertDialog that sends its title, message, icon, buttons, list and custom view to a
 * PhiAlertController instead of to the base class, and supplies a Builder that collects the same
 * settings in an AlertParams object. The Builder's setters only record values. buildDialog creates
 * a new dialog, lets the params apply themselves to that dialog's controller, and then sets
 * cancelability and listeners on the dialog. On first creation, onCreate has the controller
 * install the content and then sets the window animation and a wrap-content size. show() then dims
 * what lies behind the dialog, and key events reach the controller before the default dialog
 * handling.
 */
package com.quarinor.widgets.alertdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quarinor.widgets.R;

/**
 * Each dialog owns one controller, made in every constructor from the dialog's own window;
 * Builder.buildDialog reads the public field to apply its params.
 */
public class PhiAlertDialog extends AlertDialog implements DialogInterface {

	public PhiAlertController alertController;
	/**
	 * Fixed at construction and read only in init, so the exit style cannot change after the
	 * dialog is created.
	 */
	private boolean noExitAnimation = false;

	protected PhiAlertDialog(Context context) {
		super(context, R.style.fxlib_phialertdialog_theme_alert);
		// Touching outside cancels by default; subclasses such as PhiDeleteDialog turn this off
		// again.
		this.setCanceledOnTouchOutside(true);
		// The controller is made after super(...) so that getWindow() already returns this
		// dialog's window.
		alertController = new PhiAlertController(context, this, getWindow());
	}

	protected PhiAlertDialog(Context context, Activity activity,
			ViewGroup container) {
		super(context, R.style.fxlib_phialertdialog_theme_alert);
		this.setCanceledOnTouchOutside(true);
		alertController = new PhiAlertController(context, this, getWindow());
	}

	protected PhiAlertDialog(Context context, Activity activity,
			ViewGroup container, boolean noExitAnimation) {
		super(context, R.style.fxlib_phialertdialog_theme_alert);
		this.setCanceledOnTouchOutside(true);
		alertController = new PhiAlertController(context, this, getWindow());
		// Stored after the controller is made; it only matters once onCreate calls init.
		this.noExitAnimation = noExitAnimation;
	}

	/**
	 * Runs from onCreate after installContent, before the window is shown. It edits the window's
	 * attribute object in place, choosing the animation style with or without an exit animation,
	 * and asks for wrap-content width and height.
	 */
	private void init(Context context) {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		if (noExitAnimation) {
			params.windowAnimations = R.style.fxlib_phialertdialog_insert_style_without_exit_animation;
		} else {
			params.windowAnimations = R.style.fxlib_phialertdialog_insert_style_animation;
		}
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public void show() {
		// super.show() runs first because it creates the dialog on first use (running onCreate)
		// and adds the window. The dim is then written back with setAttributes so the shown window
		// picks it up.
		super.show();
		WindowManager.LayoutParams params = getWindow().getAttributes();

		// On the 0 to 1 dim scale, 0.4 darkens the content behind the dialog to 40 percent of full
		// dim.
		params.dimAmount = 0.4f;
		getWindow().setAttributes(params);
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public Button getButton(int whichButton) {
		// Returns the controller's button, not the base AlertDialog's, since the controller builds
		// the content.
		return alertController.getButton(whichButton);
	}

	@Override
	public ListView getListView() {
		return alertController.getListView();
	}

	@Override
	public void setTitle(CharSequence title) {
		// Only setTitle also calls super, which sets the window title. The other setters below go
		// only to the controller.
		super.setTitle(title);
		alertController.setTitle(title);
	}

	@Override
	public void setCustomTitle(View customTitleView) {
		alertController.setCustomTitle(customTitleView);
	}

	@Override
	public void setMessage(CharSequence message) {
		alertController.setMessage(message);
	}

	@Override
	public void setView(View view) {
		alertController.setView(view);
	}

	@Override
	public void setView(View view, int viewSpacingLeft, int viewSpacingTop,
			int viewSpacingRight, int viewSpacingBottom) {
		alertController.setView(view, viewSpacingLeft, viewSpacingTop,
				viewSpacingRight, viewSpacingBottom);
	}

	@Override
	public void setButton(int whichButton, CharSequence text,
			Message msg) {
		// The Message variant passes a null listener and the listener variant passes a null
		// Message, so the controller receives exactly one of the two for a given call.
		alertController.setButton(whichButton, text, null, msg);
	}

	@Override
	public void setButton(int whichButton, CharSequence text,
			DialogInterface.OnClickListener listener) {
		alertController.setButton(whichButton, text, listener, null);
	}

	@Override
	@Deprecated
	public void setButton(CharSequence text, Message msg) {
		// The deprecated forms map by position: setButton to positive, setButton2 to negative,
		// setButton3 to neutral.
		setButton(BUTTON_POSITIVE, text, msg);
	}

	@Override
	@Deprecated
	public void setButton2(CharSequence text, Message msg) {
		setButton(BUTTON_NEGATIVE, text, msg);
	}

	@Override
	@Deprecated
	public void setButton3(CharSequence text, Message msg) {
		setButton(BUTTON_NEUTRAL, text, msg);
	}

	@Override
	@Deprecated
	public void setButton(CharSequence text,
			final OnClickListener listener) {
		setButton(BUTTON_POSITIVE, text, listener);
	}

	@Override
	@Deprecated
	public void setButton2(CharSequence text,
			final OnClickListener listener) {
		setButton(BUTTON_NEGATIVE, text, listener);
	}

	@Override
	@Deprecated
	public void setButton3(CharSequence text,
			final OnClickListener listener) {
		setButton(BUTTON_NEUTRAL, text, listener);
	}

	@Override
	public void setIcon(int resId) {
		alertController.setIcon(resId);
	}

	@Override
	public void setIcon(Drawable icon) {
		alertController.setIcon(icon);
	}

	@Override
	public void setInverseBackgroundForced(boolean forceInverseBackground) {
		alertController.setInverseBackgroundForced(forceInverseBackground);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate is not called, so the content comes from the controller's installContent.
		// init runs afterwards so the window settings are in place before the first show.
		alertController.installContent();
		init(getContext());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The controller sees the key first; only when it returns false does the default dialog
		// handling (such as back) run.
		if (alertController.onKeyDown(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (alertController.onKeyUp(keyCode, event))
			return true;
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Builds PhiAlertDialogs. Settings go into its own AlertParams rather than into the base
	 * builder's state, and nothing reaches a dialog until buildDialog.
	 */
	public static class Builder extends AlertDialog.Builder {
		/**
		 * Holds every recorded setting until buildDialog applies it; one instance serves all
		 * dialogs this builder makes.
		 */
		private final PhiAlertController.AlertParams params;
		/**
		 * The most recently built dialog; each build replaces it.
		 */
		private PhiAlertDialog pd;
		private Activity activity;
		private ViewGroup container;
		private boolean noExitAnimation = false;

		public Builder(Context context) {
			super(context);
			// The params keep the context, which the resource-id setters use to resolve text right
			// away.
			params = new PhiAlertController.AlertParams(context);
		}

		public Builder title(int titleId) {
			// The resource is resolved now, so a later change of locale does not update an already
			// recorded title.
			params.mTitle = params.mContext.getText(titleId);
			return this;
		}

		public Builder title(CharSequence title) {
			params.mTitle = title;
			return this;
		}
		
		public Builder customTitle(View customTitleView){
			params.mCustomTitleView = customTitleView;
			return this;
		}

		public Builder message(int messageId) {
			params.mMessage = params.mContext.getText(messageId);
			return this;
		}

		public Builder message(CharSequence message) {
			params.mMessage = message;
			return this;
		}

		public Builder icon(int iconId) {
			params.mIconId = iconId;
			return this;
		}
		
		public Builder icon(Drawable icon){
			params.mIcon = icon;
			return this;
		}

		public Builder positiveButton(int textId,
				final OnClickListener listener) {
			params.mPositiveButtonText = params.mContext.getText(textId);
			params.mPositiveButtonListener = listener;
			return this;
		}

		public Builder positiveButton(CharSequence text,
				final OnClickListener listener) {
			params.mPositiveButtonText = text;
			params.mPositiveButtonListener = listener;
			return this;
		}

		public Builder negativeButton(int textId,
				final OnClickListener listener) {
			params.mNegativeButtonText = params.mContext.getText(textId);
			params.mNegativeButtonListener = listener;
			return this;
		}

		public Builder negativeButton(CharSequence text,
				final OnClickListener listener) {
			params.mNegativeButtonText = text;
			params.mNegativeButtonListener = listener;
			return this;
		}

		public Builder neutralButton(int textId,
				final OnClickListener listener) {
			params.mNeutralButtonText = params.mContext.getText(textId);
			params.mNeutralButtonListener = listener;
			return this;
		}

		public Builder neutralButton(CharSequence text,
				final OnClickListener listener) {
			params.mNeutralButtonText = text;
			params.mNeutralButtonListener = listener;
			return this;
		}

		public Builder cancelable(boolean cancelable) {
			params.mCancelable = cancelable;
			return this;
		}

		public Builder cancelListener(OnCancelListener onCancelListener) {
			params.mOnCancelListener = onCancelListener;
			return this;
		}

		public Builder dismissListener(OnDismissListener onDismissListener) {
			params.mOnDismissListener = onDismissListener;
			return this;
		}

		public Builder keyListener(OnKeyListener onKeyListener) {
			params.mOnKeyListener = onKeyListener;
			return this;
		}

		public Builder items(int itemsId, final OnClickListener listener) {
			// Items and the listener overwrite any earlier items call. adapter and cursor write
			// their own fields, so several list sources can be recorded at once.
			params.mItems = params.mContext.getResources().getTextArray(itemsId);
			params.mOnClickListener = listener;
			return this;
		}

		public Builder items(CharSequence[] items,
				final OnClickListener listener) {
			params.mItems = items;
			params.mOnClickListener = listener;
			return this;
		}

		public Builder adapter(final ListAdapter adapter,
				final OnClickListener listener) {
			params.mAdapter = adapter;
			params.mOnClickListener = listener;
			return this;
		}

		public Builder cursor(final Cursor cursor,
				final OnClickListener listener, String labelColumn) {
			params.mCursor = cursor;
			params.mLabelColumn = labelColumn;
			params.mOnClickListener = listener;
			return this;
		}
		
		public Builder multiChoiceItems(int itemsId, boolean[] checkedItems, final OnMultiChoiceClickListener listener) {
            params.mItems = params.mContext.getResources().getTextArray(itemsId);
            params.mOnCheckboxClickListener = listener;
            // The checked array is stored as given; the builder keeps the caller's array
            // reference.
            params.mCheckedItems = checkedItems;
            // Only sets the multi-choice flag; it does not clear mIsSingleChoice, so calling both
            // kinds leaves both flags true.
            params.mIsMultiChoice = true;
            return this;
        }

        public Builder multiChoiceItems(CharSequence[] items, boolean[] checkedItems, final OnMultiChoiceClickListener listener) {
            params.mItems = items;
            params.mOnCheckboxClickListener = listener;
            params.mCheckedItems = checkedItems;
            params.mIsMultiChoice = true;
            return this;
        }

        public Builder multiChoiceItems(Cursor cursor, String isCheckedColumn,
                String labelColumn, final OnMultiChoiceClickListener listener) {
            params.mCursor = cursor;
            params.mOnCheckboxClickListener = listener;
            params.mIsCheckedColumn = isCheckedColumn;
            params.mLabelColumn = labelColumn;
            params.mIsMultiChoice = true;
            return this;
        }

        public Builder singleChoiceItems(int itemsId, int checkedItem, final OnClickListener listener) {
            params.mItems = params.mContext.getResources().getTextArray(itemsId);
            params.mOnClickListener = listener;
            params.mCheckedItem = checkedItem;
            // checkedItem is stored unchecked; the flag marks the list as single-choice for the
            // controller.
            params.mIsSingleChoice = true;
            return this;
        }

        public Builder singleChoiceItems(Cursor cursor, int checkedItem, String labelColumn,
                final OnClickListener listener) {
            params.mCursor = cursor;
            params.mOnClickListener = listener;
            params.mCheckedItem = checkedItem;
            params.mLabelColumn = labelColumn;
            params.mIsSingleChoice = true;
            return this;
        }

        public Builder singleChoiceItems(CharSequence[] items, int checkedItem, final OnClickListener listener) {
            params.mItems = items;
            params.mOnClickListener = listener;
            params.mCheckedItem = checkedItem;
            params.mIsSingleChoice = true;
            return this;
        }

        public Builder singleChoiceItems(ListAdapter adapter, int checkedItem, final OnClickListener listener) {
            params.mAdapter = adapter;
            params.mOnClickListener = listener;
            params.mCheckedItem = checkedItem;
            params.mIsSingleChoice = true;
            return this;
        }

        public Builder itemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
            params.mOnItemSelectedListener = listener;
            return this;
        }

		public Builder view(View view) {
			params.mView = view;
			// Clearing the spacing flag means no explicit spacing is recorded for this view,
			// unlike the dialog's five-argument setView.
			params.mViewSpacingSpecified = false;
			return this;
		}

		public Builder inverseBackgroundForced(boolean forced) {
			params.mForceInverseBackground = forced;
			return this;
		}

		public PhiAlertDialog buildDialog() {
			// With both activity and container null the one-argument constructor is used;
			// otherwise the noExitAnimation flag picks the four-argument or the three-argument
			// constructor.
			if (activity == null && container == null) {
				pd = new PhiAlertDialog(params.mContext);
			} else {
				if (noExitAnimation) {
					pd = new PhiAlertDialog(params.mContext, activity,
							container, noExitAnimation);
				} else {
					pd = new PhiAlertDialog(params.mContext, activity,
							container);
				}
			}
			// Params are applied to the new dialog's controller before the dialog-level settings
			// below, and each call yields a fresh dialog.
			params.apply(pd.alertController);
			pd.setCancelable(params.mCancelable);
			// Cancel and dismiss listeners are set even when null, which leaves the dialog without
			// one.
			pd.setOnCancelListener(params.mOnCancelListener);
			pd.setOnDismissListener(params.mOnDismissListener);
			// The key listener is set only when one was given.
			if (params.mOnKeyListener != null) {
				pd.setOnKeyListener(params.mOnKeyListener);
			}
			return pd;
		}

		public PhiAlertDialog showDialog() {
			// Every showDialog call builds and shows a new dialog; earlier ones stay as they were.
			pd = buildDialog();
			pd.show();
			return pd;
		}

		@Override
		public AlertDialog create() {
			// create() and show() return the same PhiAlertDialog typed as AlertDialog, so callers
			// using the base API get this dialog.
			return buildDialog();
		}

		@Override
		public AlertDialog show() {
			return showDialog();
		}

		/**
		 * Each AlertDialog.Builder override below forwards to the matching short-named method, so
		 * values land in params, and chaining still returns this Builder.
		 */
		@Override
		public AlertDialog.Builder setView(View view) {
			return view(view);
		}

		@Override
		public AlertDialog.Builder setTitle(int titleId) {
			return title(titleId);
		}

		@Override
		public AlertDialog.Builder setTitle(CharSequence title) {
			return title(title);
		}

		@Override
		public AlertDialog.Builder setCustomTitle(View customTitleView) {
			return customTitle(customTitleView);
		}

		@Override
		public AlertDialog.Builder setMessage(int messageId) {
			return message(messageId);
		}

		@Override
		public AlertDialog.Builder setMessage(CharSequence message) {
			return message(message);
		}

		@Override
		public AlertDialog.Builder setIcon(int iconId) {
			return icon(iconId);
		}

		@Override
		public AlertDialog.Builder setIcon(Drawable icon) {
			return icon(icon);
		}

		@Override
		public AlertDialog.Builder setPositiveButton(int textId,
				OnClickListener listener) {
			return positiveButton(textId, listener);
		}

		@Override
		public AlertDialog.Builder setPositiveButton(CharSequence text,
				OnClickListener listener) {
			return positiveButton(text, listener);
		}

		@Override
		public AlertDialog.Builder setNegativeButton(int textId,
				OnClickListener listener) {
			return negativeButton(textId, listener);
		}

		@Override
		public AlertDialog.Builder setNegativeButton(CharSequence text,
				OnClickListener listener) {
			return negativeButton(text, listener);
		}

		@Override
		public AlertDialog.Builder setNeutralButton(int textId,
				OnClickListener listener) {
			return neutralButton(textId, listener);
		}

		@Override
		public AlertDialog.Builder setNeutralButton(CharSequence text,
				OnClickListener listener) {
			return neutralButton(text, listener);
		}

		@Override
		public AlertDialog.Builder setCancelable(boolean cancelable) {
			return cancelable(cancelable);
		}

		@Override
		public AlertDialog.Builder setOnCancelListener(
				OnCancelListener onCancelListener) {
			return cancelListener(onCancelListener);
		}

		@Override
		public AlertDialog.Builder setOnDismissListener(
				OnDismissListener onDismissListener) {
			return dismissListener(onDismissListener);
		}

		@Override
		public AlertDialog.Builder setOnKeyListener(
				OnKeyListener onKeyListener) {
			return keyListener(onKeyListener);
		}

		@Override
		public AlertDialog.Builder setItems(int itemsId,
				OnClickListener listener) {
			return items(itemsId, listener);
		}
		
        @Override
        public AlertDialog.Builder setItems(CharSequence[] items, OnClickListener listener) {
            return items(items, listener);
        }
        
        @Override
        public AlertDialog.Builder setAdapter(ListAdapter adapter, OnClickListener listener) {
            return adapter(adapter, listener);
        }
        
        @Override
        public AlertDialog.Builder setCursor(final Cursor cursor, final OnClickListener listener, String labelColumn) {
            return cursor(cursor, listener, labelColumn);
        }
        
        @Override
        public AlertDialog.Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems, 
                OnMultiChoiceClickListener listener) {
            return multiChoiceItems(itemsId, checkedItems, listener);
        }

        @Override
        public AlertDialog.Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, 
                OnMultiChoiceClickListener listener) {
            return multiChoiceItems(items, checkedItems, listener);
        }

        @Override
        public AlertDialog.Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, 
                String labelColumn, OnMultiChoiceClickListener listener) {
            return multiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(int itemsId, int checkedItem, 
                OnClickListener listener) {
            return singleChoiceItems(itemsId, checkedItem, listener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, 
                OnClickListener listener) {
            return singleChoiceItems(cursor, checkedItem, labelColumn, listener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, 
                OnClickListener listener) {
            return singleChoiceItems(items, checkedItem, listener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, 
                OnClickListener listener) {
            return singleChoiceItems(adapter, checkedItem, listener);
        }

        @Override
        public AlertDialog.Builder setOnItemSelectedListener(
                AdapterView.OnItemSelectedListener listener) {
            return itemSelectedListener(listener);
        }
	
		@Override
		public AlertDialog.Builder setInverseBackgroundForced(boolean forced) {
			return inverseBackgroundForced(forced);
		}
	}

}
