package com.quarinor.smartplug.modules.personal.update;

import android.content.Context;

import com.quarinor.smartplug.base.DataProvider;

/**
 * Defines the abstract methods used in handling app updating.
 */

public class UpdateContract {
    /**
     * The presenter sets required from a version type of 1. It calls dismissLoading after every
     * version check, whether the check succeeds or fails.
     */
    public interface UpdateView extends DataProvider {
        /**
         * Show update version dialog
         * @param required indicating whether to update version is required or not by server
         * @param downloadUrl url of download file
         * @param verName version name to be updated
         * @param verInfos update version info
         */
        void showUpdateDialog(boolean required, String downloadUrl, String verName, String verInfos);

        /**
         * Show toast
         * @param toastId id of toast message in string resource
         */
        void showToast(int toastId);

        /**
         * Get context
         * @return current context
         */
        Context getContext();

        /**
         * Dismiss loading
         */
        void dismissLoading();

        /**
         * Show dialog asking user if downloading should be started under unset wifi environment
         */
        void showMobileDataDialog();
    }

    /**
     * isUpdateCached reports the flag stored by the last checkVersion. startDownload does nothing
     * until a check has found a download URL. checkDownloading also shows a toast when it returns
     * true.
     */
    public interface UpdatePresenter {
        /** Check version to find if there is a new version */
        void checkVersion();

        /** Check download url and get ready to start download if needed */
        void onUpdateClick();

        /** Start the download service */
        void startDownload();

        /**
         * Check if the app is currently downloading a new version or not
         * @return true if in the process of download, otherwise return false
         */
        boolean checkDownloading();

        /**
         * Check if a new version was found by the version check
         * @return true if new version exists, otherwise return false
         */
        boolean isUpdateCached();
    }
}
