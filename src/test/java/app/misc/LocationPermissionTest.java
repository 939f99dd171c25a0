package app.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.telegram.ui.LaunchActivity;

import testsupport.Program;

/**
 * The location permission request and its answer, which the system gives the launcher. The dialog
 * whose "allow" button asks is the chat's attach sheet's, so the button is pressed here directly.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionTest {
    private static final String[] LOCATION = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    @Test
    public void theAnswerToTheLauncherReachesTheHelperThatAsked() {
        LaunchActivity activity = Program.enter();
        TextFormatter2 helper = new TextFormatter2("attach");
        boolean[] ran = {false};
        new LocationPermissionListener(helper, () -> ran[0] = true, 0).onClick(null, 0);
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(LOCATION, request.requestedPermissions);

        // An answer to another request is not this one's.
        activity.onRequestPermissionsResult(request.requestCode + 1, LOCATION, new int[]{0, 0});
        Program.idle();
        assertFalse(helper.asked || ran[0]);
        // The user allows the approximate location only.
        activity.onRequestPermissionsResult(request.requestCode, LOCATION, new int[]{0, -1});
        Program.idle();
        assertTrue(ran[0] && helper.granted);
        assertTrue(new TextFormatter2("attach").granted);
    }
}
