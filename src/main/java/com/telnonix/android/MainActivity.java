/*
 * Main screen that mirrors the signed-in user's groups, messages and block entries from Firebase
 * Realtime Database into local Realm storage while it is open. onCreate asks for storage
 * permissions, registers the logout and connectivity receivers, chooses the first fragment, then
 * subscribes to users/<id>/groups and blocks/<id>. Each group key added there leads to a value
 * listener on groups/<key>, which stores the conversation and then opens a child listener on
 * messages/<key>/<language>; each message it receives is inserted locally. Group and message
 * listeners live in static maps keyed by group id, so each group is subscribed once and both
 * logout paths can remove every listener before the user is cleared.
 */
package com.telnonix.android;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telnonix.android.base.FragmentHandlingActivity;
import com.telnonix.android.chat.ChatFragment;
import com.telnonix.android.data.local.RBlockEntries;
import com.telnonix.android.data.local.RMessage;
import com.telnonix.android.data.remote.ApiFactory;
import com.telnonix.android.data.remote.Response;
import com.telnonix.android.di.component.AppComponent;
import com.telnonix.android.profile.ProfileFragment;
import com.telnonix.android.register.LoginActivity;
import com.telnonix.android.utils.RxUtil;
import com.telnonix.android.utils.Utils;
import com.telnonix.android.widget.ActionBar;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import com.telnonix.android.data.local.RConverstation;
import com.telnonix.android.data.local.RUser;

public class MainActivity extends FragmentHandlingActivity {
    private static final String TAG = "MainActivity";

    /**
     * Read by onBackPressed, so that while it is true the first back press closes the search box
     * instead of leaving the screen.
     */
    public static boolean searchopen = false;
    /**
     * Static, so it outlives one activity instance; getGroupDetail checks it so a group already
     * watched is not subscribed twice. The key also rebuilds the groups/<key> path when the
     * listener is removed.
     */
    public static HashMap<String, ValueEventListener> groupListenersMap=new HashMap<>();
    /**
     * Removal rebuilds messages/<key>/<language>, so it only detaches when given the same language
     * that getMessages used when it subscribed.
     */
    public static HashMap<String, ChildEventListener> messagesListenersMap=new HashMap<>();
    public static int fragementSelected = 1;
    /**
     * Set from Utils.checkConnectivityStatus in onCreate and again on every Wi-Fi or connectivity
     * broadcast.
     */
    public static int connectivityStatus;

    @Inject
    ApiFactory apiFactory;
    @BindView(R.id.action_bar)
    ActionBar actionBar;
    /**
     * Holds the registration returned by addChildEventListener so it can be detached later; null
     * means no subscription is held.
     */
    private ChildEventListener userGroupListener;
    private ChildEventListener blockListener;
    Unbinder unbinder;

    @Override
    public void provideInjection(AppComponent appComponent) {
        appComponent.inject(this);
    }


    /**
     * Request code passed with the storage permission request.
     */
    private int REQUEST_PERMISSION = 1231;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        unbinder = ButterKnife.bind(this);
        getMediaPermission();
        // Initial value, taken before any network broadcast arrives.
        connectivityStatus = Utils.checkConnectivityStatus(context);
        initConnectivityListener();

