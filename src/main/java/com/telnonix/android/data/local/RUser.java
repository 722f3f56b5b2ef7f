/*
 * A contact record that Realm stores and that also serves as a Firebase database model. Fields
 * marked @Exclude stay local: the local name, the conversation id and the auth token. toMap builds
 * the subset that is sent. Static helpers open the default Realm to upsert contacts or a single
 * user, attach a conversation id, and query contacts by id or by search text. Contact upserts also
 * refresh SplashActivity's local-name map. The member lookups scan RMember collections by member
 * id, ignoring case.
 */
package com.telnonix.android.data.local;

import android.text.TextUtils;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.telnonix.android.SplashActivity;
import com.telnonix.android.data.model.TmpUser;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@IgnoreExtraProperties
public class RUser extends RealmObject {
    @Exclude
    @Ignore
    public static final String ID = "user_id";
    @Exclude
    @Ignore
    public static final String NAME = "name";
    @Exclude
    @Ignore
    public static final String PHONE_NUM = "phone_number";
    @Exclude
    @Ignore
    public static final String PROFILE_PIC = "profile_pic";
    @Exclude
    @Ignore
    public static final String STATUS = "status";
    /**
     * Primary key: copyToRealmOrUpdate and every query here match rows on this value, so two RUser
     * objects with the same id collapse into one stored row.
     */
    @PrimaryKey
    private String user_id;
    private String name;
    private String language;
    private String phone_number;
    private String profile_pic;
    private String status;
    private String about_me;
    @Exclude
    private String local_name;
    private boolean is_push_enabled;
    private boolean is_ringtone_enabled;
    private boolean is_vibrate_enabled;
    private boolean is_light_enabled;
    /**
     * Set only on this device. updateOrInsertContacts copies it over from the stored row when an
     * incoming contact has none, so a contact sync does not blank it.
     */
    @Exclude
    private String converstaion_id;

    public String getConverstaion_id() {
        return converstaion_id;
    }

    public void setConverstaion_id(String converstaion_id) {
        this.converstaion_id = converstaion_id;
    }

    /**
     * Persisted in Realm but excluded from the Firebase mapping.
     */
    @Exclude
    private String auth_token;

    public RUser() {
    }

    /**
     * The four notification flags are not set here and start as false.
     */
    public RUser(String user_id, String name, String language, String phone_number, String profile_pic, String status, String about_me , String local_name) {
        this.user_id = user_id;
        this.name = name;
        this.language = language;
        this.phone_number = phone_number;
        this.profile_pic = profile_pic;
        this.status = status;
        this.about_me = about_me;
        this.local_name = local_name;
    }

    /**
     * language and about_me stay null, so upserting an object built this way writes null over any
     * stored values for them.
     */
    public RUser(String user_id, String local_name , String name, String phone_number, String profile_pic, String status) {
        this.user_id = user_id;
        this.local_name = local_name;
        this.name = name;
        this.phone_number = phone_number;
        this.profile_pic = profile_pic;
        this.status = status;
    }

    public boolean is_light_enabled() {
        return is_light_enabled;
    }

    public void setIs_light_enabled(boolean is_light_enabled) {
        this.is_light_enabled = is_light_enabled;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAbout_me() {
        return about_me;
    }

    public void setAbout_me(String about_me) {
        this.about_me = about_me;
    }

    public String getLocal_name() {
        return local_name;
    }

    public void setLocal_name(String local_name) {
        this.local_name = local_name;
    }

    public boolean is_push_enabled() {
        return is_push_enabled;
    }

    public void setIs_push_enabled(boolean is_push_enabled) {
        this.is_push_enabled = is_push_enabled;
    }

    public boolean is_ringtone_enabled() {
        return is_ringtone_enabled;
    }

    public void setIs_ringtone_enabled(boolean is_ringtone_enabled) {
        this.is_ringtone_enabled = is_ringtone_enabled;
    }

    public boolean is_vibrate_enabled() {
        return is_vibrate_enabled;
    }

    public void setIs_vibrate_enabled(boolean is_vibrate_enabled) {
        this.is_vibrate_enabled = is_vibrate_enabled;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }


    /**
     * Only non-empty strings are added, so null and "" are both dropped, and language, about_me,
     * local_name and the flags are never included. Example: a user with only id "u1" and name
     * "Ann" yields {name=Ann, user_id=u1}.
     */
    @Exclude
    public Map<String, Object> toMap() {
        Map<String, Object> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(getName())) {
            hashMap.put(NAME, getName());
        }
        if (!TextUtils.isEmpty(getPhone_number())) {
            hashMap.put(PHONE_NUM, getPhone_number());
        }
        if (!TextUtils.isEmpty(getUser_id())) {
            hashMap.put(ID, getUser_id());
        }
        if (!TextUtils.isEmpty(getProfile_pic())) {
            hashMap.put(PROFILE_PIC, getProfile_pic());
        }
        if (!TextUtils.isEmpty(getStatus())) {
            hashMap.put(STATUS, getStatus());
        }
        return hashMap;
    }


