/*
 * Holds the fixed shortcut entries as two parallel arrays, where the name and the icon at the same
 * index belong together, so the two arrays must change together. getEvent turns every pair into a
 * non-app InfoApps whose two name fields both hold the shortcut name. getIconSettings looks up one
 * icon by name and returns null when no name matches.
 */
package com.example.hau.assitivetouch.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.example.hau.assitivetouch.Model.InfoApps;
import com.example.hau.assitivetouch.R;

import java.util.ArrayList;

public  class ListSettings {
    public  static String[] name={"none","GPS","Home","Lock Screen","Setting","SMS","Wifi","Bluetooth", "App"};
    public  static int[] icon={R.mipmap.ic_add,R.mipmap.ic_easy_gps,R.mipmap.ic_easy_home,R.mipmap.ic_easy_lock,R.mipmap.ic_easy_setting,R.mipmap.ic_easy_sms,R.mipmap.ic_easy_wifi,R.mipmap.ic_easy_bluetooth,R.mipmap.ic_easy_all_app};
    public static ArrayList<InfoApps> getEvent(Context context){
        ArrayList<InfoApps>res=new ArrayList<>();
        for (int i=0;i<name.length;i++){
            Drawable dra=context.getResources().getDrawable(icon[i]);
            InfoApps newInfo=new InfoApps(name[i],name[i],dra,false);
            res.add(newInfo);
        }
        return res;
    }

    public static Drawable getIconSettings(String nameapp,Context context){
        Drawable dra=null;
        for (int i=0;i<name.length;i++){
            if (name[i].equals(nameapp)){
                dra=context.getResources().getDrawable(icon[i]);
                break;
            }
        }
        return dra;
    }
}
