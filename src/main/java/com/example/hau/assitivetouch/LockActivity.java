/*
 * A DeviceAdminReceiver whose nested activity locks the screen. The activity never shows UI of its
 * own. It either calls lockNow or starts the system dialog to enable this receiver as admin, and
 * then finishes in both cases.
 */
package com.example.hau.assitivetouch;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The device-admin receiver whose force-lock policy lets LockScreen lock the device.
 */
public class LockActivity extends DeviceAdminReceiver {

    /**
     * Locks the device when the app is an active device admin, else asks the user to make it one.
     */
    public static class LockScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            DevicePolicyManager policyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            // The component must name this receiver class, since that is the admin being checked
            // and requested.
            ComponentName admin = new ComponentName(this, LockActivity.class);
            // lockNow only works for an active admin, so the check comes before the call.
            if (policyManager.isAdminActive(admin)) {
                policyManager.lockNow();
            } else {
                Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                // The extra names which receiver the system dialog should offer to activate.
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
                startActivity(intent);
            }
            // The activity finishes straight away, so nothing of it stays on screen after either
            // branch.
            finish();
        }
    }
}
