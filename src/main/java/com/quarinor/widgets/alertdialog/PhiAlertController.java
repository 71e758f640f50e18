/*
 * Stores dialog content in fields until installContent builds the window from a fixed layout, then
 * keeps references to the title, icon, message and scroll views so later setters can push changes
 * straight into them. Before installation those view fields are null, so setters only record
 * values, and installContent reads them all. AlertParams is the collecting side: a builder fills
 * its public fields and apply copies them into a controller, building any list view itself. Each
 * of the three buttons is a ButtonInfo that holds its text and handler, serves as the click
 * listener and dismisses the dialog after the handler runs.
 */
package com.quarinor.widgets.alertdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.quarinor.widgets.R;

/**
 * Holds what a PhiAlertDialog shows (title, icon, message, list, custom view, up to three
 * buttons) and lays it out in the dialog's window when the dialog is created. Setters called
 * after that update the views already shown.
 */
public class PhiAlertController {

    /**
     * Passed to button and list listeners as their dialog argument, and used to dismiss after
     * clicks.
     */
    private final DialogInterface mDialogInterface;
    /**
     * Window whose content installContent replaces; every panel lookup goes through it.
     */
    private final Window mWindow;

    /**
     * Kept so installContent can show a title that was set before the window had views.
     */
    private CharSequence mTitle;
    private View mCustomTitleView;
    private CharSequence mMessage;
    /**
     * Shown in the content panel only when no list view is set, because a list takes precedence
     * there.
     */
    private View mView;
    /**
     * The four spacing values become the content panel's padding, and only while
     * mViewSpacingSpecified is true.
     */
    private int mViewSpacingLeft;
    private int mViewSpacingTop;
    private int mViewSpacingRight;
    private int mViewSpacingBottom;
    private boolean mViewSpacingSpecified = false;
    /**
     * Icon resource id; 0 or below counts as none, so updateIcon hides the icon unless a drawable
     * is set.
     */
    private int mIconId = 0;
    /**
     * A drawable icon takes precedence over mIconId in updateIcon.
     */
    private Drawable mIcon;
    /**
     * When true, installContent paints the parent panel white.
     */
    private boolean mForceInverseBackground;

    /**
     * Built and assigned by AlertParams.createListView; null when the dialog has no list.
     */
    private ListView mListView;
    /**
     * Item to check and scroll to once the list is placed; -1 means none, and setupContentPanel
     * acts only on values above -1.
     */
    private int mCheckedItem = -1;

    /**
     * One holder per button kind, created up front so setButton can store text and handlers before
     * any view exists.
     */
    private final ButtonInfo mPositive = new ButtonInfo(DialogInterface.BUTTON_POSITIVE);
    private final ButtonInfo mNegative = new ButtonInfo(DialogInterface.BUTTON_NEGATIVE);
    private final ButtonInfo mNeutral = new ButtonInfo(DialogInterface.BUTTON_NEUTRAL);

    /**
     * These stay null until installContent, and setupTitle sets the icon and title views back to
     * null for a custom title; the update methods check for null before touching them.
     */
    private ImageView mIconView;
    private TextView mTitleView;
    private TextView mMessageView;
    private ScrollView mScrollView;

    public PhiAlertController(Context context, DialogInterface di, Window window) {
        mDialogInterface = di;
        mWindow = window;
    }

    /**
     * Lays the content out in the window; called once from the dialog's onCreate.
     */
    public void installContent() {
        // Drops the window's own title bar so the layout's title panel is the only title;
        // requestFeature must come before setContentView, which is why it runs first.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mWindow.setContentView(R.layout.phi_alert_dialog_layout);
        View parentPanel = mWindow.findViewById(R.id.alert_parent_panel);
        if (mForceInverseBackground) {
            parentPanel.setBackgroundColor(Color.WHITE);
        }
        // A custom title view leaves mIconView and mTitleView null, so later setTitle and setIcon
        // calls only store their values.
        setupTitle((LinearLayout) mWindow.findViewById(R.id.alert_title_panel));
        // Found before updateMessage, which sets this scroll view's visibility.
        mScrollView = (ScrollView) mWindow.findViewById(R.id.alert_scroll_view);
        mMessageView = (TextView) mWindow.findViewById(R.id.alert_message);
        updateMessage();
        setupContentPanel((FrameLayout) mWindow.findViewById(R.id.alert_content_panel));
        // The non-short-circuit |= installs and binds all three buttons even after one is shown;
        // the button bar is hidden only when none of them has text.
        boolean anyButton = mPositive.install((Button) mWindow.findViewById(R.id.alert_button_positive));
        anyButton |= mNegative.install((Button) mWindow.findViewById(R.id.alert_button_negative));
        anyButton |= mNeutral.install((Button) mWindow.findViewById(R.id.alert_button_neutral));
        mWindow.findViewById(R.id.alert_button_panel).setVisibility(anyButton ? View.VISIBLE : View.GONE);
    }

