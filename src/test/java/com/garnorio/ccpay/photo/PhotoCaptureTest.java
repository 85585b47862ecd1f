/*
 * Tests PhotoCapture inside a BaseDlgLoadingFragmentActivity under Robolectric: a capture sends a
 * camera intent for result, the test writes the image the camera would, hands the result back and
 * then moves the main looper's clock forward so the delayed processing runs. Each test resets the
 * static PhotoCapture.instance and registers two listeners, one collecting files and one that
 * throws, so the success case shows a throwing listener does not stop the result from being
 * recorded.
 */
package com.garnorio.ccpay.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoCaptureTest {
    private final BaseDlgLoadingFragmentActivity activity =
            Robolectric.buildActivity(BaseDlgLoadingFragmentActivity.class).setup().get();
    private final List<File> ready = new ArrayList<>();

    @Before
    public void newCapture() {
        // Capture starts only on emulated external storage; the sdcard test turns this off to
        // reach the other branch.
        ShadowEnvironment.setIsExternalStorageEmulated(true);
        PhotoCapture.instance = null;
        PhotoCapture.getInstance().addListener(ready::add);
        PhotoCapture.getInstance().addListener(file -> {
            throw new IllegalStateException("a listener that fails");
        });
    }

    private ShadowActivity.IntentForResult startCapture() {
        PhotoCapture.getInstance().startCapture(activity);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Advances the main looper's clock by whole seconds, running every message whose delay falls
     * in that window.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void capturedPhotoIsShrunkAndReported() throws Exception {
        ShadowActivity.IntentForResult sent = startCapture();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, sent.intent.getAction());
        // The capture sends this request code and names the output file in EXTRA_OUTPUT, where the
        // test then writes a 1280 by 960 image.
        assertEquals(1532, sent.requestCode);
        File file = new File(sent.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        assertEquals(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo/user_card_.jpg"), file);
        try (FileOutputStream camera = new FileOutputStream(file)) {
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, camera);
        }

        // The loading dialog shows as soon as the result arrives, while the shrinking runs only
        // after the clock moves a second.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        wait(1);

        // 1280 becomes 640, half the width; the dialog is gone, and ready still gets the file
        // although the next listener throws.
        assertEquals(640, BitmapFactory.decodeFile(file.getPath()).getWidth());
        assertFalse(loading.isShowing());
        assertEquals(List.of(file), ready);
        assertTrue(PhotoCapture.getInstance().isCaptured());
        assertEquals(file, PhotoCapture.getInstance().getResultFile());
    }

    @Test
    public void photoTakenBeforeTheProcessDiedIsStillReported() throws Exception {
        ShadowActivity.IntentForResult sent = startCapture();
        File file = new File(sent.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        try (FileOutputStream camera = new FileOutputStream(file)) {
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, camera);
        }
        // A new instance between capture and result acts like a new process; it still finds the
        // file and reports it to a listener added afterwards.
        PhotoCapture.instance = null;
        PhotoCapture.getInstance().addListener(ready::add);

        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, null);
        wait(1);
        assertEquals(List.of(file), ready);
    }

    @Test
    public void photoStillEmptyAfterTenPollsFails() {
        // No image is written, so the file stays empty: no toast by ten seconds, then by eleven
        // the failure toast, a dismissed dialog and no listener call.
        shadowOf(activity).receiveResult(startCapture().intent, Activity.RESULT_OK, null);
        wait(10);
        assertNull(ShadowToast.getTextOfLatestToast());
        wait(1);

        assertEquals(activity.getString(R.string.lion_toast_community_create_file_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ready.isEmpty());
    }

    @Test
    public void storageNotEmulatedShowsSdcardToast() {
        // With storage not emulated no intent starts, and only the sdcard toast shows.
        ShadowEnvironment.setIsExternalStorageEmulated(false);
        assertNull(startCapture());
        assertEquals(activity.getString(R.string.lion_toast_community_sdcard_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledCaptureDoesNothing() {
        // A cancelled result starts no processing: after 12 seconds there is still no dialog,
        // toast or listener call, and isCaptured stays false.
        shadowOf(activity).receiveResult(startCapture().intent, Activity.RESULT_CANCELED, null);
        wait(12);

        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ready.isEmpty());
        assertFalse(PhotoCapture.getInstance().isCaptured());
    }
}
