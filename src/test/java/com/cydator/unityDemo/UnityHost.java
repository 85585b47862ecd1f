package com.cydator.unityDemo;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * The start: Robolectric plays Android (the manifest's application, then MainActivity through its
 * lifecycle) and this class plays Unity, calling MainActivity's public methods as read from the
 * file that -Dcalls names, one call a line: a method name and, where it takes one, its argument.
 * A line granted, denied or cancelled answers the pending permission request as the system would.
 * Run: mvn test -Dtest=UnityHost -Dcalls=calls.txt -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int dialogs = 0;
        int toasts = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Splits at the first space only, so an argument such as JSON may contain spaces.
            String[] call = line.trim().split(" ", 2);
            if (call[0].isEmpty()) {
                continue;
            }
            System.out.println("Unity> " + line.trim());
            if (call[0].matches("granted|denied|cancelled")) {
                // A permission line needs an earlier request, and it answers the latest one.
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                // Cancelled sends empty arrays, as Android does for an interrupted request.
                String[] permissions = call[0].equals("cancelled") ? new String[0] : request.requestedPermissions;
                int[] results = new int[permissions.length];
                Arrays.fill(results, call[0].equals("granted") ? PERMISSION_GRANTED : PERMISSION_DENIED);
                if (call[0].equals("granted")) {
                    // Also grants in the shadow application, so later permission checks see them
                    // granted.
                    shadowOf(activity.getApplication()).grantPermissions(permissions);
                }
                activity.onRequestPermissionsResult(request.requestCode, permissions, results);
            } else if (call.length == 1) {
                // getMethod finds public methods only; a bare name calls the no-argument form,
                // otherwise the String one.
                MainActivity.class.getMethod(call[0]).invoke(activity);
            } else {
                MainActivity.class.getMethod(call[0], String.class).invoke(activity, call[1]);
            }
            // Runs main-looper work the call posted before dialogs and toasts are read.
            shadowOf(Looper.getMainLooper()).idle();
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // dialogs counts those already printed, so each dialog appears once; each must be an
            // AlertDialog.
            for (; dialogs < shown.size(); dialogs++) {
                AlertDialog dialog = (AlertDialog) shown.get(dialogs);
                System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            }
            // Only the latest toast is printed, so if one call shows several, the earlier ones are
            // not.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