    private void setupTitle(LinearLayout titlePanel) {
        mIconView = (ImageView) titlePanel.findViewById(R.id.alert_icon);
        mTitleView = (TextView) titlePanel.findViewById(R.id.alert_title);
        if (mCustomTitleView != null) {
            // A custom title takes the place of the icon and the text.
            titlePanel.removeAllViews();
            titlePanel.addView(mCustomTitleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mIconView = null;
            mTitleView = null;
            return;
        }
        // updateIcon runs before the visibility check because that check reads the icon view's
        // visibility.
        updateIcon();
        mTitleView.setText(mTitle);
        boolean hasTitle = !TextUtils.isEmpty(mTitle);
        // The panel stays visible for an icon without title text and is removed only when both are
        // missing; for example no title with mIconId set gives a visible icon and so a visible
        // panel.
        titlePanel.setVisibility(hasTitle || mIconView.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
    }

    private void setupContentPanel(FrameLayout contentPanel) {
        // A list wins over a custom view when both are set, and the other one is not added.
        View content = mListView != null ? mListView : mView;
        if (content == null) {
            contentPanel.setVisibility(View.GONE);
            return;
        }
        contentPanel.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding applies only to the custom view, never to the list, even when spacing was given.
        if (content == mView && mViewSpacingSpecified) {
            contentPanel.setPadding(mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom);
        }
        if (mListView != null && mCheckedItem > -1) {
            // setItemChecked marks the preset choice and setSelection scrolls it into view; both
            // run after the list is in the panel.
            mListView.setItemChecked(mCheckedItem, true);
            mListView.setSelection(mCheckedItem);
        }
    }

    /**
     * Works before and after installation: without an icon view it returns and leaves the stored
     * fields for installContent.
     */
    private void updateIcon() {
        if (mIconView == null) {
            return;
        }
        if (mIcon != null) {
            mIconView.setImageDrawable(mIcon);
            mIconView.setVisibility(View.VISIBLE);
        } else if (mIconId > 0) {
            mIconView.setImageResource(mIconId);
            mIconView.setVisibility(View.VISIBLE);
        } else {
            mIconView.setVisibility(View.GONE);
        }
    }

    /**
     * mScrollView is assigned just before the first call from installContent, so checking
     * mMessageView alone covers both views.
     */
    private void updateMessage() {
        if (mMessageView == null) {
            return;
        }
        mMessageView.setText(mMessage);
        // A null or empty message hides the whole scroll area, not just the text.
        mScrollView.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
    }

    /**
     * Only the text changes here; whether the title panel is visible was decided in setupTitle.
     */
    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * Read only by setupTitle, so it takes effect only when set before installContent.
     */
    public void setCustomTitle(View customTitleView) {
        mCustomTitleView = customTitleView;
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        updateMessage();
    }

    /**
     * Clears any spacing from an earlier call, so no padding is applied.
     */
    public void setView(View view) {
        mView = view;
        mViewSpacingSpecified = false;
    }

    /**
     * The spacing values go to setPadding, so they are in pixels.
     */
    public void setView(View view, int viewSpacingLeft, int viewSpacingTop,
                        int viewSpacingRight, int viewSpacingBottom) {
        mView = view;
        mViewSpacingSpecified = true;
        mViewSpacingLeft = viewSpacingLeft;
        mViewSpacingTop = viewSpacingTop;
        mViewSpacingRight = viewSpacingRight;
        mViewSpacingBottom = viewSpacingBottom;
    }

    /**
     * Gives a button its text and either a listener or a message sent on click; the dialog is
     * dismissed after the click either way.
     */
    public void setButton(int whichButton, CharSequence text,
                          DialogInterface.OnClickListener listener, Message msg) {
        // Any value other than the three DialogInterface button constants is rejected.
        ButtonInfo info = buttonInfo(whichButton);
        if (info == null) {
            throw new IllegalArgumentException("Button does not exist");
        }
        // Text reaches the view only in install, while listener and message are read at click
        // time, so after installation a new listener applies but new text does not show.
        info.text = text;
        info.listener = listener;
        info.message = msg;
    }

    /**
     * Clearing the drawable lets the resource id take effect, since updateIcon prefers a drawable.
     */
    public void setIcon(int resId) {
        mIconId = resId;
        mIcon = null;
        updateIcon();
    }

    /**
     * The resource id is left as it is, so passing null later shows the id's icon again.
     */
    public void setIcon(Drawable icon) {
        mIcon = icon;
        updateIcon();
    }

    /**
     * Read only by installContent.
     */
    public void setInverseBackgroundForced(boolean forceInverseBackground) {
        mForceInverseBackground = forceInverseBackground;
    }

    /**
     * Null for an unknown constant and before installContent hands the view to install; a hidden
     * button is still returned.
     */
    public Button getButton(int whichButton) {
        ButtonInfo info = buttonInfo(whichButton);
        return info == null ? null : info.button;
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * Arrow keys scroll a long message.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Forwarded only while the message is shown; executeKeyEvent reports whether the scroll
        // view used the key, and false lets the dialog handle it.
        return mScrollView != null && mScrollView.getVisibility() == View.VISIBLE
                && mScrollView.executeKeyEvent(event);
    }

    /**
     * Same rule as onKeyDown, so the up event goes where the down event went.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mScrollView != null && mScrollView.getVisibility() == View.VISIBLE
                && mScrollView.executeKeyEvent(event);
    }

    /**
     * Maps a DialogInterface button constant to its holder, and anything else to null.
     */
    private ButtonInfo buttonInfo(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return mPositive;
            case DialogInterface.BUTTON_NEGATIVE:
                return mNegative;
            case DialogInterface.BUTTON_NEUTRAL:
                return mNeutral;
            default:
                return null;
        }
    }

    /**
     * Inner rather than static so onClick can reach the controller's dialog interface.
     */
    private class ButtonInfo implements View.OnClickListener {
        /**
         * DialogInterface button constant, passed back to the listener as its which argument.
         */
        final int which;
        CharSequence text;
        DialogInterface.OnClickListener listener;
        Message message;
        /**
         * Kept by install even when the button is hidden, so getButton can return it.
         */
        Button button;

        ButtonInfo(int which) {
            this.which = which;
        }

        /**
         * Returns whether the button is shown.
         */
        boolean install(Button view) {
            button = view;
            // Null or empty text hides the button and leaves it without a click listener.
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
                return false;
            }
            view.setText(text);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
            return true;
        }

        @Override
        public void onClick(View v) {
            // A listener takes precedence over a message; with neither, the click only dismisses.
            if (listener != null) {
                listener.onClick(mDialogInterface, which);
            } else if (message != null) {
                // A copy is sent, so the stored message stays usable for later clicks.
                Message.obtain(message).sendToTarget();
            }
            // Dismissal comes after the handler, so the handler runs while the dialog is still
            // open.
            mDialogInterface.dismiss();
        }
    }

