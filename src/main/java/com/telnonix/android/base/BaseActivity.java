package com.telnonix.android.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telnonix.android.MyApplication;
import com.telnonix.android.data.local.RUser;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.utils.AppPref;
import com.telnonix.android.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of every screen: injection, the database root, the stored user, progress and messages,
 * the event bus and the contacts permission.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * One code serves every request, so only one request can be pending. A second request before
     * the answer replaces the first one's callback.
     */
    private static final int REQUEST_PERMISSIONS = 1001;

    /**
     * The signed-in user shared by all screens (BaseFragment.getUser reads it); a logout push
     * clears it (MainActivity.userItem). The activity has no getUser(): Context has one.
     */
    public static RUser userItem;

    protected BaseActivity context = this;
    protected DatabaseReference fireDatabase;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * This screen's own copy of the user, kept until setUser, so that a logout can still read the
     * user's id and language after the shared copy and the stored one are gone.
     */
    private RUser user;
    private ProgressDialog progressDialog;
    private RxBus rxBus;
    private PermissionCallback permissionCallback;

    public interface PermissionCallback {
        void onResult(boolean isGranted);
    }

    public abstract void provideInjection(AppComponent appComponent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so fragments restored inside it can already call
        // getDatabase().
        fireDatabase = FirebaseDatabase.getInstance().getReference();
        super.onCreate(savedInstanceState);
        provideInjection(((MyApplication) getApplication()).getAppComponent());
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would be reported as a leaked
        // window.
        hideProgress();
        // Disposes every subscription the screen added.
        compositeDisposable.clear();
        super.onDestroy();
    }

    public DatabaseReference getDatabase() {
        return fireDatabase;
    }

    public AppPref getPref() {
        return AppPref.getInstance(this);
    }

    /**
     * This screen's user, read from the stored one once and then kept until setUser.
     */
    public RUser getCurrentUser() {
        // A null stored user is not remembered, so each call reads storage again until someone
        // signs in.
        if (user == null) {
            user = getPref().getUser(AppPref.Key.USER);
        }
        return user;
    }

    /**
     * Stores the user (null signs out) and replaces both in-memory copies.
     */
    public void setUser(RUser user) {
        getPref().putUser(AppPref.Key.USER, user);
        userItem = user;
        this.user = user;
    }

    public void showProgress(String message) {
        showProgress(message, false);
    }

    public void showCancelableProgress(String message) {
        showProgress(message, true);
    }

    private void showProgress(String message, boolean cancelable) {
        // One dialog per screen, reused. A call while it shows only changes the message and
        // whether it can be cancelled.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hides the progress, if any, and shows the message.
     */
    public void showError(String message) {
        hideProgress();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showSuccess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public RxBus getRxBusSingleton() {
        // Created on first use and kept per activity. Each activity instance has its own bus.
        if (rxBus == null) {
            rxBus = new RxBus();
        }
        return rxBus;
    }

    public void checkAndRequestContactPermission(PermissionCallback callback) {
        checkAndRequestPermissions(callback, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Answers at once when every permission is granted, else after the person answers the
     * system's request.
     */
    public void checkAndRequestPermissions(PermissionCallback callback, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            // When no permissions are passed, granted stays true and the callback gets true at
            // once.
            granted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onResult(true);
        } else {
            permissionCallback = callback;
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS && permissionCallback != null) {
            // An empty result, as from an interrupted request, counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            PermissionCallback callback = permissionCallback;
            // Cleared before the call, so the callback may start a new request without losing it.
            permissionCallback = null;
            callback.onResult(granted);
        }
    }
}
