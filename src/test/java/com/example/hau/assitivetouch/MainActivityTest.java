/*
 * Robolectric tests of MainActivity. They tap tab and chooser grids, then check the chooser's
 * visibility, the rows written to the slots table and the panel the service draws afterwards. They
 * also cover start and stop, the colour and the size. One app is installed before each launch, and
 * background tasks run inline so the app list is ready. Every lookup goes through activity(),
 * which idles the looper so recreate finishes first.
 */
package com.example.hau.assitivetouch;

import static com.example.hau.assitivetouch.Device.tap;
import static com.example.hau.assitivetouch.Device.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.example.hau.assitivetouch.Fragments.Fragment_Tab1;
import com.example.hau.assitivetouch.Fragments.Fragment_Tab2;
import com.example.hau.assitivetouch.Model.InfoApps;
import com.example.hau.assitivetouch.Service.AssitiveTouch;
import com.example.hau.assitivetouch.Utils.PackageInformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the activity across recreate; get() returns the current instance.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void launch() {
        // The app is installed before launch so the apps chooser lists it.
        Device.installApp("com.example.notes", "Notes");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup runs the activity up to resumed.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The activity on screen, a new one after each recreate. */
    private MainActivity activity() {
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private View tab(Class<? extends Fragment> type) {
        // Searches the attached fragments for the tab of the given type.
        for (Fragment fragment : activity().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private GridView chooser(int fragmentId) {
        // The chooser fragment's root view is itself the grid.
        return (GridView) activity().getSupportFragmentManager().findFragmentById(fragmentId).getView();
    }

    private String slot(Class<? extends Fragment> tab, int position) {
        return ((InfoApps) ((GridView) tab(tab).findViewById(R.id.gv)).getItemAtPosition(position)).getAppname();
    }

    private int position(String packageName) {
        // Uses the same order as MainActivity's getInstalledApps, so the index is the chooser
        // position.
        List<InfoApps> apps = new PackageInformation(app).getAllInstalledApps();
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getPname().equals(packageName)) {
                return i;
            }
        }
        throw new AssertionError(packageName + " not installed");
    }

    private ImageView startButton() {
        activity().findViewById(R.id.btnStart).performClick();
        // Robolectric only records the start, so the service is built from that intent here.
        Robolectric.buildService(AssitiveTouch.class, shadowOf(app).getNextStartedService()).create();
        ShadowLooper.idleMainLooper();
        return window(ImageView.class);
    }

    private RelativeLayout startButtonAndOpenPanel() {
        startButton().performClick();
        ShadowLooper.idleMainLooper();
        return window(RelativeLayout.class);
    }

    private String panelSlot(RelativeLayout panel, int page, int position) {
        // Takes the page-th pager child, which assumes children follow page order.
        GridView grid = (GridView) ((ViewPager) panel.findViewById(R.id.pager)).getChildAt(page).findViewById(R.id.gv);
        return ((InfoApps) grid.getItemAtPosition(position)).getAppname();
    }

    /** A row of the slots table as package|isapp|name. */
    private String row(int id) {
        // Opens the app's database file read-only, apart from SQLDatabaseSource.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("DBAssistive.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT package, isapp, name FROM TBAPPS WHERE id = ?", new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        // For example, an action row reads "Setting|0|Setting".
        String row = cursor.getString(0) + "|" + cursor.getInt(1) + "|" + cursor.getString(2);
        cursor.close();
        db.close();
        return row;
    }

    @Test
    public void mainScreenShowsBothPagesOfSlotsFromTheDatabase() {
        assertEquals(9, ((GridView) tab(Fragment_Tab1.class).findViewById(R.id.gv)).getCount());
        assertEquals("Wifi", slot(Fragment_Tab1.class, 0));
        // The fifth default slot is the App slot.
        assertEquals("App", slot(Fragment_Tab1.class, 4));
        assertEquals(9, ((GridView) tab(Fragment_Tab2.class).findViewById(R.id.gv)).getCount());
        // The last slot of page 2 is empty by default.
        assertEquals("none", slot(Fragment_Tab2.class, 8));
    }

    @Test
    public void editedSlotsShowOnMainScreenAndInTheNextPanel() {
        // Tab 1 cell 8 is slot id 9, and tapping it opens the chooser.
        tap((GridView) tab(Fragment_Tab1.class).findViewById(R.id.gv), 8);
        assertEquals(View.VISIBLE, activity().findViewById(R.id.llChooser).getVisibility());
        // Action 2 is written to slot 9, which then shows "Home".
        tap(chooser(R.id.fragmentSettings), 2);
        tap((GridView) tab(Fragment_Tab2.class).findViewById(R.id.gv), 0);
        // Tab 2 cell 0 is slot 10; Notes is written there.
        tap(chooser(R.id.fragmentApps), position("com.example.notes"));
        tap((GridView) tab(Fragment_Tab1.class).findViewById(R.id.gv), 0);
        // Slot 1 gets action 0, which is expected to show "none".
        tap(chooser(R.id.fragmentSettings), 0);

        // After the last pick the recreated screen hides the chooser again.
        assertEquals(View.GONE, activity().findViewById(R.id.llChooser).getVisibility());
        assertEquals("Home", slot(Fragment_Tab1.class, 8));
        assertEquals("Notes", slot(Fragment_Tab2.class, 0));
        assertEquals("none", slot(Fragment_Tab1.class, 0));
        // A panel opened afterwards reads the same rows, so it shows the edits.
        RelativeLayout panel = startButtonAndOpenPanel();
        assertEquals("Home", panelSlot(panel, 0, 8));
        assertEquals("Notes", panelSlot(panel, 1, 0));
        assertEquals("none", panelSlot(panel, 0, 0));
    }

    @Test
    public void tabsReportTheirSlotIdsAndPicksAreWrittenAsActionOrApp() {
        // Tab 2 cell 8 reports id 18, so tab 2 covers ids 10 to 18.
        tap((GridView) tab(Fragment_Tab2.class).findViewById(R.id.gv), 8);
        tap(chooser(R.id.fragmentSettings), 4);
        assertEquals("Setting|0|Setting", row(18));
        // Tab 1 cell 0 reports id 1.
        tap((GridView) tab(Fragment_Tab1.class).findViewById(R.id.gv), 0);
        tap(chooser(R.id.fragmentApps), position("com.example.notes"));
        assertEquals("com.example.notes|1|Notes", row(1));
    }

    @Test
    public void startAndStopControlsStartAndStopTheButton() {
        activity().findViewById(R.id.btnStart).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AssitiveTouch.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AssitiveTouch.class, started).create();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating the service posts exactly one notification.
        assertEquals(1, shadowOf(notifications).size());

        activity().findViewById(R.id.btnStop).performClick();
        assertEquals(AssitiveTouch.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Stopping cancels the service's notification.
        assertNull(shadowOf(notifications).getNotification(AssitiveTouch.NOTIFICATION_ID));
    }

    @Test
    public void pickedColourFillsSlotCardsAndEmptyPanelSlots() {
        int blue = ContextCompat.getColor(app, R.color.blue);
        // Row 1 is blue in the colour array.
        shadowOf((ListView) activity().findViewById(R.id.lvColor)).performItemClick(1);
        CardView card = (CardView) tab(Fragment_Tab1.class).findViewById(R.id.cv);
        // The recreated tab's card uses the stored colour.
        assertEquals(blue, card.getCardBackgroundColor().getDefaultColor());

        RelativeLayout panel = startButtonAndOpenPanel();
        GridView firstPage = (GridView) ((ViewPager) panel.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.gv);
        // Cell 8 of page 0 is an empty slot, which takes the panel colour as its background.
        ColorDrawable emptySlot = (ColorDrawable) firstPage.getChildAt(8).findViewById(R.id.llMain).getBackground();
        assertEquals(blue, emptySlot.getColor());
    }

    @Test
    public void sizeControlSizesTheNextButton() {
        ((SeekBar) activity().findViewById(R.id.sbSize)).setProgress(150);
        // Setting progress from code still fires the listener, which saves the value at once.
        assertEquals(150, PreferenceManager.getDefaultSharedPreferences(app).getInt(app.getString(R.string.sizetouch), -1));
        // The next button is drawn at least as tall as the saved size.
        assertTrue(startButton().getHeight() >= 150);
    }
}