    /**
     * What PhiAlertDialog.Builder collects; apply hands it to a controller.
     */
    public static class AlertParams {
        /**
         * Context for the ListView and adapters built in createListView.
         */
        public final Context mContext;
        public CharSequence mTitle;
        public View mCustomTitleView;
        public CharSequence mMessage;
        public int mIconId = 0;
        public Drawable mIcon;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public boolean mCancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        /**
         * Three sources of list items: a cursor beats an adapter, and the items array is used only
         * when neither is given.
         */
        public CharSequence[] mItems;
        public ListAdapter mAdapter;
        public Cursor mCursor;
        public String mLabelColumn;
        /**
         * Cursor column whose value 1 marks a row checked in a multi-choice list.
         */
        public String mIsCheckedColumn;
        public DialogInterface.OnClickListener mOnClickListener;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;
        /**
         * Initial check states for a multi-choice list, also written in place as the user toggles
         * items.
         */
        public boolean[] mCheckedItems;
        public boolean mIsMultiChoice;
        public boolean mIsSingleChoice;
        /**
         * -1 means no preset; handed to the controller as its mCheckedItem.
         */
        public int mCheckedItem = -1;
        public AdapterView.OnItemSelectedListener mOnItemSelectedListener;
        public View mView;
        public boolean mViewSpacingSpecified = false;
        public boolean mForceInverseBackground;

