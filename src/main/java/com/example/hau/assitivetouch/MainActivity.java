/*
 * The settings screen for the floating button. Two tabs of slots come from AdapterSlide. Editing a
 * slot takes two steps that share idSlot: a tab reports the slot id and shows the chooser, then
 * the chooser reports an action or an installed app. That pick is written to the database, and the
 * activity is recreated to reload everything. Start and stop control the AssitiveTouch service.
 * The colour list and the size bar write to the default SharedPreferences, which the service reads
 * the next time it draws.
 */
package com.example.hau.assitivetouch;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.example.hau.assitivetouch.Adapter.AdapterColor;
import com.example.hau.assitivetouch.Adapter.AdapterSlide;
import com.example.hau.assitivetouch.ColorSettings.NsMenuItemModel;
import com.example.hau.assitivetouch.DataBase.SQLDatabaseSource;
import com.example.hau.assitivetouch.Fragments.Fragment_Add_Settings;
import com.example.hau.assitivetouch.Service.AssitiveTouch;
import com.example.hau.assitivetouch.Utils.ListSettings;
import com.example.hau.assitivetouch.Utils.PackageInformation;

/**
 * Edits the 18 slots, starts and stops the floating button, and sets its icon, size and panel
 * colour.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        SeekBar.OnSeekBarChangeListener, Fragment_Add_Settings.OnNewsItemSelectedListener {

    /**
     * A colour's place in this array is its row in the list, so onItemClick indexes it by the
     * tapped position.
     */
    NsMenuItemModel[] listColor = new NsMenuItemModel[]{
            new NsMenuItemModel(R.string.color_black, R.color.black, 0),
            new NsMenuItemModel(R.string.color_blue, R.color.blue, 1),
            new NsMenuItemModel(R.string.color_green, R.color.green, 2),
            new NsMenuItemModel(R.string.color_red, R.color.red, 3),
            new NsMenuItemModel(R.string.color_purple, R.color.purple, 4)};

    /**
     * Id of the slot being edited: 0 until a tab reports one, which opens the chooser.
     */
    int idSlot = 0;
    /**
     * The chooser panel; it becomes visible once a slot is picked and is hidden again by the
     * layout after recreate.
     */
    private View llChooser;
    /**
     * Held open for the activity's lifetime and closed in onDestroy.
     */
    private SQLDatabaseSource database;
    SharedPreferences app_preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        database = new SQLDatabaseSource(this);
        app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new AdapterSlide(getSupportFragmentManager(), this));
        llChooser = findViewById(R.id.llChooser);
        findViewById(R.id.btnStart).setOnClickListener(this);
        findViewById(R.id.btnStop).setOnClickListener(this);
        findViewById(R.id.btnIcon).setOnClickListener(this);
        ListView lvColor = (ListView) findViewById(R.id.lvColor);
        lvColor.setAdapter(new AdapterColor(this, listColor));
        lvColor.setOnItemClickListener(this);
        SeekBar sbSize = (SeekBar) findViewById(R.id.sbSize);
        // Missing size setting defaults to progress 0.
        sbSize.setProgress(app_preferences.getInt(getString(R.string.sizetouch), 0));
        sbSize.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.closeDB();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStart:
                startService(new Intent(this, AssitiveTouch.class));
                break;
            case R.id.btnStop:
                stopService(new Intent(this, AssitiveTouch.class));
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(AssitiveTouch.NOTIFICATION_ID);
                break;
            case R.id.btnIcon:
                startActivity(new Intent(this, SettingsIcon.class));
                break;
        }
    }

    /**
     * First the slot a tab reports, then the action or app that the chooser reports for it.
     */
    @Override
    public void onNewsItemPicked(boolean isApp, int position) {
        // Tabs report ids starting at 1, so 0 can mark that no slot is chosen yet.
        if (idSlot == 0) {
            idSlot = position;
            // Returning here keeps this first report from also being taken as a pick.
            llChooser.setVisibility(View.VISIBLE);
            return;
        }
        if (isApp) {
            // The position indexes the same launchable-app list in the same order, so the chooser
            // must list apps from PackageInformation too.
            ApplicationInfo app = new PackageInformation(this).getInstalledApps().get(position);
            // An app slot stores package, isapp 1 and the app's label.
            database.Updata(idSlot, app.packageName, 1, app.loadLabel(getPackageManager()).toString());
        } else {
            // An action slot stores the action's name as both package and name with isapp 0; for
            // example, position 4 was written as "Setting|0|Setting".
            database.Updata(idSlot, ListSettings.name[position], 0, ListSettings.name[position]);
        }
        // recreate builds a fresh activity, which resets idSlot to 0, hides the chooser and
        // rereads the slots.
        recreate();
    }

    // a colour picked in the list
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The resolved colour value is stored, not its resource id, so readers use it directly.
        app_preferences.edit().putInt(getString(R.string.setting), ContextCompat.getColor(this, listColor[position].colorSquare)).commit();
        recreate();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change is saved at once with a synchronous commit, whether it came from the user
        // or from code.
        app_preferences.edit().putInt(getString(R.string.sizetouch), progress).commit();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
