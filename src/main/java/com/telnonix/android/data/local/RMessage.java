package com.telnonix.android.data.local;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.ServerValue;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.telnonix.android.MainActivity;
import com.telnonix.android.utils.AppPref;
import com.telnonix.android.utils.Constants;
import com.telnonix.android.utils.Utils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Realm-stored chat message. message_id is the primary key, and type is one of PHOTO, TEXT or
 * VIDEO. For media, message first holds the remote storage URL and later holds the local file
 * path.
 */
public class RMessage extends RealmObject {
    public final static String PHOTO = "photo";
    public final static String TEXT = "text";
    public final static String VIDEO = "video";

    @PrimaryKey
    @Required
    private String message_id;

    private String group_id;
    private String user_id;
    private String message;
    private String type;
    private String thumbnail_url;
    private Long time;
    private Long device_time;
    private boolean is_downloading;

    public RMessage() {
    }

    public RMessage(String message_id, String group_id, String user_id, String message, String type, String thumbnail_url) {
        this.message_id = message_id;
        this.group_id = group_id;
        this.user_id = user_id;
        this.message = message;
        this.type = type;
        this.thumbnail_url = thumbnail_url;
        // The local clock gives an initial sort time. toMap sends a server timestamp instead, and
        // InsertMessage overwrites the stored time when the same id arrives again.
        time = System.currentTimeMillis();
    }

    /**
     * Builds the payload for the remote database. Null or empty fields are left out rather than
     * written as empty values. time is always the server-side timestamp placeholder, never the
     * local time field, and translated always starts false.
     */
    public Map toMap() {
        Map<String, Object> result = new HashMap<>();
        if (!TextUtils.isEmpty(message_id)) {
            result.put("message_id", message_id);
        }
        if (!TextUtils.isEmpty(group_id)) {
            result.put("group_id", group_id);
        }
        if (!TextUtils.isEmpty(user_id)) {
            result.put("user_id", user_id);
        }
        if (!TextUtils.isEmpty(message)) {
            result.put("message", message);
        }
        if (!TextUtils.isEmpty(type)) {
            result.put("type", type);
        }
        if (!TextUtils.isEmpty(thumbnail_url)) {
            result.put("thumbnail_url", thumbnail_url);
        }
        result.put("time", ServerValue.TIMESTAMP);
        result.put("translated", false);
        return result;
    }

