/*
 * Runs a single download of an update package and hands it to the system installer. A start while
 * DownloadState already reports a download is ignored. Otherwise the flag is set and the file is
 * fetched with OkHttp on an io thread. Back on the main thread, the flag is cleared before either
 * the install or an error toast. The service stops itself after completion or failure and is not
 * restarted if the system kills it.
 */
package com.quarinor.smartplug.modules.personal.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseService;
import com.quarinor.smartplug.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Downloads the new version named by the "download_url" extra into a file named by the
 * "download_name" extra, keeps DownloadState while it runs, then offers the install.
 */
public class UpdateVersionService extends BaseService {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The shared DownloadState flag keeps two downloads from running at once.
        if (DownloadState.getInstance().isDownloading()) {
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra("download_url");
        // Saved in the app's external files download directory, under the name the starter
        // supplies.
        final File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                intent.getStringExtra("download_name"));
        DownloadState.getInstance().setDownloading(true);
        showToast(R.string.download_start);
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return download(url, file);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onNext(File apk) {
                        DownloadState.getInstance().setDownloading(false);
                        // The flag is cleared before install, so a later check does not see a
                        // finished download as still running.
                        install(apk);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logError("UpdateVersionService", "download failed: " + e);
                        DownloadState.getInstance().setDownloading(false);
                        showToast(R.string.download_fail);
                        stopSelf();
                    }

                    @Override
                    public void onCompleted() {
                        // fromCallable emits one item and then completes, so stopping here comes
                        // after install has started the installer.
                        stopSelf();
                    }
                });
        return START_NOT_STICKY;
    }

    private File download(String url, File file) throws IOException {
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            // A non-2xx reply becomes an IOException and ends in onError with the failure toast.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            file.getParentFile().mkdirs();
            InputStream in = response.body().byteStream();
            // FileOutputStream truncates an existing file of the same name, so an earlier download
            // is replaced.
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            // Closing the response releases the connection on both the success path and the
            // failure path.
            response.close();
        }
        return file;
    }

    /**
     * Opens the system installer on the downloaded file.
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from a service, not from an activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_TYPE);
        startActivity(intent);
    }
}
