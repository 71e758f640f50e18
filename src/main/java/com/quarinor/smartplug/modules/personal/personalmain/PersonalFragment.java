/*
 * Drives the personal tab. On each resume it first shows the account detail cached in DataManager,
 * then asks PersonalPresenter for a fresh copy, which showUserInfo stores back and redraws. The
 * version row starts a check through UpdatePresenterImpl. That check answers through the update
 * dialog, the mobile-data prompt and toasts, and finally through dismissLoading, which closes the
 * wait dialog and redraws the new-version mark from DataManager.hasNewVersion. The other rows open
 * personal info, common issues and the about page in WebViewActivity.
 */
package com.quarinor.smartplug.modules.personal.personalmain;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.beans.account.AccountData;
import com.quarinor.smartplug.modules.data.remote.beans.account.AccountDetailBean;
import com.quarinor.smartplug.modules.personal.commonissues.CommonIssuesActivity;
import com.quarinor.smartplug.modules.personal.personalnfo.ModifyPersonInfoActivity;
import com.quarinor.smartplug.modules.personal.update.UpdateContract;
import com.quarinor.smartplug.modules.personal.update.UpdatePresenterImpl;
import com.quarinor.smartplug.modules.webh5.WebViewActivity;
import com.quarinor.smartplug.utils.AppInfoUtils;
import com.quarinor.smartplug.utils.DialogHelper;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Personal tab: the account with its avatar, entries to personal info, common issues and about,
 * and the version check with its new-version mark.
 */
public class PersonalFragment extends RxFragment implements PersonalContract.PersonalView, UpdateContract.UpdateView {

    /**
     * Page that WebViewActivity loads for the about row.
     */
    private static final String ABOUT_URL = "https://plug.vendor.example/about.html";

    @BindView(R.id.account_icon_imageview)
    ImageView account_icon_imageview;
    @BindView(R.id.username_textview)
    TextView username_textview;
    @BindView(R.id.usernickname_textview)
    TextView usernickname_textview;
    @BindView(R.id.new_version_indicator)
    ImageView mNewVersionIndicator;
    @BindView(R.id.version_name)
    TextView mVersionName;

    private Unbinder unbinder;
    /**
     * Both presenters are built in onCreateView, so the click handlers and view callbacks that use
     * them assume the view has been created.
     */
    private PersonalContract.Presenter presenter;
    private UpdateContract.UpdatePresenter updatePresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = new PersonalPresenter(this);
        updatePresenter = new UpdatePresenterImpl(this);
        // Set once per view creation, with AppInfoUtils.getVersionName filled into the
        // version_name_format string.
        mVersionName.setText(getString(R.string.version_name_format, AppInfoUtils.getVersionName()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached detail is drawn at once, so the header is filled while loadUserInfo is still
        // in flight. The new-version mark is re-read from the stored flag on every resume.
        showAccount(DataManager.getExistingInstance().getAccountDetail());
        showNewVersionMark();
        presenter.loadUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind clears the bound view fields, which is why a later callback checks
        // a bound field for null before touching views.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({R.id.account_icon_imageview, R.id.account_name_layout, R.id.usermore_imageview})
    void enterUserInfoActivity() {
        startActivity(new Intent(getActivity(), ModifyPersonInfoActivity.class));
    }

    @OnClick(R.id.version_check_layout)
    void doVersionCheck() {
        // The wait dialog and the check start only when checkDownloading returns false; otherwise
        // the tap shows nothing here.
        if (!updatePresenter.checkDownloading()) {
            DialogHelper.showWaitDialog(getActivity());
            updatePresenter.checkVersion();
        }
    }

    @OnClick(R.id.commonissues_layout)
    void enterCommonIssuesActiviry() {
        startActivity(new Intent(getActivity(), CommonIssuesActivity.class));
    }

    @OnClick(R.id.about_layout)
    void enterAboutActiviry() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.KEY_URL, ABOUT_URL);
        // The title extra is passed as a string resource id, not as text.
        intent.putExtra(WebViewActivity.KEY_TITLE, R.string.about_app);
        startActivity(intent);
    }

    @Override
    public Object getData() {
        return this;
    }

    @Override
    public void showUserInfo(BaseResponseBean baseResponseBean) {
        // The cast assumes the presenter delivers an AccountDetailBean. A response without data
        // leaves both the cache and the screen unchanged.
        AccountDetailBean accountDetail = (AccountDetailBean) baseResponseBean;
        if (accountDetail.data == null) {
            return;
        }
        DataManager.getExistingInstance().saveAccountDetail(accountDetail);
        showAccount(accountDetail);
    }

    private void showAccount(AccountDetailBean accountDetail) {
        if (accountDetail == null || accountDetail.data == null) {
            return;
        }
        AccountData data = accountDetail.data;
        username_textview.setText(data.phonenumber);
        usernickname_textview.setText(data.nickname);
        // Avatar loading is left to the presenter, which is given the stored image value and the
        // target view.
        presenter.loadAvatar(data.img, account_icon_imageview);
    }

    private void showNewVersionMark() {
        // GONE rather than INVISIBLE, so a hidden mark takes no room in the row.
        mNewVersionIndicator.setVisibility(DataManager.getExistingInstance().hasNewVersion() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUpdateDialog(boolean required, String downloadUrl, String verName, String verInfos) {
        PhiAlertDialog.Builder builder = new PhiAlertDialog.Builder(getActivity());
        // A required update makes the dialog non-cancelable and leaves out the later button, so
        // update now is the only way to close it.
        builder.title(getString(R.string.new_version_found, verName))
                .message(verInfos)
                .cancelable(!required)
                .positiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed first; what happens next is up to
                        // updatePresenter.onUpdateClick.
                        updatePresenter.onUpdateClick();
                    }
                });
        if (!required) {
            builder.negativeButton(R.string.update_later, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.buildDialog().show();
    }

    @Override
    public void showToast(int toastId) {
        Toast.makeText(getActivity(), toastId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissLoading() {
        DialogHelper.dismissDialog();
        // Every version check ends here, after the new-version flag is stored.
        if (mNewVersionIndicator != null) {
            showNewVersionMark();
        }
    }

    @Override
    public void showMobileDataDialog() {
        new PhiAlertDialog.Builder(getActivity())
                .message(R.string.mobile_data_download_tips)
                .positiveButton(R.string.continue_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Continuing hands the download to updatePresenter.startDownload; cancel
                        // only closes the prompt.
                        updatePresenter.startDownload();
                    }
                })
                .negativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .buildDialog()
                .show();
    }
}