        public AlertParams(Context context) {
            mContext = context;
        }

        public void apply(PhiAlertController dialog) {
            // A custom title replaces both title and icon, so neither is passed when one is set.
            if (mCustomTitleView != null) {
                dialog.setCustomTitle(mCustomTitleView);
            } else {
                if (mTitle != null) {
                    dialog.setTitle(mTitle);
                }
                if (mIcon != null) {
                    dialog.setIcon(mIcon);
                }
                // Applied after the drawable; since setIcon(int) clears the drawable, a positive
                // id wins when both are given.
                if (mIconId > 0) {
                    dialog.setIcon(mIconId);
                }
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            // A button is set only for non-null text; with a null listener its click just
            // dismisses the dialog.
            if (mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener, null);
            }
            if (mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener, null);
            }
            if (mNeutralButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText, mNeutralButtonListener, null);
            }
            if (mForceInverseBackground) {
                dialog.setInverseBackgroundForced(true);
            }
            // Any of the three item sources produces a list, and because the list takes precedence
            // in setupContentPanel, mView is then not shown.
            if (mItems != null || mCursor != null || mAdapter != null) {
                createListView(dialog);
            }
            // The builder gives no spacing, so the view is set without it.
            if (mView != null) {
                dialog.setView(mView);
            }
        }

        private void createListView(final PhiAlertController dialog) {
            final ListView listView = new ListView(mContext);
            // Multi-choice wins when both flags are set; all three platform row layouts hold their
            // text in text1.
            int layout = mIsMultiChoice ? android.R.layout.select_dialog_multichoice
                    : mIsSingleChoice ? android.R.layout.select_dialog_singlechoice
                    : android.R.layout.select_dialog_item;
            ListAdapter adapter = mAdapter;
            if (mCursor != null) {
                // The cursor's mLabelColumn is shown in text1; flags 0 registers no content
                // observer on the cursor.
                adapter = new SimpleCursorAdapter(mContext, layout, mCursor,
                        new String[]{mLabelColumn}, new int[]{android.R.id.text1}, 0);
            } else if (adapter == null) {
                adapter = new ArrayAdapter<CharSequence>(mContext, layout, android.R.id.text1, mItems);
            }
            listView.setAdapter(adapter);
            if (mIsMultiChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                // Check marks are applied after the choice mode is set, because setItemChecked has
                // no effect on a list without one.
                markCheckedItems(listView);
            } else if (mIsSingleChoice) {
                // A single-choice preset is not applied here; setupContentPanel applies
                // mCheckedItem once the list is placed.
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
            if (mOnItemSelectedListener != null) {
                listView.setOnItemSelectedListener(mOnItemSelectedListener);
            }
            if (mIsMultiChoice) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The list toggles the item before calling this listener, so isItemChecked
                        // already gives the new state.
                        boolean checked = listView.isItemChecked(position);
                        if (mCheckedItems != null) {
                            mCheckedItems[position] = checked;
                        }
                        if (mOnCheckboxClickListener != null) {
                            mOnCheckboxClickListener.onClick(dialog.mDialogInterface, position, checked);
                        }
                    }
                });
            } else if (mOnClickListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The click listener is told the position, and a plain list closes after
                        // the click.
                        mOnClickListener.onClick(dialog.mDialogInterface, position);
                        // A single-choice list stays open so that a button confirms the choice.
                        if (!mIsSingleChoice) {
                            dialog.mDialogInterface.dismiss();
                        }
                    }
                });
            }
            // Writes the controller's private fields directly, which the nesting allows; this runs
            // inside apply, before installContent reads them.
            dialog.mListView = listView;
            dialog.mCheckedItem = mCheckedItem;
        }

        private void markCheckedItems(ListView listView) {
            if (mCursor != null && mIsCheckedColumn != null) {
                int column = mCursor.getColumnIndexOrThrow(mIsCheckedColumn);
                // Walks the cursor until moveToPosition fails, so every row gets an explicit
                // state, unchecked for any value other than 1.
                for (int i = 0; mCursor.moveToPosition(i); i++) {
                    listView.setItemChecked(i, mCursor.getInt(column) == 1);
                }
            } else if (mCheckedItems != null) {
                // Index i of the array matches list position i.
                for (int i = 0; i < mCheckedItems.length; i++) {
                    listView.setItemChecked(i, mCheckedItems[i]);
                }
            }
        }
    }
}
