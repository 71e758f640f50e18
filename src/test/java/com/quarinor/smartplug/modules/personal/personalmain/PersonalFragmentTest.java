/*
 * Before each test, setUp signs in through AccountScreens, opens the main screen and switches to
 * the personal tab. The first test waits for the account's phone, checks the nickname the cloud
 * holds and the formatted version name. The second test makes the cloud report a newer version, so
 * the version check opens the update dialog and shows the new-version mark. Two positive clicks
 * then start UpdateVersionService, which the test runs by hand until it downloads the file and
 * offers its installation. clickPositive waits for each dialog to close so that the next lookup
 * finds the following dialog.
 */
package com.quarinor.smartplug.modules.personal.personalmain;

import static com.quarinor.smartplug.modules.loginregister.AccountScreens.PHONE;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.click;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.sameExternalStorage;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.signedIn;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.text;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.mainpage.MainActivity;
import com.quarinor.smartplug.modules.personal.update.DownloadState;
import com.quarinor.smartplug.modules.personal.update.UpdateVersionService;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubs.cloud.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
    /**
     * Both fields are set anew in setUp before each test.
     */
    private CloudStandIn cloud;
    private MainActivity main;

    @Before
    public void setUp() {
        cloud = signedIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_personal);
    }

    @Test
    public void tabShowsTheAccountFromTheCloud() {
        // The account arrives asynchronously, so the test waits until the phone number appears.
        waitFor("account shown", () -> PHONE.equals(text(main, R.id.username_textview)));
        assertEquals(cloud.accountField(PHONE, "nickname"), text(main, R.id.usernickname_textview));
        // The version text is the app's own version name "1.0.0" put through the
        // version_name_format string.
        assertEquals(main.getString(R.string.version_name_format, "1.0.0"), text(main, R.id.version_name));
    }

    @Test
    public void newerVersionOpensTheDialogAndTheServiceDownloadsTheFile() {
        // Points this test's external storage at the StoragePaths folder and resets the
        // FileProvider roots, so the downloaded file lands where the file provider can share it.
        sameExternalStorage();
        // The cloud reports version code 99 and name 9.9.0 with a release note; the 0 is passed as
        // it stands.
        cloud.setLatestVersion(99, "9.9.0", 0, "Faster switching");
        click(main, R.id.version_check_layout);
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof PhiAlertDialog);
        assertEquals(View.VISIBLE, main.findViewById(R.id.new_version_indicator).getVisibility());

        // the host is on mobile data, so the download is asked for once more
        clickPositive();
        clickPositive();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateVersionService.class.getName(), start.getComponent().getClassName());

        // Robolectric does not run a started service by itself, so the service is created and
        // given its start command here.
        Robolectric.buildService(UpdateVersionService.class, start).create().startCommand(0, 1);
        // Right after the start command the download is still in progress, and it is marked as
        // such.
        assertTrue(DownloadState.getInstance().isDownloading());
        // The install screen is offered once the download ends, which the test detects as a
        // started activity.
        waitFor("install offered", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertFalse(DownloadState.getInstance().isDownloading());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is named after the version name and is expected to be non-empty.
        File apk = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "SmartPlug-9.9.0.apk");
        assertTrue(apk.length() > 0);
    }

    /**
     * Clicks the positive button of the latest dialog and waits until it closes, so that a
     * following getLatestDialog call returns the next dialog and not this one.
     */
    private void clickPositive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((PhiAlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("dialog closed", () -> !dialog.isShowing());
    }
}
