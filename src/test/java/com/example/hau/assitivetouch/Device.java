/*
 * Test helpers that stand in for the rest of the device. They find a window added through the
 * window manager by its root type, and register a fake installed app with an icon and a launcher
 * activity. They also tap grid cells with the looper idled before and after. Both test classes
 * share these static helpers.
 */
package com.example.hau.assitivetouch;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * What the host holds beside the app under test: its windows and other installed apps.
 */
final class Device {

    /** The window whose root is exactly of this type (an activity's window is a DecorView), or null. */
    static <T extends View> T window(Class<T> type) {
        Context context = RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl windowManager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windowManager.getViews()) {
            // An exact class match is used, not isInstance, so each window type maps to one root
            // and a subclass never matches.
            if (view.getClass() == type) {
                // The first match wins; tests rely on at most one window of each type.
                return type.cast(view);
            }
        }
        return null;
    }

    /** Installs a package with an icon and a launcher activity. */
    static void installApp(String packageName, String label) {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is the label that loadLabel returns.
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(packageManager).installPackage(packageInfo);
        // loadIcon then returns this drawable.
        shadowOf(packageManager).setApplicationIcon(packageName, new ColorDrawable(Color.CYAN));
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(packageManager).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter gives the package a launch intent, so PackageInformation lists
        // it.
        shadowOf(packageManager).addIntentFilterForActivity(launcher, filter);
    }

    /** Taps a cell of a grid once its window is laid out. */
    static void tap(GridView grid, int position) {
        // The first idle lets pending layout finish, so the cell exists to be clicked.
        ShadowLooper.idleMainLooper();
        shadowOf(grid).performItemClick(position);
        // The second idle runs work the click posted, such as closing windows or recreating the
        // activity.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Only static helpers; no instances.
     */
    private Device() {
    }
}
