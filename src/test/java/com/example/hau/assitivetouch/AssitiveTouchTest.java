/*
 * Robolectric tests of the floating button service and its windows. Device finds each window by
 * its root type: the button is an ImageView, the panel a RelativeLayout and the app picker a
 * FrameLayout. The tests create the service and drive touches and grid taps. They idle the main
 * looper so posted work runs, then check windows, started intents, toasts, device state and slot
 * rows. Slots are written through SQLDatabaseSource before the service starts, so the panel
 * adapter reads them when it is built.
 */
package com.example.hau.assitivetouch;

import static com.example.hau.assitivetouch.Device.tap;
import static com.example.hau.assitivetouch.Device.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hau.assitivetouch.DataBase.SQLDatabaseSource;
import com.example.hau.assitivetouch.Model.InfoApps;
import com.example.hau.assitivetouch.Service.AssitiveTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssitiveTouchTest {
    /**
     * The Robolectric application under test; shadowOf(app) records the activities and services it
     * starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ServiceController<AssitiveTouch> start() {
        // Only create runs, which is enough for the service to add its button window.
        return Robolectric.buildService(AssitiveTouch.class, new Intent(app, AssitiveTouch.class)).create();
    }

    /**
     * Opens the panel from the button and returns the grid of the given page.
     */
    private GridView openPage(int page) {
        window(ImageView.class).performClick();
        // The panel window is added by posted work, so the looper must run before it is looked up.
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) window(RelativeLayout.class).findViewById(R.id.pager);
        // No smooth scroll, so the page is current at once.
        pager.setCurrentItem(page, false);
        // This relies on the pager's children being in page order.
        return (GridView) pager.getChildAt(page).findViewById(R.id.gv);
    }

    private Intent nextStartedActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Writes one slot row and closes the connection, so later readers see it.
     */
    private void setSlot(int id, String pkapp, int isapp, String name) {
        SQLDatabaseSource database = new SQLDatabaseSource(app);
        database.Updata(id, pkapp, isapp, name);
        database.closeDB();
    }

    @Test
    public void buttonShowsAtMiddleOfLeftEdgeWithNotificationOpeningMainScreen() {
        start();
        ImageView button = window(ImageView.class);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        // The button starts at the left edge, vertically centred, with zero offsets.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, params.gravity);
        assertEquals(0, params.x);
        assertEquals(0, params.y);
        assertEquals(R.mipmap.ic_assitive_touch, shadowOf(button.getDrawable()).getCreatedFromResId());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(AssitiveTouch.NOTIFICATION_ID);
        // The saved intent is what tapping the notification would start.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** An event at these screen coordinates that stays at (30, 40) in the button, which moved along. */
    private static MotionEvent moved(int action, float rawX, float rawY) {
        // Both times are the same, so the event has no duration.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
        event.setLocation(30, 40);
        return event;
    }

    @Test
    public void buttonFollowsTheFingerAndOnlyATapOpensThePanel() {
        start();
        ImageView button = window(ImageView.class);
        long now = SystemClock.uptimeMillis();
        // The down event at raw (30, 40) fixes the drag origin.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 40, 0));
        button.dispatchTouchEvent(moved(MotionEvent.ACTION_MOVE, 130, 10));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        // Raw x moved 130 − 30 = 100 from an origin x of 0, giving 100.
        assertEquals(100, params.x);
        // Raw y moved 10 − 40 = −30, giving y −30.
        assertEquals(-30, params.y);
        button.dispatchTouchEvent(moved(MotionEvent.ACTION_UP, 130, 10));
        ShadowLooper.idleMainLooper();
        // An up after a drag must not open the panel.
        assertNull(window(RelativeLayout.class));

        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Down and up at the same point count as a tap.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertNotNull(window(RelativeLayout.class));
    }

    @Test
    public void tapReplacesButtonByPanelOfTwoPagesThatItsOwnAreaCloses() {
        start();
        GridView firstPage = openPage(0);
        RelativeLayout panel = window(RelativeLayout.class);
        assertNull(window(ImageView.class));
        // The pager always has two pages, whatever the slots hold.
        assertEquals(2, ((ViewPager) panel.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(9, firstPage.getCount());
        // With default rows, slot 1 is the Wifi action.
        assertEquals("Wifi", ((InfoApps) firstPage.getItemAtPosition(0)).getAppname());

        long now = SystemClock.uptimeMillis();
        // A down just past the panel's right edge is outside its own area.
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, panel.getWidth() + 5, 5, 0));
        assertNull(window(RelativeLayout.class));
        // Closing the panel brings the button back.
        assertNotNull(window(ImageView.class));
    }

    @Test
    public void actionSlotsRunTheirActionsAndBringTheButtonBack() {
        start();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wifi is checked as a toggle from whatever state it starts in.
        boolean wifiWasEnabled = wifi.isWifiEnabled();
        tap(openPage(0), 0);
        assertEquals(!wifiWasEnabled, wifi.isWifiEnabled());
        // The toast names the new state.
        assertEquals(wifiWasEnabled ? "Wifi is disable" : "Wifi is enable", ShadowToast.getTextOfLatestToast());
        // After an action the panel closes and the button comes back.
        assertNull(window(RelativeLayout.class));
        assertNotNull(window(ImageView.class));

        boolean bluetoothWasEnabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
        tap(openPage(0), 1);
        assertEquals(!bluetoothWasEnabled, BluetoothAdapter.getDefaultAdapter().isEnabled());

        // Slot 3 (position 2) starts the home screen.
        tap(openPage(0), 2);
        assertTrue(nextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Slot 4 (position 3) starts the lock activity rather than locking directly.
        tap(openPage(0), 3);
        assertEquals(LockActivity.LockScreen.class.getName(), nextStartedActivity().getComponent().getClassName());
        // Position 4 is skipped here; it opens the app picker and is tested on its own.
        tap(openPage(0), 5);
        assertEquals(Settings.ACTION_SETTINGS, nextStartedActivity().getAction());
        tap(openPage(0), 6);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStartedActivity().getAction());
        tap(openPage(0), 7);
        // Slot 8 (position 7) opens messaging through an sms URI.
        assertEquals("sms", nextStartedActivity().getData().getScheme());
    }

    @Test
    public void lockScreenLocksOnlyOnceTheAppIsDeviceAdmin() {
        DevicePolicyManager policyManager = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // Not yet admin: the activity asks for admin rights and must not lock.
        LockActivity.LockScreen asking = Robolectric.setupActivity(LockActivity.LockScreen.class);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(asking).getNextStartedActivity().getAction());
        assertFalse(keyguard.isKeyguardLocked());
        assertTrue(asking.isFinishing());

        // Marking the receiver as active admin switches LockScreen to the locking branch.
        shadowOf(policyManager).setActiveAdmin(new ComponentName(app, LockActivity.class));
        LockActivity.LockScreen locking = Robolectric.setupActivity(LockActivity.LockScreen.class);
        assertTrue(keyguard.isKeyguardLocked());
        // When it locks, no admin request is started.
        assertNull(shadowOf(locking).getNextStartedActivity());
        assertTrue(locking.isFinishing());
    }

    @Test
    public void appSlotOpensAppsGridWhoseTapLaunchesAndWhoseCloseButtonCloses() {
        Device.installApp("com.example.notes", "Notes");
        // Background tasks run inline, so the app list is filled before it is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start();
        tap(openPage(0), 4);
        // The app picker window has a FrameLayout root.
        FrameLayout apps = window(FrameLayout.class);
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) apps.findViewById(R.id.gvListApps);
        assertEquals(View.VISIBLE, apps.findViewById(R.id.llApps).getVisibility());
        int notes = 0;
        // The installed app's place in the grid is found by package, since other apps may come
        // first.
        while (!"com.example.notes".equals(((ApplicationInfo) grid.getItemAtPosition(notes)).packageName)) {
            notes++;
        }
        tap(grid, notes);
        assertEquals("com.example.notes", nextStartedActivity().getComponent().getPackageName());
        // Launching an app closes the picker window.
        assertNull(window(FrameLayout.class));

        tap(openPage(0), 4);
        // The close button also removes the picker.
        window(FrameLayout.class).findViewById(R.id.btnClose).performClick();
        assertNull(window(FrameLayout.class));
    }

    @Test
    public void appSlotLaunchesItsAppAndShowsEmptyOnceTheAppIsGone() {
        Device.installApp("com.example.notes", "Notes");
        // Slot ids 10 and 11 are the first two cells of page 1.
        setSlot(10, "com.example.notes", 1, "Notes");
        setSlot(11, "com.example.gone", 1, "Gone");
        start();
        GridView secondPage = openPage(1);
        // A slot whose package is not installed comes back as "none".
        assertEquals("none", ((InfoApps) secondPage.getItemAtPosition(1)).getAppname());
        ShadowLooper.idleMainLooper();
        // The gone app's cell shows no label once drawing has run.
        assertEquals("", ((TextView) secondPage.getChildAt(1).findViewById(R.id.txtApps)).getText().toString());
        tap(secondPage, 0);
        assertEquals("com.example.notes", nextStartedActivity().getComponent().getPackageName());
        // The grid hands a row that showed the app back to draw the empty slot.
        View row = secondPage.getAdapter().getView(1, secondPage.getChildAt(0), secondPage);
        // A reused row must have its text cleared.
        assertEquals("", ((TextView) row.findViewById(R.id.txtApps)).getText().toString());
        // A reused row must have its image cleared too.
        assertNull(((ImageView) row.findViewById(R.id.ivApps)).getDrawable());
    }

    @Test
    public void slotPositionCountsFromThePageShown() {
        // Slot id 12 is cell 2 of page 1.
        setSlot(12, "Setting", 0, "Setting");
        start();
        // The tap reports position 2 and must still run page 1's slot, not page 0's.
        tap(openPage(1), 2);
        assertEquals(Settings.ACTION_SETTINGS, nextStartedActivity().getAction());
        // A new panel opens on page 0 again.
        window(ImageView.class).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) window(RelativeLayout.class).findViewById(R.id.pager);
        tap((GridView) pager.getChildAt(0).findViewById(R.id.gv), 2);
        // Position 2 of page 0 is the default Home slot.
        assertTrue(nextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void listSplitsActionsInstalledAppsAndGoneApps() {
        Device.installApp("com.example.notes", "Notes");
        setSlot(10, "com.example.notes", 1, "Notes");
        setSlot(11, "com.example.gone", 1, "Gone");
        SQLDatabaseSource database = new SQLDatabaseSource(app);
        List<InfoApps> slots = database.getListAllApps();
        // The list always has all 18 slots; an entry's index is its id minus 1.
        assertEquals(18, slots.size());
        assertEquals("Lock Screen", slots.get(3).getAppname());
        assertFalse(slots.get(3).getIsapp());
        // Action slots carry an icon, as does slot 4, which is checked here.
        assertNotNull(slots.get(3).getIcon());
        assertEquals("Notes", slots.get(9).getAppname());
        // Slot id 10, index 9, is the installed app with its package kept.
        assertEquals("com.example.notes", slots.get(9).getPname());
        assertTrue(slots.get(9).getIsapp());
        assertEquals("none", slots.get(10).getAppname());
        // The slot whose app is gone becomes a non-app "none" entry.
        assertFalse(slots.get(10).getIsapp());
        // Entry 1 of getListApps(false) is expected to use the add icon.
        assertEquals(R.mipmap.ic_add, shadowOf(database.getListApps(false).get(1).getIcon()).getCreatedFromResId());
    }

    @Test
    public void stoppingRemovesTheWindows() {
        ServiceController<AssitiveTouch> controller = start();
        openPage(0);
        // Destroying the service must remove the panel as well as the button.
        controller.destroy();
        assertNull(window(RelativeLayout.class));
        assertNull(window(ImageView.class));
    }
}
