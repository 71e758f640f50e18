/*
 * Runs the app-update flow for a view. checkVersion asks the server about a newer release; when
 * ret is 0 it caches the download URL and an APK name and records in DataManager that an update
 * exists, then shows the update dialog. onUpdateClick checks connectivity and asks first on a
 * mobile network, and startDownload passes the cached URL and name to UpdateVersionService.
 * startDownload does nothing until a successful check on this same presenter has set downloadUrl.
 */
package com.quarinor.smartplug.modules.personal.update;

import android.content.Intent;
import android.text.TextUtils;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseApplication;
import com.quarinor.smartplug.constants.AppConstants;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.RemoteCallbacks;
import com.quarinor.smartplug.modules.data.remote.beans.update.CheckVersionResponseBean;
import com.quarinor.smartplug.utils.AppInfoUtils;
import com.quarinor.smartplug.utils.NetworkUtils;

/**
 * Presenter to deal with the events from UpdateFragment
 */

public class UpdatePresenterImpl implements UpdateContract.UpdatePresenter {
    private UpdateContract.UpdateView view;
    private DataManager dataManager;
    /**
     * downloadUrl and apkName are set only by a check with ret 0, and stay null before one.
     */
    private String downloadUrl;
    private String apkName;

    public UpdatePresenterImpl(UpdateContract.UpdateView view) {
        this.dataManager = DataManager.getExistingInstance();
        this.view = view;
    }

    @Override
    public void checkVersion() {
        String versionName = AppInfoUtils.getVersionName();
        int versionCode = AppInfoUtils.getVersionCode();
        DataManager.getExistingInstance().checkVersion(new RemoteCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                handleVersionCheck((CheckVersionResponseBean) response);
            }

            public void handleVersionCheck(CheckVersionResponseBean responseBean) {
                if (responseBean.getRet() == 0) {
                    //new version exists
                    downloadUrl = responseBean.getVerDown();
                    // For example, a verName of 2.1 gives appTag-2.1, and startDownload appends
                    // .apk.
                    apkName = AppConstants.appTag + "-" + responseBean.getVerName();
                    dataManager.setHasNewVersion(true);
                    // A verType of 1 marks the update as required.
                    view.showUpdateDialog(responseBean.getVerType() == 1, downloadUrl, responseBean.getVerName(),
                            responseBean.getVerInfos());
                } else {
                    //no new version
                    view.showToast(R.string.current_version_newest);
                    dataManager.setHasNewVersion(false);
                }
                // Loading is dismissed after either branch and also in onError.
                view.dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.dismissLoading();
            }
        }, "YOUR_APP_ID", versionName, versionCode);
    }

    @Override
    public void onUpdateClick() {
        if (NetworkUtils.isNetworkConnected(BaseApplication.getContext())) {
            //if mobile network, ask user whether to continue or not
            if (NetworkUtils.isMobileNetwork(BaseApplication.getContext())) {
                view.showMobileDataDialog();
            } else {
                startDownload();
            }
        } else {
            view.showToast(R.string.net_connect_fail);
        }
    }

    @Override
    public void startDownload() {
        // An empty or null URL, as before any successful check, skips the service start with no
        // message.
        if (!TextUtils.isEmpty(downloadUrl)) {
            Intent intent = new Intent(view.getContext(), UpdateVersionService.class);
            intent.putExtra("download_url", downloadUrl);
            intent.putExtra("download_name", apkName + ".apk");
            view.getContext().startService(intent);
        }
    }

    @Override
    public boolean checkDownloading() {
        // While a download is running, the wait toast is shown here and true is returned.
        if (DownloadState.getInstance().isDownloading()) {
            view.showToast(R.string.download_wait);
            return true;
        }
        return false;
    }

    @Override
    public boolean isUpdateCached() {
        // Reads the flag stored by checkVersion, so it reflects the last check that got a reply.
        return dataManager.hasNewVersion();
    }
}
