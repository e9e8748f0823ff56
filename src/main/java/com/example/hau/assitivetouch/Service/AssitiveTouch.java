/*
 * Runs a floating overlay button from a background service. The button is a draggable icon that,
 * when tapped, is swapped for a centred paged panel of shortcuts read from the database; a touch
 * on the panel swaps it back. Panel taps arrive through OnClick(int), which runs a named setting
 * action through Action, opens a third overlay grid of installed apps, or launches a saved app,
 * and then restores the icon. The icon and the panel take turns on screen, so iconAssitive and
 * layoutAssitive are nulled whenever their view is removed, and null checks on them decide which
 * state is current.
 */
package com.example.hau.assitivetouch.Service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.hau.assitivetouch.Adapter.AdapterGridViewApps;
import com.example.hau.assitivetouch.Adapter.AdapterSlidePanel;
import com.example.hau.assitivetouch.DataBase.SQLDatabaseSource;
import com.example.hau.assitivetouch.Interface.OnClickAdd;
import com.example.hau.assitivetouch.Interface.OnclickAddApps;
import com.example.hau.assitivetouch.MainActivity;
import com.example.hau.assitivetouch.Model.InfoApps;
import com.example.hau.assitivetouch.R;
import com.example.hau.assitivetouch.Utils.Action;
import com.example.hau.assitivetouch.Utils.PackageInformation;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class AssitiveTouch extends Service implements View.OnTouchListener, View.OnClickListener,OnClickAdd,AdapterView.OnItemClickListener,OnclickAddApps {
    private RelativeLayout layoutAssitive;
    private ImageView iconAssitive;
    private AdapterGridViewApps adapterGV;
    GridView gvListApps;
    private RelativeLayout rlLoadApps;
    /**
     * Installed apps shown in the grid overlay; the loader replaces this list and onItemClick
     * indexes into it.
     */
    private List<ApplicationInfo> listApps = new ArrayList<>();
    /**
     * Panel entries, reloaded from the database each time the panel opens; OnClick indexes into
     * this list.
     */
    private List<InfoApps> listAppAssitive = new ArrayList<>();
    private FrameLayout layoutApps;
    LinearLayout llApps;
    CirclePageIndicator indicator;
    ViewPager mPager;
    /**
     * Icon position and raw touch point captured on touch-down, from which each move is measured.
     */
    private int initialX;
    private int initialY;
    public static final int NOTIFICATION_ID = 1;
    private float initialTouchX;
    private float initialTouchY;
    /**
     * Page currently selected in the panel pager, used by OnClick to offset the slot position.
     */
    int index=0;
    /**
     * Last dragged icon offset, kept in fields so that an icon re-created by CreateIcon reappears
     * where it was left.
     */
    int x=0;
    int y=0;
    private WindowManager wm;
    private SQLDatabaseSource database;
    Action action;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint({"NewApi", "RtlHardcoded"})
    @Override
    public void onCreate() {
        super.onCreate();
        action=new Action(getApplicationContext());
        wm=(WindowManager)getSystemService(WINDOW_SERVICE);
        database=new SQLDatabaseSource(getApplicationContext());
        // The icon is shown as soon as the service starts; onClick later swaps it for the panel.
        CreateIcon();
    }

    /**
     * Builds and adds a new icon overlay on each call; every caller does so only after
     * iconAssitive has been removed and nulled, so one icon is on screen at a time.
     */
    private void CreateIcon(){
        iconAssitive=new ImageView(this);
        //set icon to assitivetouch
        String uri=getIconSettings();
        // A saved icon resource name overrides the bundled default icon.
        if (uri!=""){
            iconAssitive.setImageDrawable(getIcon(uri));
        }
        else {
            iconAssitive.setImageResource(R.mipmap.ic_assitive_touch);
        }
        // -1 means no size was saved, so the icon keeps its image's natural size.
        int size=getSizeTouch();
        if (size!=-1){
            iconAssitive.setMinimumHeight(size);
            iconAssitive.setMinimumWidth(size);
        }
        iconAssitive.setOnTouchListener(this);
        iconAssitive.setOnClickListener(this);
        // FLAG_NOT_FOCUSABLE keeps key input going to the app underneath while the icon floats
        // over it.
        @SuppressWarnings("deprecation") WindowManager.LayoutParams params=new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With LEFT and CENTER_VERTICAL gravity, x is an offset from the left edge and y from the
        // vertical centre, so (0,0) puts the icon at mid-left.
        params.gravity= Gravity.LEFT|Gravity.CENTER_VERTICAL;
        params.x=x;
        params.y=y;
        params.windowAnimations=android.R.style.Animation_Translucent;
        wm.addView(iconAssitive,params);
        // Posts the notification again; the fixed NOTIFICATION_ID makes each call replace the
        // earlier one rather than add another.
        createNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each overlay exists only in some states, so only the views still attached are removed;
        // removing a detached view would throw.
        if (iconAssitive!=null){
            wm.removeView(iconAssitive);
            iconAssitive=null;
        }
        if(layoutAssitive!=null){
            wm.removeView(layoutAssitive);
            layoutAssitive=null;
        }
        if (layoutApps!=null){
            wm.removeView(layoutApps);
            layoutApps=null;
        }
        database.closeDB();
    }
    private long touchStartTime = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // params is the live layout of the icon window, so changing it and calling
        // updateViewLayout moves the icon.
        WindowManager.LayoutParams params=(WindowManager.LayoutParams)iconAssitive.getLayoutParams();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchStartTime = System.currentTimeMillis();
                // Raw screen coordinates are used because the view's own coordinates shift as the
                // view itself moves.
                initialX = params.x;
                initialY = params.y;
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Example: an icon at x=40 pressed at raw x 100 and dragged to raw x 130 ends at
                // x=70.
                x=initialX + (int)(event.getRawX() - initialTouchX);
                y=initialY + (int)(event.getRawY() - initialTouchY);
                params.x = x;
                params.y = y;
                wm.updateViewLayout(v, params);
                break;

            case MotionEvent.ACTION_UP:
                // The view moved with the finger, so it would take the release of a drag as a
                // click: it gets a cancel instead once the icon moved further than the touch slop.
                int slop=ViewConfiguration.get(this).getScaledTouchSlop();
                if (Math.abs(x-initialX)>slop || Math.abs(y-initialY)>slop){
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        // Returning false lets the view's own touch handling run, so onClick still fires on a tap.
        return false;
    }

    @Override
    public void onClick(View v) {
        // btnClose lives only in the app grid, so this branch closes that grid; any other click
        // comes from the icon.
        if (v.getId()==R.id.btnClose){
            if (layoutApps!=null) {
                wm.removeView(layoutApps);
                layoutApps=null;
            }
        }
            else if (layoutAssitive==null){
                CreateLayout();
                if (iconAssitive!=null){
                    wm.removeView(iconAssitive);
                    iconAssitive=null;
                }
            }
    }
    @SuppressLint("InflateParams")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void CreateLayout(){
        // Reloaded here so that OnClick reads the entries as currently stored.
        listAppAssitive=database.getListAllApps();
        // FLAG_WATCH_OUTSIDE_TOUCH requests ACTION_OUTSIDE events for touches outside the panel;
        // the listener below acts only on ACTION_DOWN.
        WindowManager.LayoutParams params=new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        params.gravity= Gravity.CENTER;
        params.windowAnimations=android.R.style.Animation_Translucent;
        layoutAssitive=(RelativeLayout)((LayoutInflater)getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_assitive, null);
        layoutAssitive.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // A touch-down delivered to the panel view closes it: the icon is
                        // re-created first, then the panel is removed and nulled so that onClick
                        // may open it again.
                        if (iconAssitive==null){
                            CreateIcon();
                            wm.removeView(layoutAssitive);
                            layoutAssitive=null;
                        }
                        break;
                }
                return false;
            }
        });
        mPager = (ViewPager) layoutAssitive.findViewById(R.id.pager);
        indicator = (CirclePageIndicator)layoutAssitive. findViewById(R.id.indicator);
        createSliderImage();
        wm.addView(layoutAssitive,params);
    }
    public void createSliderImage() {
        // Each panel gets a new adapter bound to this service.
        mPager.setAdapter(new AdapterSlidePanel(getBaseContext(),this));
        // Each new panel opens on page 0.
        index=0;

        indicator.setViewPager(mPager);
        // The indicator radius is given in pixels, so 5 dp is scaled by density; at density 2.0
        // the dots get a 10-pixel radius.
        final float density = getResources().getDisplayMetrics().density;
//Set circle indicator radius
        indicator.setRadius(5 * density);
//Setup ViewPager for changing position
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int pos){

            }
            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }
            @Override
            public void onPageSelected(int pos) {
                // Only the selected page is tracked; OnClick uses it to choose the slot offset.
                index=pos;
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @SuppressWarnings("deprecation")
    public void addApps(){
        // The grid overlay is centred, and its close button and item taps are routed back to this
        // service.
        WindowManager.LayoutParams params=new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN,
                PixelFormat.TRANSLUCENT);
        params.gravity=Gravity.CENTER;
        layoutApps=(FrameLayout)((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_apps,null);
        gvListApps=(GridView)layoutApps.findViewById(R.id.gvListApps);
        rlLoadApps=(RelativeLayout)layoutApps.findViewById(R.id.rlLoadApps);
        llApps=(LinearLayout)layoutApps.findViewById(R.id.llApps);
        gvListApps.setOnItemClickListener(this);
        // Installed apps are loaded off the main thread; the loading view is hidden and the grid
        // list shown once the list arrives.
        new loadListApps().execute();
        Button btnClose=(Button)layoutApps.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);
        wm.addView(layoutApps,params);
    }
    /**
     * Fetches the installed apps in the background and fills the grid on the main thread. The list
     * travels through publishProgress because onProgressUpdate runs on the main thread, while the
     * Void result carries nothing.
     */
    class loadListApps extends AsyncTask<Void, List<ApplicationInfo>,Void>
    {

        @Override
        protected Void doInBackground(Void... params) {
            PackageInformation pk=new PackageInformation(getBaseContext());
            List<ApplicationInfo> list=pk.getInstalledApps();
            publishProgress(list);
            return null;
        }

        @Override
        protected void onProgressUpdate(List<ApplicationInfo>... values) {
            super.onProgressUpdate(values);
            // values[0] is the single list published by doInBackground.
            listApps=values[0];
            rlLoadApps.setVisibility(View.INVISIBLE);
            adapterGV=new AdapterGridViewApps(getBaseContext(),listApps);
            gvListApps.setAdapter(adapterGV);
            llApps.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void OnClick(int postion) {

        // position is relative to the shown page: on page 0 it is used as is, and on any other
        // page SLOTS_PER_PAGE is added, so position 2 on page 1 reads entry SLOTS_PER_PAGE + 2.
        int num=AdapterSlidePanel.SLOTS_PER_PAGE;
        if (index==0) num=0;
        // Non-app entries are setting actions chosen by name, except "App", which opens the
        // installed-apps grid; app entries are launched by package name.
        if (!listAppAssitive.get(postion+num).getIsapp()) {
            if (!listAppAssitive.get(postion+num).getAppname().equals("App")){
                action.EventAction(listAppAssitive.get(postion+num).getAppname());
            }
            else {
                addApps();
            }
        }
        else {
            launchApp(listAppAssitive.get(postion+num).getPname());
        }
        // If the panel is open (icon removed), it is closed and the icon brought back once the
        // entry has been handled.
        if (iconAssitive == null) {
            CreateIcon();
            wm.removeView(layoutAssitive);
            layoutAssitive=null;
        }
    }

    @Override
    public void OnClick() {

    }

    protected void launchApp(String packageName) {
        // getLaunchIntentForPackage returns null for a package without a launcher activity, and
        // nothing happens in that case.
        Intent mIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (mIntent != null) {
            try {
                startActivity(mIntent);
            } catch (ActivityNotFoundException err) {
                // Shown when the launch intent resolves to no activity at start time.
                Toast.makeText(getApplicationContext(), "không tìm thấy app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes listApps, the same list the grid adapter was built from, and the grid
        // closes after the launch.
        launchApp(listApps.get(position).packageName);
        if (layoutApps!=null) {
            wm.removeView(layoutApps);
            layoutApps=null;
        }
    }
    /**
     * Default shared preferences, created on first use by any of the getters below; the keys come
     * from string resources.
     */
    SharedPreferences app_preferences = null;


    // get color settings from user
    public int getColorSettings(){
        if(app_preferences == null){
            app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        // Returns -1 when no colour was saved.
        return app_preferences.getInt(getText(R.string.setting).toString(),-1);
    }
    //get icon from settings
    public String getIconSettings(){
        if(app_preferences == null){
            app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        // Returns the stored icon resource name, or an empty string when none was saved.
        return app_preferences.getString(getText(R.string.icon).toString(),"");
    }
    //get size of assitive touch from user
    public int getSizeTouch(){
        if(app_preferences == null){
            app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        // Returns -1 when no size was saved, in which case CreateIcon keeps the default size.
        return app_preferences.getInt(getText(R.string.sizetouch).toString(),-1);
    }

    public void createNotification(){
        NotificationManager notificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID,getMyActivityNotification(getString(R.string.app_name)));
    }

    @SuppressLint("NewApi")
    private Notification getMyActivityNotification(String text){

        CharSequence title="";
        // Tapping the notification opens MainActivity.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
        // The title is left empty and the app name becomes the text; getNotification builds the
        // Notification from the builder.
        return  new Notification.Builder(this)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentIntent(pIntent).getNotification();
    }
    public Drawable getIcon(final String uri ){
        // The saved string is looked up as a resource name in this package; because no default
        // type is passed, it must name its own type, as with a "mipmap/" prefix.
        int imageResource = getResources().getIdentifier(uri, null, getPackageName());
        return getResources().getDrawable(imageResource);
    }
}
