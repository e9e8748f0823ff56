/*
 * Carries out the named shortcut actions of the floating panel: toggling Wi-Fi and Bluetooth, and
 * opening the home screen, a lock screen activity, an SMS composer, system settings and location
 * settings. EventAction maps a shortcut name to one of these and shows a toast with the new state
 * for the two toggles. Activities are started with FLAG_ACTIVITY_NEW_TASK because the stored
 * context need not be an activity; the service passes its application context.
 */
package com.example.hau.assitivetouch.Utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.Toast;

import com.example.hau.assitivetouch.LockActivity;

public class Action {
    Context mContext;
    public Action(Context context){
        mContext=context;
    }
    //change status of wifi
    public int  Wifi(){
        int res;
        WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
            res = 0;
        }
        else{
            wifiManager.setWifiEnabled(true);
            res=1;
        }
        return res;
    }

    //change status of bluetooth
    public int Bluetooth(){
        int res;
        BluetoothAdapter mBluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.isEnabled()){
            mBluetoothAdapter.disable();
            res=0;
        }
        else{
            mBluetoothAdapter.enable();
            res=1;
        }
        return res;
    }

    //back to home screen
    public void onBackPressed(){
        // Starts the home screen activity, which sends the user to the launcher.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        mContext.startActivity(intent);
    }

    //lock screen
    public void LockScreen(){
        Intent intent = new Intent(mContext, LockActivity.LockScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    //open activity sent SMS
    public void sendSMS(){
        String number = "01234567890"; // The number on which you want to send SMS
        // Opens the SMS app addressed to this fixed number through an sms: URI.
        Intent intent = new Intent( Intent.ACTION_VIEW, Uri.fromParts( "sms", number, null ));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    //open activity setting
    public void Setting(){
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    //open activity gps setting
    public void GPS(){
        Intent myIntent = new Intent( Settings. ACTION_LOCATION_SOURCE_SETTINGS );
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(myIntent);
    }

    //event action touch on button assitive touch
    public void EventAction(String name){
        // Names match entries of ListSettings.name; any other name, such as "none" or "App", does
        // nothing here.
        switch (name){
            case "Wifi":
                if (Wifi()==1) Toast.makeText(mContext,"Wifi is enable",Toast.LENGTH_SHORT).show();
                else Toast.makeText(mContext,"Wifi is disable",Toast.LENGTH_SHORT).show();
                break;
            case "Bluetooth":
                if (Bluetooth()==1) Toast.makeText(mContext,"Bluetooth is enable",Toast.LENGTH_SHORT).show();
                else Toast.makeText(mContext,"Bluetooth is disable",Toast.LENGTH_SHORT).show();
                break;
            case "Home":
                onBackPressed();
                break;
            case "Lock Screen":
                LockScreen();
                break;
            case "SMS":
                sendSMS();
                break;
            case "Setting":
                Setting();
                break;
            case "GPS":
                GPS();
                break;
        }
    }
}
