/*
 * Finds the launcher activity through the package manager's launch intent instead of naming a
 * class, starts it with that intent, and checks its first state: only the start button is enabled,
 * and it is laid out with some height.
 */
package br.com.rennonix.runandjump;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherActivityStartsIdleWithOnlyStartEnabled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(activity.findViewById(R.id.btStartContinue).isEnabled());
        // Laid out with room: the ads stand-in takes none
        assertTrue(activity.findViewById(R.id.btStartContinue).getHeight() > 0);
        // Stop, reset and save all start out disabled.
        assertFalse(activity.findViewById(R.id.btStop).isEnabled());
        assertFalse(activity.findViewById(R.id.btReset).isEnabled());
        assertFalse(activity.findViewById(R.id.btSave).isEnabled());
    }
}