        // With extras, SHOW_PROFILE wins; otherwise the main screen is shown and, if a group_id is
        // present, its chat is pushed on top so back returns to the main screen. A recreated screen
        // (rotation) keeps the fragments it restored.
        Bundle bundle = getIntent().getExtras();
        if (savedInstanceState == null) {
            if (bundle != null) {
                boolean show_profile = bundle.getBoolean("SHOW_PROFILE");
                if(show_profile)
                {
                    replaceFragment(ProfileFragment.newInstance(true, true));
                }
                else
                {
                    replaceFragment(MainFragment.newInstance());
                    if (bundle.containsKey("group_id"))
                        replaceFragmentWithBackstack(ChatFragment.newInstance(bundle.getString("group_id"), null, false));
                }
            } else {
                replaceFragment(MainFragment.newInstance());
            }
        }
        // Both subscriptions use getCurrentUser().getUser_id(), so a user must be set before this
        // activity is created.
        getUserGroups();
        getUserBlocks();

    }

    /**
     * Requests only the storage permissions not yet granted. For example, if read is granted and
     * write is not, the array holds just WRITE_EXTERNAL_STORAGE. Any exception is printed and the
     * screen carries on.
     */
    private void getMediaPermission() {
        try {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                List<String> listPermissionsNeeded = new ArrayList<>();
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                if (!listPermissionsNeeded.isEmpty()) {
                    String[] mStringArray = new String[listPermissionsNeeded.size()];
                    requestPermissions(listPermissionsNeeded.toArray(mStringArray), REQUEST_PERMISSION);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The logout receiver listens only to the in-app "action_logout" broadcast through
     * LocalBroadcastManager, while the connectivity receiver gets system network broadcasts.
     * onDestroy unregisters both.
     */
    private void initConnectivityListener() {
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter("action_logout"));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(mConnectivityReceiver, intentFilter);
    }


    /**
     * Logout triggered by a local broadcast. Unlike actionLogout, it makes no server call and does
     * not wipe Realm; it only detaches listeners, clears the user and opens the login screen.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Listeners must be removed while getCurrentUser() still returns the user, because
            // their paths are built from its id and language; setUser(null) therefore comes after.
            removeAllListeners(getCurrentUser().getLanguage());
            setUser(null);
            finish();
            startActivity(new Intent(context, LoginActivity.class));

        }
    };

    /**
     * Setting the field to null afterwards makes repeated calls no-ops.
     */
    public void removeUserGroupsListener()
    {
        if(userGroupListener!=null)
        {
            getDatabase().child("users").child(getCurrentUser().getUser_id()).child("groups").removeEventListener(userGroupListener);
            userGroupListener=null;
        }
    }

    /**
     * Does nothing for an untracked key. Dropping the map entry lets a later getGroupDetail for
     * the same key subscribe again.
     */
    public void removeGroupListener(String groupKey)
    {
        if(groupListenersMap.containsKey(groupKey))
        {
            getDatabase().child("groups").child(groupKey).removeEventListener(groupListenersMap.get(groupKey));
            groupListenersMap.remove(groupKey);
        }
    }
    public void removeMessagesListener(String groupKey)
    {
        if(messagesListenersMap.containsKey(groupKey))
        {
            getDatabase().child("messages").child(groupKey).child(getCurrentUser().getLanguage()).removeEventListener(messagesListenersMap.get(groupKey));
            messagesListenersMap.remove(groupKey);
        }
    }
    /**
     * The iterations only detach listeners; both maps are cleared once after the loops, so no
     * entry is removed while the maps are being iterated.
     */
    public void removeAllListeners(String language)
    {
        removeUserGroupsListener();
        if(blockListener!=null)
        {
            getDatabase().child("blocks").child(getCurrentUser().getUser_id()).removeEventListener(blockListener);
            blockListener=null;
        }
        Iterator<Map.Entry<String, ValueEventListener>> it = groupListenersMap.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry<String, ValueEventListener> entry = it.next();
            getDatabase().child("groups").child(entry.getKey()).removeEventListener(entry.getValue());
        }
        Iterator<Map.Entry<String, ChildEventListener>> it2 = messagesListenersMap.entrySet().iterator();
        while(it2.hasNext()) {
            Map.Entry<String, ChildEventListener> entry = it2.next();
            getDatabase().child("messages").child(entry.getKey()).child(language).removeEventListener(entry.getValue());
        }
        groupListenersMap.clear();
        messagesListenersMap.clear();
    }

    /**
     * A null snapshot is ignored, and any exception from getGroupDetail is swallowed, so one bad
     * group does not break the groups listener callback.
     */
    public void fetchGroups(DataSnapshot dataSnapshot) {
        if (dataSnapshot != null) {
            try {
                getGroupDetail(dataSnapshot.getKey());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Every child of blocks/<user id> is passed to RBlockEntries as its key plus its value parsed
     * as an integer. A value such as "1" gives 1; a non-numeric value throws NumberFormatException
     * inside the callback. Removing a child unblocks and removes the entry locally.
     */
    private void getUserBlocks() {
        blockListener=getDatabase().child("blocks").child(getCurrentUser().getUser_id()).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                RBlockEntries.markBlock(dataSnapshot.getKey(), Integer.parseInt(dataSnapshot.getValue().toString()));
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                RBlockEntries.markBlock(dataSnapshot.getKey(), Integer.parseInt(dataSnapshot.getValue().toString()));
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                RBlockEntries.unBlockandRemove(dataSnapshot.getKey());
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void getUserGroups() {
        // Firebase calls onChildAdded once for each existing child when the listener attaches,
        // then again for each new one, so every current group is loaded at startup through
        // fetchGroups.
        userGroupListener=getDatabase().child("users").child(getCurrentUser().getUser_id()).child("groups").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                fetchGroups(dataSnapshot);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                String groupKey=dataSnapshot.getKey();
                // No group is stored when the group node was deleted (its conversation is gone
                // already); the two listeners are removed either way.
                RConverstation.findGroup(groupKey).subscribe((group, throwable) -> {
                    if (group != null)
                        group.markLeft(true);
                    removeGroupListener(groupKey);
                    removeMessagesListener(groupKey);
                });
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }


    /**
     * Value listener on one group node, registered only if none exists for the key. The listener
     * is put into the map right after it is added, so later calls for the same key skip the block.
     */
    public void getGroupDetail(String groupKey) {
        if(!groupListenersMap.containsKey(groupKey)) {
            ValueEventListener listener=getDatabase().child("groups").child(groupKey).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        RConverstation group = dataSnapshot.getValue(RConverstation.class);
                       // A missing group node reads as null. The cleanup also removes the group
                       // from users/<id>/groups, which fires onChildRemoved in getUserGroups; its
                       // second remove calls are harmless because both remove methods check the
                       // maps first.
                       if(group == null) {
                          Log.e("Group", "Deleted");
                           fireDatabase.child("users").child(getCurrentUser().getUser_id()).child("groups").child(dataSnapshot.getKey()).removeValue();
                           removeGroupListener(dataSnapshot.getKey());
                           removeMessagesListener(dataSnapshot.getKey());
                           RConverstation.deleteGroupAndMessages(dataSnapshot.getKey());
                       } else {
                           // An update to the group clears the local "left" flag. Flags are reset
                           // only when the remote last_message_time is newer than the stored one
                           // (or the first one).
                           RConverstation.findGroup(group.getGroup_id()).subscribe((group_d, throwable) -> {
                               if(group_d!=null) {
                                   group_d.markLeft(false);
                               }
                               // Example: stored time 100 and remote time 150 resets the flags;
                               // stored 200 and remote 150 does not; a null stored time with
                               // remote 150 resets them.
                               if(group_d!=null && group.getLast_message_time()!=null && (group_d.getLast_message_time()==null || group_d.getLast_message_time()<group.getLast_message_time()))
                               {
                                   group_d.resetFlags();
                               }
                           });
                            // The members list is filled from parseMap before the group is turned
                            // into JSON and stored.
                            group.setMembersList(group.parseMap());

                           JSONObject json = RConverstation.toJson(group);
                          RConverstation.updateOrInsertConversation(json);
                           // For one-to-one groups, the other member's local user record is linked
                           // to this group id. A null group type would throw and be caught below.
                           if (group.getGroup_type().equalsIgnoreCase("one")) {
                              RUser.updateOrInsertConversationID(RUser.findOtherUserID(getCurrentUser().getUser_id(),group.members), group.getGroup_id());
                           }
                           // The message feed starts at the current user's join date in the
                           // members map. If the user is not a member, get returns null, the call
                           // throws, the catch prints it, and no message listener is opened.
                           getMessages(dataSnapshot.getKey(), group.members.get(getCurrentUser().getUser_id()).realmGet$join_date());
                       }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
            groupListenersMap.put(groupKey,listener);
            Log.e("Group Listener",groupKey+" "+listener.toString());
        }

        }



    public void getMessages(String groupID, Long join_date) {
        if(!messagesListenersMap.containsKey(groupID)) {
            // Ordering by "time" and starting at join_date keeps only messages whose time is at or
            // after the join date. For example, join date 1000 receives messages timed 1000 and
            // later. Because of the map check, a later group update does not change the start
            // point of a listener already running.
            Query query=getDatabase().child("messages").child(groupID).child(getCurrentUser().getLanguage()).orderByChild("time").startAt(join_date);
            ChildEventListener listner=query.addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    insertMessage(groupID, dataSnapshot);
                }

                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {
                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
            messagesListenersMap.put(groupID,listner);
            Log.e("Message Listener",groupID+" "+listner.toString());
            }
        }


        /**
         * Each received message is stamped with the local clock at arrival before being stored
         * with the preferences object. Parse or insert failures are printed and the message is
         * skipped.
         */
        public void insertMessage(String groupID, DataSnapshot dataSnapshot) {
            try {
                RMessage message = dataSnapshot.getValue(RMessage.class);
                if (message != null) {
                    message.setDevice_time(System.currentTimeMillis());
                    RMessage.InsertMessage(message, groupID, getPref());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    /**
     * The block listener is detached here but the field is not nulled, which matters only if the
     * block listener is read again after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // A recreated screen adds its own user-group and block listeners; the static group and
        // message listeners stay.
        removeUserGroupsListener();
        if (blockListener != null) {
            getDatabase().child("blocks").child(getCurrentUser().getUser_id()).removeEventListener(blockListener);
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so both calls are wrapped and the failure is printed.
        try {
            context.unregisterReceiver(mConnectivityReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the static connectivityStatus current for as long as this receiver stays registered.
     */
    public BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            connectivityStatus = Utils.checkConnectivityStatus(context);
        }
    };
    @Override
    protected int fragmentContainerId() {
        // Container into which replaceFragment and replaceFragmentWithBackstack place fragments.
        return R.id.fragment_container;
    }

    public ActionBar provideActionBar() {
        return actionBar;

    }

    /**
     * When search is open, back clears the query, hides the search box and resets the flag, and
     * does not navigate.
     */
    @Override
    public void onBackPressed() {
        if (searchopen) {
            actionBar.editSearch.setText("");
            actionBar.hideSearch();
            searchopen = false;
        } else super.onBackPressed();
    }

    /**
     * Local data is torn down only after the server confirms logout. Listeners are removed before
     * setUser(null), because their paths need the current user's id. All Realm data is deleted in
     * one transaction, the instance is closed, and the login screen opens. A false status shows
     * the server message; any thrown error shows "Network timeout", whatever its cause.
     */
    public void actionLogout() {
        showProgress("Please Wait..");
        apiFactory.logout(getCurrentUser().getAuth_token()).compose(RxUtil.applySingleSchedulers())
                .subscribe((response, throwable) -> {
                    hideProgress();
                    if (throwable == null) {
                        if (response.status) {
                            removeAllListeners(getCurrentUser().getLanguage());
                            Realm realm = Realm.getDefaultInstance();
                            realm.executeTransaction(realm1 -> {
                                realm1.deleteAll();
                            });
                            realm.close();
                            setUser(null);
                            context.finish();
                            startActivity(new Intent(context, LoginActivity.class));
                        } else {
                            showError(response.message);
                        }
                    } else {
                        showError("Network timeout");
                    }
                });
    }
}
