/*
 * A plain holder for one slot or list choice, filled in the constructor and read through getters.
 * Apps carry their label, package and icon.
 */
package com.example.hau.assitivetouch.Model;

import android.graphics.drawable.Drawable;

/**
 * One slot or choice: an installed app (isapp true, pname its package) or an action named by
 * appname.
 */
public class InfoApps {
    private int id;
    private String appname;
    private String pname;
    private Drawable icon;
    private boolean isapp;

    public InfoApps(int id, String appname, String pname, Drawable icon, boolean isapp) {
        this.id = id;
        this.appname = appname;
        this.pname = pname;
        this.icon = icon;
        this.isapp = isapp;
    }

    public InfoApps(String appname, String pname, Drawable icon, boolean isapp) {
        // Entries built without an id get 0.
        this(0, appname, pname, icon, isapp);
    }

    public String getAppname() {
        return appname;
    }

    public String getPname() {
        return pname;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean getIsapp() {
        return isapp;
    }
}
