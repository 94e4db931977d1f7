/*
 * Checks the home flow under Robolectric. The manifest launcher is MainActivity, which holds
 * "audio" and "screen" fragments; its tabs show and hide them. Each home icon starts its tool, and
 * the permissions link opens PermissionRemoveActivity. On that screen, the switches mirror the
 * granted permissions. Turning one on requests it, and turning one off stores a flag and opens the
 * app's system settings. After a pause and resume, the switches read the permissions again.
 */
package com.ralrelix.yanlinrecord.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.base.mclibrary.utils.currency.SPUtils;
import com.ralrelix.yanlinrecord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The launcher opens on the tools tab, switches tabs and opens the permissions screen. */
    @Test
    public void launcherSwitchesTabsAndOpensPermissions() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest launcher must be MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragments are looked up by their tags; the audio tab is shown first.
        Fragment audio = activity.getSupportFragmentManager().findFragmentByTag("audio");
        Fragment screen = activity.getSupportFragmentManager().findFragmentByTag("screen");
        assertTrue(audio.isVisible());
        assertFalse(screen.isVisible());
        // On the home screen the fragments hide their back button.
        assertEquals(View.GONE, audio.getView().findViewById(R.id.iv_back).getVisibility());

        activity.findViewById(R.id.tv_screen).performClick();
        assertTrue(screen.isVisible());
        // Switching tabs hides the other fragment rather than removing it.
        assertTrue(audio.isHidden());
        assertEquals(View.GONE, screen.getView().findViewById(R.id.iv_back).getVisibility());

        activity.findViewById(R.id.tv_permission).performClick();
        assertEquals(PermissionRemoveActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each home icon opens its tool. */
    @Test
    public void homeIconsOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] icons = {R.id.iv_audio_change, R.id.iv_text2audio, R.id.iv_collection, R.id.iv_download};
        Class<?>[] screens = {AudioCreateActivity.class, TextToAudioActivity.class, CollectionActivity.class, DownloadActivity.class};
        for (int i = 0; i < icons.length; i++) {
            activity.findViewById(icons[i]).performClick();
            // The icons and screens arrays are paired by index, so each click must start the class
            // at the same index.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The switches follow the permissions, request on switching on and open settings on switching off. */
    @Test
    public void permissionSwitchesFollowGrantRequestAndRevoke() {
        // Only storage is granted before setup, so the two switches start in different states.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<PermissionRemoveActivity> controller = Robolectric.buildActivity(PermissionRemoveActivity.class).setup();
        PermissionRemoveActivity activity = controller.get();
        Switch storage = activity.findViewById(R.id.st_storage);
        Switch record = activity.findViewById(R.id.st_record);
        assertTrue(storage.isChecked());
        assertFalse(record.isChecked());

        record.performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The grant is delivered by calling the result callback with the last request's code, as
        // the system would.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(record.isChecked());

        // Turning storage off only stores "removePermission" and opens the app's details page; the
        // permission itself stays granted until the deny below.
        storage.performClick();
        assertTrue(SPUtils.getBoolean(activity, "removePermission", false));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pausing and resuming makes the screen read the permissions again: storage is now off and
        // record stays on.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertFalse(storage.isChecked());
        assertTrue(record.isChecked());
    }
}