    @Exclude
    public static void InsertMessage(final RMessage rm, final String groupId, final AppPref preferences) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(realm1 -> {
                RMessage message = realm1.where(RMessage.class).equalTo("message_id", rm.getMessage_id()).findFirst();
                if (message == null) {
                    RConverstation conversation = realm1.where(RConverstation.class).equalTo("group_id", groupId).findFirst();
                    if (conversation != null) {
                        Long unread_counter = conversation.getUnread_counter();
                        // A null, zero or negative counter restarts at 1. Otherwise it adds one,
                        // for example 4 becomes 5.
                        conversation.setUnread_counter(unread_counter == null || unread_counter < 1 ? 1 : unread_counter + 1);
                    }
                    realm1.insert(rm);
                    // This runs in the async transaction, so the message is looked up again on the
                    // main thread after a delay. rm itself is unmanaged and would not reflect
                    // later updates.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> checkAndDownload(findMessage(rm.getMessage_id()), preferences), 500);
                } else {
                    message.setTime(rm.getTime());
                }
            });
        } finally {
            // This closes only this thread's instance. The async transaction opens its own
            // instance on a background thread.
            if (realm != null) {
                realm.close();
            }
        }
    }

    @Exclude
    public static void InsertMessage(final RMessage rm, final String groupId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(realm1 -> {
                RMessage message = realm1.where(RMessage.class).equalTo("message_id", rm.getMessage_id()).findFirst();
                if (message == null) {
                    RConverstation conversation = realm1.where(RConverstation.class).equalTo("group_id", groupId).findFirst();
                    if (conversation != null) {
                        Long unread_counter = conversation.getUnread_counter();
                        conversation.setUnread_counter(unread_counter == null || unread_counter < 1 ? 1 : unread_counter + 1);
                    }
                    realm1.insert(rm);
                } else {
                    message.setTime(rm.getTime());
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    // Download modes: 0 = photos only, 1 = videos only, 2 = all
    private static void checkAndDownload(RMessage rMessage, AppPref preferences) {
        // Status 2 uses the mobile-data preference and status 1 uses the wifi preference. Any
        // other status downloads nothing.
        switch (MainActivity.connectivityStatus) {
            case 2:
                // The default of 3 matches no mode, so with nothing saved no media is downloaded
                // automatically.
                int on_data = preferences.getInt(AppPref.Key.DOWNLOAD_ON_DATA, 3);
                if (rMessage.getType().equals(PHOTO)) {
                    if (on_data == 0 || on_data == 2) {
                        // A file already at the path stored in message means it was downloaded
                        // before. The is_downloading flag stops a second concurrent fetch.
                        if (!new File(rMessage.getMessage()).exists()) {
                            if (!rMessage.is_downloading()) {
                                downloadMedia(rMessage);
                            }
                        }
                    }
                } else if (rMessage.getType().equals(VIDEO)) {
                    if (on_data == 1 || on_data == 2) {
                        if (!new File(rMessage.getMessage()).exists()) {
                            if (!rMessage.is_downloading()) {
                                downloadMedia(rMessage);
                            }
                        }
                    }
                }
                break;
            case 1:
                int on_wifi = preferences.getInt(AppPref.Key.DOWNLOAD_ON_WIFI, 3);
                if (rMessage.getType().equals(PHOTO)) {
                    if (on_wifi == 0 || on_wifi == 2) {
                        if (!new File(rMessage.getMessage()).exists()) {
                            if (!rMessage.is_downloading()) {
                                downloadMedia(rMessage);
                            }
                        }
                    }
                } else if (rMessage.getType().equals(VIDEO)) {
                    if (on_wifi == 1 || on_wifi == 2) {
                        if (!new File(rMessage.getMessage()).exists()) {
                            if (!rMessage.is_downloading()) {
                                downloadMedia(rMessage);
                            }
                        }
                    }
                }
                break;
        }
    }

    public static RealmResults<RMessage> getAllConversationMessages(String groupId) {
        Realm realm = Realm.getDefaultInstance();
        // The query is asynchronous, so results start empty and fill in later. The Realm instance
        // stays open because the live results depend on it.
        return realm.where(RMessage.class)
                .equalTo(RMessageFields.GROUP_ID, groupId)
                .findAllSortedAsync(RMessageFields.TIME, Sort.ASCENDING);
    }

    public static RealmResults<RMessage> getAllConversationMessagesSyncDecending(String groupId) {
        Realm realm = Realm.getDefaultInstance();
        // This is a synchronous query with the newest messages first. The instance is left open
        // for the same reason.
        return realm.where(RMessage.class)
                .equalTo(RMessageFields.GROUP_ID, groupId)
                .findAllSorted(RMessageFields.TIME, Sort.DESCENDING);
    }

    public Long getDevice_time() {
        // Falls back to time when no device time was recorded.
        return device_time == null ? time : device_time;
    }

    public void setDevice_time(Long device_time) {
        this.device_time = device_time;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public boolean is_downloading() {
        return is_downloading;
    }

    public void setIs_downloading(boolean is_downloading) {
        this.is_downloading = is_downloading;
    }

    public void markDownloading(boolean downloading) {
        Realm realm = Realm.getDefaultInstance();
        // Setting a field on a managed object requires a write transaction. This only has an
        // effect when called on a managed message.
        realm.executeTransaction(realm1 -> setIs_downloading(downloading));
        realm.close();
    }

    public static void downloadMedia(RMessage rMessage) {
        try {
            FirebaseStorage storage = FirebaseStorage.getInstance();
            // The message field holds the remote storage URL until the file is downloaded
            StorageReference httpsReference = storage.getReferenceFromUrl(rMessage.getMessage());
            File tempFile;
            // Any type other than photo is saved as an mp4 video.
            if (rMessage.getType().equalsIgnoreCase(RMessage.PHOTO)) {
                tempFile = Utils.createTmpFile(Constants.FOLDER_IMAGES, "jpg");
            } else {
                tempFile = Utils.createTmpFile(Constants.FOLDER_VIDEOS, "mp4");
            }
            final String path = tempFile.getPath();
            // This is set before the fetch starts so that concurrent checks skip the message.
            rMessage.markDownloading(true);
            httpsReference.getFile(tempFile).addOnSuccessListener(taskSnapshot -> {
                Log.e("FileDownload", "Done");
                Realm realm = Realm.getDefaultInstance();
                realm.executeTransaction(realm1 -> {
                    rMessage.setIs_downloading(false);
                    // Once the download succeeds, message points to the local file. Because of
                    // this, later existence checks find the file and skip the download.
                    rMessage.setMessage(path);
                });
                realm.close();
            }).addOnFailureListener(exception -> {
                // Clearing the flag allows a later check to retry the download.
                rMessage.markDownloading(false);
                Log.e("FileDownload", exception.getMessage());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static RMessage findMessage(String messageID) {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(RMessage.class).equalTo(RMessageFields.MESSAGE_ID, messageID).findFirst();
    }
}
