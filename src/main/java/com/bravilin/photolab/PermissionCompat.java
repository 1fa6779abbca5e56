/*
 * On API 23 and above, requests runtime permissions through Activity.requestPermissions, first
 * passing the request code to the activity if it is a RequestCodeValidator. Below API 23, it
 * reports the current grant state to the activity if it is a PermissionResultListener. Any other
 * activity gets no result call.
 */
package com.bravilin.photolab;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

public class PermissionCompat extends ContextCompat {
  public static final int DEFAULT_REQUEST_CODE = 0;
  
  public static void requestPermissions(Activity activity, final String[] permissions, final int requestCode) {
    if (Build.VERSION.SDK_INT >= 23) {
      if (activity instanceof RequestCodeValidator)
        ((RequestCodeValidator)activity).validateRequestPermissionsRequestCode(requestCode); 
      activity.requestPermissions(permissions, requestCode);
    } else if (activity instanceof PermissionResultListener) {
      (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
              int[] grantResults = new int[permissions.length];
              PackageManager packageManager = activity.getPackageManager();
              String packageName = activity.getPackageName();
              int length = permissions.length;
              // Each entry is the checkPermission result for this package, in the same order as
              // permissions.
              for (int i = 0; i < length; i++)
                grantResults[i] = packageManager.checkPermission(permissions[i], packageName); 
              ((PermissionResultListener)activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
          });
    } 
  }
  
  public static interface PermissionResultListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
  }
  
  public static interface RequestCodeValidator {
    void validateRequestPermissionsRequestCode(int requestCode);
  }
}
