/*
 * Lists installed applications through the package manager. It keeps only those with a launch
 * intent, and can wrap them as InfoApps with label and icon.
 */
package com.example.hau.assitivetouch.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.example.hau.assitivetouch.Model.InfoApps;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps that can be launched, in the package manager's order.
 */
public class PackageInformation {
    private PackageManager packageManager;

    public PackageInformation(Context context) {
        packageManager = context.getPackageManager();
    }

    public List<ApplicationInfo> getInstalledApps() {
        List<ApplicationInfo> list = new ArrayList<>();
        // Flag 0 asks for no extra metadata.
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            // Packages without a launcher entry are dropped, so every listed app can be started.
            if (packageManager.getLaunchIntentForPackage(info.packageName) != null) {
                list.add(info);
            }
        }
        return list;
    }

    public ArrayList<InfoApps> getAllInstalledApps() {
        ArrayList<InfoApps> list = new ArrayList<>();
        for (ApplicationInfo info : getInstalledApps()) {
            // Entries are built without a slot id, in the same order as getInstalledApps, so a
            // position means the same app in both lists.
            list.add(new InfoApps(info.loadLabel(packageManager).toString(), info.packageName,
                    info.loadIcon(packageManager), true));
        }
        return list;
    }
}
