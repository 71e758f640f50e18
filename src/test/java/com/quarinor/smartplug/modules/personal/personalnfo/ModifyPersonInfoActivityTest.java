/*
 * Drives the profile-editing screen under Robolectric against a CloudStandIn account. It checks
 * that each edit reaches the cloud record, the screen and, where asserted, DataManager's cached
 * account detail. setUp signs in through AccountScreens.signedIn, builds the activity and waits
 * until the account phone shows, so every test starts from a loaded profile. The avatar test joins
 * two helpers. pickFrom opens the camera or album entry and grants the requested permissions in
 * order. clipAndUpload feeds the picked image back, runs RoundClipImageActivity on the crop intent
 * and compares the served bytes with the clipped file.
 */
package com.quarinor.smartplug.modules.personal.personalnfo;

import static com.quarinor.smartplug.modules.loginregister.AccountScreens.PHONE;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.answerPermissions;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.click;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.sameExternalStorage;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.signedIn;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.text;
import static com.quarinor.smartplug.modules.loginregister.AccountScreens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.data.remote.beans.account.AccountDetailBean;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;
import com.quarinor.widgets.birthday.BirthdaySpinnerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.cloud.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
public class ModifyPersonInfoActivityTest {
    private CloudStandIn cloud;
    private ModifyPersonInfoActivity info;

    @Before
    public void setUp() {
        // The returned CloudStandIn is kept so tests can read the account's stored fields straight
        // from it, for example accountField(PHONE, "sex").
        cloud = signedIn();
        info = Robolectric.buildActivity(ModifyPersonInfoActivity.class).setup().get();
        // Waiting for the phone text before any click keeps the tests from acting on a profile
        // that has not yet been filled in.
        waitFor("account shown", () -> PHONE.equals(text(info, R.id.info_account_textview)));
    }

    @Test
    public void sexAndBirthdayChangesReachTheCloudAndShow() {
        click(info, R.id.info_sex_layout);
        ListView sexList = ((PhiAlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 of the sex list is clicked; the two checks below tie that position to the
        // female label and to SEX_FEMALE in the cloud.
        sexList.performItemClick(null, 1, 1);
        waitFor("sex shown", () -> info.getString(R.string.sex_female).equals(text(info, R.id.info_sex_textview)));
        assertEquals(ModifyPersonInfoActivity.SEX_FEMALE, cloud.accountField(PHONE, "sex"));

        click(info, R.id.info_birthday_layout);
        // The birthday picker is a PopupWindow, not a dialog, so it is found through the
        // application shadow's latest popup; its spinner value is set directly and then committed
        // with the ok button.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((BirthdaySpinnerView) popup.getContentView().findViewById(R.id.birthday_spinner)).setCurrentValue("1990-05-17");
        popup.getContentView().findViewById(R.id.ok_action).performClick();
        waitFor("birthday shown", () -> "1990-05-17".equals(text(info, R.id.info_birthday_textview)));
        assertEquals("1990-05-17", cloud.accountField(PHONE, "birthday"));
        // The new birthday must also land in the cached account detail, not only on screen and in
        // the cloud.
        assertEquals("1990-05-17", DataManager.getExistingInstance().getAccountDetail().data.birthday);
    }

    /** Taps an entry of the avatar dialog; answers each permission request with a grant. */
    private ShadowActivity.IntentForResult pickFrom(int entry, String... asked) {
        click(info, R.id.info_avatar_layout);
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        for (String permission : asked) {
            // Each permission must be requested on its own and in the order given: the result of
            // answerPermissions is compared with a one-element array, so two permissions asked for
            // together, or in another order, fail here.
            assertArrayEquals(new String[]{permission}, answerPermissions(info, PackageManager.PERMISSION_GRANTED));
        }
        // The picker is started only after the grants are handled, so the test waits for its
        // intent instead of taking it at once.
        waitFor("picker opened", () -> shadowOf(info).peekNextStartedActivityForResult() != null);
        // Unlike peek, getNextStartedActivityForResult removes the intent from the shadow's queue,
        // so the next take in clipAndUpload returns the crop request.
        return shadowOf(info).getNextStartedActivityForResult();
    }

    /** Returns the picked image, clips it and checks that the cloud serves back what was clipped. */
    private void clipAndUpload(ShadowActivity.IntentForResult pick, Intent picked) throws Exception {
        // For the camera, picked is null because the photo already sits in the EXTRA_OUTPUT file;
        // for the album it carries the picked file's Uri.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        // The clip screen is built from the intent the profile screen started, so it works on the
        // image just picked.
        RoundClipImageActivity clip = Robolectric.buildActivity(RoundClipImageActivity.class, crop.intent).setup().get();
        click(clip, R.id.title_bar_right_text);
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        Intent clipped = shadowOf(clip).getResultIntent();

        // The current image URL is read first so the wait below can tell a fresh upload apart,
        // including when the album upload replaces the camera one.
        String before = cloud.accountField(PHONE, "img");
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, clipped);
        waitFor("avatar stored", () -> {
            AccountDetailBean detail = DataManager.getExistingInstance().getAccountDetail();
            return detail.data != null && detail.data.img != null && !detail.data.img.equals(before);
        });
        String url = DataManager.getExistingInstance().getAccountDetail().data.img;
        assertEquals(cloud.accountField(PHONE, "img"), url);
        // The stored URL is fetched over HTTP with OkHttp, so the check covers what the cloud
        // actually serves and not just the saved link.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        // Byte-for-byte equality with the file named by KEY_CLIP_PATH shows that the clipped image
        // was uploaded unchanged.
        assertArrayEquals(Files.readAllBytes(new File(clipped.getStringExtra(RoundClipImageActivity.KEY_CLIP_PATH)).toPath()), served);
    }

    @Test
    public void avatarFromCameraOrAlbumIsClippedUploadedAndServedBack() throws Exception {
        sameExternalStorage();
        // Camera: each permission is asked for and granted; the camera writes its photo to the
        // file behind the app's link.
        ShadowActivity.IntentForResult camera = pickFrom(R.id.avatar_camera_textview,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = info.getContentResolver().openOutputStream(photo)) {
            // A blank 300x400 JPEG is written where the camera would put its photo, so the clip
            // step has a real image to read.
            ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        clipAndUpload(camera, null);

        // Album: storage is granted by now, so nothing is asked.
        ShadowActivity.IntentForResult album = pickFrom(R.id.avatar_album_textview);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The album image is a 400x300 PNG in the cache directory, a different size and format
        // from the camera image; its file Uri becomes the pick result's data.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picked);
        clipAndUpload(album, new Intent().setData(Uri.fromFile(picked)));
    }
}
