/*
 * Drives the icon settings screen opened from the main screen's icon button. A grid tap previews a
 * mipmap. OK saves its name as an "@mipmap/..." string under the R.string.icon key and finishes.
 * When the ActivityManager reports the floating button's service running, OK also stops that
 * service so a newly created one shows the new icon.
 */
package com.example.hau.assitivetouch;

import static com.example.hau.assitivetouch.Device.tap;
import static com.example.hau.assitivetouch.Device.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.example.hau.assitivetouch.Service.AssitiveTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsIconTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Uses the intent MainActivity itself started rather than a new one, so the screen receives
     * whatever that click put in it.
     */
    private SettingsIcon openFromMainScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btnIcon).performClick();
        return Robolectric.buildActivity(SettingsIcon.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the resource id that Robolectric recorded for the view's drawable, so tests compare
     * icons by id instead of by pixels.
     */
    private int resourceOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pickedIconIsSavedAndShowsOnTheRestartedButton() {
        ServiceController<AssitiveTouch> button = Robolectric.buildService(AssitiveTouch.class, new Intent(app, AssitiveTouch.class)).create();
        // Registering the service with the shadow ActivityManager is what makes SettingsIcon treat
        // the button as running; the second test leaves this out and expects no service to be
        // started.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, AssitiveTouch.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        SettingsIcon settings = openFromMainScreen();
        GridView grid = (GridView) settings.findViewById(R.id.gvIconSettings);
        assertEquals(settings.listIcon.length, grid.getCount());

        // The index is zero-based, so cell 3 is the fourth icon, ic_touch_04.
        tap(grid, 3);
        assertEquals(R.mipmap.ic_touch_04, resourceOf((ImageView) settings.findViewById(R.id.ivIconSettings)));
        ImageButton ok = (ImageButton) settings.findViewById(R.id.ibOkSIcon);
        assertEquals(R.mipmap.ic_okay, resourceOf(ok));
        ok.performClick();
        // The name is stored rather than the numeric id, so it has to be resolved by name when it
        // is read back.
        assertEquals("@mipmap/ic_touch_04", preferences.getString(app.getString(R.string.icon), ""));
        assertTrue(settings.isFinishing());
        assertEquals(AssitiveTouch.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The old instance is destroyed first, as a real stop would do; the new instance is built
        // from the start intent the screen sent and reads the saved name.
        button.destroy();
        Intent restarted = shadowOf(app).getNextStartedService();
        Robolectric.buildService(AssitiveTouch.class, restarted).create();
        assertEquals(R.mipmap.ic_touch_04, resourceOf(window(ImageView.class)));
    }

    @Test
    public void okWaitsForAPickAndLeavesAStoppedButtonStoppedWhileCancelSavesNothing() {
        SettingsIcon settings = openFromMainScreen();
        // With nothing picked yet, OK neither saves nor finishes.
        settings.findViewById(R.id.ibOkSIcon).performClick();
        assertFalse(settings.isFinishing());
        tap((GridView) settings.findViewById(R.id.gvIconSettings), 0);
        settings.findViewById(R.id.ibOkSIcon).performClick();
        assertEquals("@mipmap/ic_touch_01", preferences.getString(app.getString(R.string.icon), ""));
        assertTrue(settings.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());

        SettingsIcon cancelled = openFromMainScreen();
        // Cell 5 is picked and then cancelled, so the value saved by the earlier OK must survive.
        tap((GridView) cancelled.findViewById(R.id.gvIconSettings), 5);
        cancelled.findViewById(R.id.ibCanceSIcon).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals("@mipmap/ic_touch_01", preferences.getString(app.getString(R.string.icon), ""));
    }
}
