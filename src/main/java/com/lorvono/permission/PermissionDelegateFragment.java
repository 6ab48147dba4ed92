/*
 * Asks the system only for the permissions not yet granted, and routes the answer back to the
 * callback that asked. Each request gets its own request code, and its callback waits in
 * mCallBacks under that code until onRequestPermissionsResult takes it out, so several requests
 * can be pending at once.
 */
package com.lorvono.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.lorvono.permission.inteface.PermissionCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment that runs the system permission request for its activity and hands the
 * result to the caller's PermissionCallBack.
 */
public class PermissionDelegateFragment extends Fragment {
    /**
     * Pending callbacks keyed by request code; an entry lives from the request until its result
     * arrives.
     */
    private final SparseArray<PermissionCallBack> mCallBacks = new SparseArray<>();
    /**
     * Starts at 1 and rises by one per request, so the codes stay distinct within this fragment
     * instance.
     */
    private int mNextRequestCode = 1;

    public void requestPermission(Activity activity, PermissionCallBack permCb, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Everything is already granted, so the answer comes at once without the system dialog.
        if (missing.isEmpty()) {
            permCb.onGranted();
            return;
        }
        if (!isAdded()) {
            // findDelegate adds this fragment asynchronously; attach it before asking.
            activity.getFragmentManager().executePendingTransactions();
        }
        // The callback is stored before requestPermissions, so it is in place whenever the result
        // arrives.
        int requestCode = mNextRequestCode++;
        mCallBacks.put(requestCode, permCb);
        requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallBack permCb = mCallBacks.get(requestCode);
        // A code with no stored callback, such as one from before the fragment was recreated with
        // an empty map, is ignored.
        if (permCb == null) {
            return;
        }
        mCallBacks.remove(requestCode);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing grant result, for example an empty array when the request was interrupted,
            // counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            permCb.onGranted();
        } else {
            permCb.onDenied(denied);
        }
    }
}
