/*
 * Finds the launcher activity's class by reflection from the manifest launch intent, builds and
 * sets it up, lets pending main-thread work run, then prints its visible view tree depth-first:
 * the text of each TextView and the content description of each ImageView in brackets.
 */
package com.ralrelix.yanlinrecord;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host: launches the manifest's launcher activity under Robolectric and
 * prints what its screen shows. Run with `mvn -B test -Dtest=Launcher` (left out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void launch() {
        // Only the launch intent for this package name is looked up, so the printed screen is
        // whatever the manifest marks as launcher.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ralrelix.yanlinrecord");
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        // Draining the looper first lets posted work, such as fragment transactions, finish before
        // the tree is printed.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The cast is unchecked. A missing class is rethrown as IllegalStateException, so the
            // run fails instead of printing nothing.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews and print as text; empty TextViews and images without a
        // description print nothing but are still searched for children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
