/*
 * Shows four notification switches (push, ringtone, LED light, vibrate) and keeps each one in step
 * with local preferences and with the user's record in the Firebase database. When the view is
 * created, the switches first take the locally stored values. A one-time read of users/<user id>
 * then replaces any value the database holds and saves it locally too. A shared listener turns
 * each later toggle into a single-path database update, and the local preference is written once
 * that update's callback runs. Each database key and its AppPref key are paired by hand in both
 * the read path and the write path, so renaming one side means changing both.
 */
package com.telnonix.android.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.telnonix.android.R;
import com.telnonix.android.base.BaseFragment;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.utils.AppPref;
import com.telnonix.android.widget.ActionBar;

import java.util.HashMap;

/**
 * The four switch fields are filled by NotificationSettingFragment_ViewBinding and set back to
 * null by its unbind, so they are only usable between those two calls.
 */
public class NotificationSettingFragment extends BaseFragment {

    @BindView(R.id.check_push_notification)
    SwitchCompat checkPushNotification;

    @BindView(R.id.check_ring_tone)
    SwitchCompat checkRingTone;

    @BindView(R.id.check_light)
    SwitchCompat checkLight;

    @BindView(R.id.check_vibrate)
    SwitchCompat checkVibrate;

    /**
     * Creates the fragment with no arguments bundle. Everything it shows comes from preferences
     * and the database when the view is created.
     */
    public static NotificationSettingFragment newInstance() {
        NotificationSettingFragment fragment = new NotificationSettingFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_notification_setting;
    }

    @Override
    public void provideInjection(AppComponent appComponent) {

    }