    /**
     * Deferred: nothing runs until subscribed. If the transaction throws, the local-name map is
     * not updated and the Completable signals the error.
     */
    @Exclude
    public static Completable updateOrInsertContacts(List<RUser> contacts) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                // Each subscription opens its own instance on the subscribing thread, and the
                // finally block closes it.
                Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(final Realm realm) {
                            // Rows are matched by user_id, so a repeated id in the list ends with
                            // the later entry's values. The conversation id is stored locally
                            // only, so each stored contact's is kept.
                            for (RUser contact : contacts) {
                                RUser stored = realm.where(RUser.class).equalTo(RUserFields.USER_ID, contact.getUser_id()).findFirst();
                                // Only a missing id is filled in; an incoming non-null
                                // conversation id replaces the stored one.
                                if (stored != null && contact.getConverstaion_id() == null) {
                                    contact.setConverstaion_id(stored.getConverstaion_id());
                                }
                            }
                            realm.copyToRealmOrUpdate(contacts);
                        }
                    });
                    // The screens read the phone's names from this map, filled otherwise only at launch.
                    SplashActivity.putLocalNames(contacts, SplashActivity.localNamesHashmap);
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread and overwrites every field of the row with the
     * same user_id. Unlike updateOrInsertContacts, it does not keep the stored conversation id, so
     * a contact without one clears it.
     */
    @Exclude
    public static void updateOrInsertUser(RUser contact) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(final Realm realm) {
                    realm.copyToRealmOrUpdate(contact);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * The write is queued on Realm's background thread and this method returns before it happens,
     * so the caller's thread must have a Looper. If no row has UserID, nothing is written.
     */
    @Exclude
    public static void updateOrInsertConversationID(String UserID, String converstaion_id) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RUser user = realm.where(RUser.class).equalTo(RUserFields.USER_ID, UserID).findFirst();
                    if (user != null) {
                        user.setConverstaion_id(converstaion_id);
                    }
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    // Returns the last member key that differs from myUserID, or null.
    public static String findOtherUserID(String myUserID, Map<String, RMember> members) {
        String otherUserID = null;
        for (Map.Entry<String, RMember> entry : members.entrySet()) {
            // Every non-matching key overwrites the previous one, so with two other members the
            // result depends on the map's iteration order; an empty map gives null.
            if (!entry.getKey().equalsIgnoreCase(myUserID)) {
                otherUserID = entry.getKey();
            }
        }
        return otherUserID;
    }

    /**
     * Returns the first member whose id differs from myUserID, ignoring case, or null if all match
     * or the list is empty; each member id must be non-null.
     */
    public static RMember findOtherUser(String myUserID, RealmList<RMember> members) {
        RMember user = null;
        for (int i = 0; i < members.size(); i++) {
            if (!members.get(i).realmGet$member_id().equalsIgnoreCase(myUserID)) {
                user = members.get(i);
                break;
            }
        }
        return user;
    }

    /**
     * The mirror of findOtherUser: the first member whose id equals myUserID, ignoring case, or
     * null.
     */
    public static RMember findMyUser(String myUserID, RealmList<RMember> members) {
        RMember user = null;
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).realmGet$member_id().equalsIgnoreCase(myUserID)) {
                user = members.get(i);
                break;
            }
        }
        return user;
    }

    /**
     * Runs on subscription. When no row matches, findFirst returns null and Single.fromCallable
     * turns that into a NullPointerException error. A found object is managed by the Realm opened
     * on the subscribing thread.
     */
    @Exclude

    public static Single<RUser> findUser(final String userId) {
        return Single.fromCallable(new Callable<RUser>() {
            @Override
            public RUser call() throws Exception {
                Realm r = Realm.getDefaultInstance();
                RUser user = r.where(RUser.class).equalTo(RUserFields.USER_ID, userId).findFirst();
                return user;
            }
        });
    }

    /**
     * Matches name or local_name ignoring case, or phone_number case-sensitively; for example,
     * query "ann" matches name "Joanna". The Realm opened here stays open, so the results stay
     * usable and update as rows change.
     */
    @Exclude

    public static RealmResults<RUser> getAllContactsLive(String query) {
        return Realm.getDefaultInstance().where(RUser.class).
                contains(RUser.NAME, query, Case.INSENSITIVE).
                or().contains(RUserFields.LOCAL_NAME, query, Case.INSENSITIVE).
                or().contains(PHONE_NUM, query)
                .findAll();
    }

    /**
     * Every stored contact, unfiltered, as live results on the calling thread's Realm.
     */
    @Exclude
    public static RealmResults<RUser> getAllContactsLive() {
        return Realm.getDefaultInstance().where(RUser.class).findAll();
    }

    /**
     * Passes each row of the search with an empty query to TmpUser.newObject and collects the
     * results in result order.
     */
    @Exclude
    public static List<TmpUser> getTmpUserContacts() {
        List<TmpUser> tmpUserList = new ArrayList<>();
        for (RUser user : RUser.getAllContactsLive("")) {
            tmpUserList.add(TmpUser.newObject(user));
        }
        return tmpUserList;
    }

}
