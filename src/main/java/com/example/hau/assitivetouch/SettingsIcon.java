/*
 * Lets the user pick the floating assistive-touch icon from a grid of resource names and saves the
 * choice. onCreate previews the saved icon, or the default ic_assitive_touch when nothing is
 * saved, and fills the grid with listIcon. Tapping a grid item stores its string in pathIcon and
 * updates the preview. OK writes pathIcon to default shared preferences under the R.string.icon
 * key. If the AssitiveTouch service is running, OK then stops it, cancels its notification and
 * starts it again before closing. Cancel closes without saving.
 */
package com.example.hau.assitivetouch;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.example.hau.assitivetouch.Adapter.AdapterGVSIcon;
import com.example.hau.assitivetouch.Service.AssitiveTouch;

public class SettingsIcon extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageButton ibCanceSIcon, ibOkSIcon;
    private GridView gvSIcon;
    private AdapterGVSIcon adapter;
    private ImageView ivIconSettings;
    SharedPreferences app_preferences;

    String[] listIcon = new String[]{"@mipmap/ic_touch_01", "@mipmap/ic_touch_02", "@mipmap/ic_touch_03",
            "@mipmap/ic_touch_04", "@mipmap/ic_touch_05", "@mipmap/ic_touch_06", "@mipmap/ic_touch_07",
            "@mipmap/ic_touch_08", "@mipmap/ic_touch_09", "@mipmap/ic_touch_10", "@mipmap/ic_touch_11",
            "@mipmap/ic_touch_12", "@mipmap/ic_touch_13", "@mipmap/ic_touch_14", "@mipmap/ic_touch_15",
            "@mipmap/ic_touch_16", "@mipmap/ic_touch_17", "@mipmap/ic_touch_18", "@mipmap/ic_touch_19",
            "@mipmap/ic_touch_20", "@mipmap/ic_touch_21", "@mipmap/ic_touch_22", "@mipmap/ic_touch_23",
            "@mipmap/ic_touch_24", "@mipmap/ic_touch_25", "@mipmap/ic_touch_26", "@mipmap/ic_touch_27",
            "@mipmap/ic_touch_28", "@mipmap/ic_touch_29", "@mipmap/ic_touch_30", "@mipmap/ic_touch_31",
            "@mipmap/ic_touch_32", "@mipmap/ic_touch_33", "@mipmap/ic_touch_34", "@mipmap/ic_touch_35",
            "@mipmap/ic_touch_36", "@mipmap/ic_touch_37", "@mipmap/ic_touch_38", "@mipmap/ic_touch_39",
            "@mipmap/ic_touch_40", "@mipmap/ic_touch_41", "@mipmap/ic_touch_42", "@mipmap/ic_touch_43",
            "@mipmap/ic_touch_44", "@mipmap/ic_touch_45", "@mipmap/ic_touch_46", "@mipmap/ic_touch_47",
            "@mipmap/ic_touch_48", "@mipmap/ic_touch_49", "@mipmap/ic_touch_50", "@mipmap/ic_touch_51",
            "@mipmap/ic_touch_53", "@mipmap/ic_touch_54", "@mipmap/ic_touch_55", "@mipmap/ic_touch_56",
            "@mipmap/ic_touch_57", "@mipmap/ic_touch_58", "@mipmap/ic_touch_59", "@mipmap/ic_touch_60",
            "@mipmap/ic_touch_61", "@mipmap/ic_touch_62", "@mipmap/theme_blue", "@mipmap/theme_blue_ocean",
            "@mipmap/theme_classic", "@mipmap/theme_white"};

    /**
     * Stays empty until a grid item is tapped, and OK does nothing while it is empty.
     */
    String pathIcon = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_icon);
        // Sets the enter animation; onPause sets the matching pair for leaving.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        ivIconSettings = (ImageView) findViewById(R.id.ivIconSettings);

        // Reads the saved icon string. With nothing stored, the empty default comes back and the
        // built-in icon is shown instead.
        String uri = getIconSettings();
        if (uri != "") {
            ivIconSettings.setImageDrawable(getIconString(uri));
        } else {
            ivIconSettings.setImageResource(R.mipmap.ic_assitive_touch);
        }
        ibCanceSIcon = (ImageButton) findViewById(R.id.ibCanceSIcon);
        ibCanceSIcon.setOnClickListener(this);
        ibOkSIcon = (ImageButton) findViewById(R.id.ibOkSIcon);
        ibOkSIcon.setOnClickListener(this);

        gvSIcon = (GridView) findViewById(R.id.gvIconSettings);
        adapter = new AdapterGVSIcon(this, listIcon);
        gvSIcon.setAdapter(adapter);
        gvSIcon.setOnItemClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibCanceSIcon:
                finish();
                break;
            case R.id.ibOkSIcon:
                if (pathIcon != "") {
                    // commit writes synchronously, so the new value is stored before the service
                    // is restarted below.
                    app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor editor = app_preferences.edit();
                    editor.putString(getResources().getString(R.string.icon), pathIcon);
                    editor.commit();
                    // Only a running service is restarted. It is stopped, its notification is
                    // cancelled by AssitiveTouch.NOTIFICATION_ID, and then it is started again
                    // after the new value is saved.
                    if (isMyServiceRunning()) {
                        stopService(new Intent(this, AssitiveTouch.class));
                        canceNotification();
                        startService(new Intent(this, AssitiveTouch.class));
                    }
                    finish();
                }
                break;
        }
    }


    public void canceNotification() {

        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id the service posts its notification with, so only that notification is
        // removed.
        nMgr.cancel(AssitiveTouch.NOTIFICATION_ID);
    }

    // phương thức check service check service có đang chạy không
    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Scans every running service with no cap and matches the fully qualified class name of
        // AssitiveTouch.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (AssitiveTouch.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped cell as selected, records its resource string, previews it, and
        // switches the OK button to its ic_okay image.
        view.setSelected(true);
        pathIcon = listIcon[position];
        ivIconSettings.setImageDrawable(getIconString(listIcon[position]));
        ibOkSIcon.setImageResource(R.mipmap.ic_okay);
    }


    public Drawable getIconString(String uri) {
        // With a null type, getIdentifier takes the type from the "@mipmap/" prefix of uri. An
        // unknown name gives 0, and getDrawable(0) throws Resources.NotFoundException.
        int imageResource = getResources().getIdentifier(uri, null, getPackageName());
        return getResources().getDrawable(imageResource);
    }

    /**
     * Fetches the default preferences once and caches them in app_preferences, then returns the
     * string under the R.string.icon key, or an empty string if none is stored.
     */
    public String getIconSettings() {
        if (app_preferences == null) {
            app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        return app_preferences.getString(getText(R.string.icon).toString(), "");
    }

}