    @Override
    public void getActionBar(ActionBar actionBar) {
        actionBar.actionbarTitle.setText("NOTIFICATIONS");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every preference read defaults to true, so a setting that was never saved locally shows
        // as on until the database read below says otherwise.
        checkLight.setChecked(AppPref.getInstance(getActivity()).getBoolean(AppPref.Key.SETTING_LED_LIGHT, true));
        checkRingTone.setChecked(AppPref.getInstance(getActivity()).getBoolean(AppPref.Key.SETTING_RING_TONE, true));
        checkVibrate.setChecked(AppPref.getInstance(getActivity()).getBoolean(AppPref.Key.SETTING_VIBRATE, true));
        checkPushNotification.setChecked(AppPref.getInstance(getActivity()).getBoolean(AppPref.Key.SETTING_PUSH_NOTIFICATION, true));
        // Listeners are attached after the stored values are shown, so showing them writes nothing
        // over the values in the database that the read below brings.
        checkPushNotification.setOnCheckedChangeListener(multiListener);
        checkRingTone.setOnCheckedChangeListener(multiListener);
        checkLight.setOnCheckedChangeListener(multiListener);
        checkVibrate.setOnCheckedChangeListener(multiListener);

        // One-time, asynchronous read of the whole users/<user id> node. getUser() must return a
        // user with an id here. The result arrives on the callback after the listeners above are
        // attached.
        getBaseActivity().getDatabase().child("users").child(getUser().getUser_id()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // Only keys present in the record are applied; a missing key leaves its switch
                    // on the preference value. Because the listeners are already attached, a
                    // setChecked that changes a switch also fires multiListener, which writes that
                    // same value back to the database.
                    if (dataSnapshot.hasChild("is_light_enabled")) {
                        // getValue(Boolean.class) throws when the stored value cannot be converted
                        // to a Boolean. The catch below then skips every key after the failing
                        // one, while keys already applied keep their new values.
                        checkLight.setChecked(dataSnapshot.child("is_light_enabled").getValue(Boolean.class));
                        AppPref.getInstance(getActivity()).put(AppPref.Key.SETTING_LED_LIGHT, dataSnapshot.child("is_light_enabled").getValue(Boolean.class));
                    }
                    if (dataSnapshot.hasChild("is_ringtone_enabled")) {
                        checkRingTone.setChecked(dataSnapshot.child("is_ringtone_enabled").getValue(Boolean.class));
                        AppPref.getInstance(getActivity()).put(AppPref.Key.SETTING_RING_TONE, dataSnapshot.child("is_ringtone_enabled").getValue(Boolean.class));
                    }

                    if (dataSnapshot.hasChild("is_vibrate_enabled")) {
                        checkVibrate.setChecked(dataSnapshot.child("is_vibrate_enabled").getValue(Boolean.class));
                        AppPref.getInstance(getActivity()).put(AppPref.Key.SETTING_VIBRATE, dataSnapshot.child("is_vibrate_enabled").getValue(Boolean.class));
                    }

                    if (dataSnapshot.hasChild("is_push_enabled")) {
                        checkPushNotification.setChecked(dataSnapshot.child("is_push_enabled").getValue(Boolean.class));
                        AppPref.getInstance(getActivity()).put(AppPref.Key.SETTING_PUSH_NOTIFICATION, dataSnapshot.child("is_push_enabled").getValue(Boolean.class));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Shared by all four switches. The switch id picks the database key and the preference key,
     * and isChecked is the value written to both. Example: with user id 42, turning vibrate off
     * sends {"/users/42/is_vibrate_enabled/": false} through updateChildren. When the completion
     * callback runs, SETTING_VIBRATE is stored as false. The field is set at construction, so it
     * exists before onViewCreated attaches it.
     */
    CompoundButton.OnCheckedChangeListener multiListener = (v, isChecked) -> {
        switch (v.getId()) {
            case R.id.check_push_notification:
                if (isChecked){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("/users/" + getUser().getUser_id() + "/is_push_enabled/", true);
                    // The preference changes only inside the completion callback, so the local
                    // value follows the finished database write rather than the moment the switch
                    // moves.
                    getBaseActivity().getDatabase().updateChildren(map, (databaseError, databaseReference) -> {
                        AppPref.getInstance(getActivity()).put(AppPref.Key.SETTING_PUSH_NOTIFICATION, true);
                    });
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("/users/" + getUser().getUser_id() + "/is_push_enabled/", false);
                    getBaseActivity().getDatabase().updateChildren(map, (databaseError, databaseReference) -> {
                        AppPref.getInstance(getActivity()).put(AppPref.Key.SETTING_PUSH_NOTIFICATION, false);

                    });
                }
                break;
            // Same pattern for the ringtone switch: key is_ringtone_enabled, preference
            // SETTING_RING_TONE.
            case R.id.check_ring_tone:
                if (isChecked){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("/users/" + getUser().getUser_id() + "/is_ringtone_enabled/", true);
                    getBaseActivity().getDatabase().updateChildren(map, (databaseError, databaseReference) -> {
                        AppPref.getInstance(getActivity()).put(AppPref.Key.SETTING_RING_TONE, true);

                    });
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("/users/" + getUser().getUser_id() + "/is_ringtone_enabled/", false);
                    getBaseActivity().getDatabase().updateChildren(map, (databaseError, databaseReference) -> {
                        AppPref.getInstance(getActivity()).put(AppPref.Key.SETTING_RING_TONE, false);

                    });
                }
                break;
            // Same pattern for the light switch: key is_light_enabled, preference
            // SETTING_LED_LIGHT.
            case R.id.check_light:
                if (isChecked){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("/users/" + getUser().getUser_id() + "/is_light_enabled/", true);
                    getBaseActivity().getDatabase().updateChildren(map, (databaseError, databaseReference) -> {
                        AppPref.getInstance(getActivity()).put(AppPref.Key.SETTING_LED_LIGHT, true);

                    });
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("/users/" + getUser().getUser_id() + "/is_light_enabled/", false);
                    getBaseActivity().getDatabase().updateChildren(map, (databaseError, databaseReference) -> {
                        AppPref.getInstance(getActivity()).put(AppPref.Key.SETTING_LED_LIGHT, false);

                    });
                }
                break;
            // Same pattern for the vibrate switch: key is_vibrate_enabled, preference
            // SETTING_VIBRATE.
            case R.id.check_vibrate:
                if (isChecked){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("/users/" + getUser().getUser_id() + "/is_vibrate_enabled/", true);
                    getBaseActivity().getDatabase().updateChildren(map, (databaseError, databaseReference) -> {
                        AppPref.getInstance(getActivity()).put(AppPref.Key.SETTING_VIBRATE, true);

                    });
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("/users/" + getUser().getUser_id() + "/is_vibrate_enabled/", false);
                    getBaseActivity().getDatabase().updateChildren(map, (databaseError, databaseReference) -> {
                        AppPref.getInstance(getActivity()).put(AppPref.Key.SETTING_VIBRATE, false);

                    });
                }
                break;
        }
    };
}
