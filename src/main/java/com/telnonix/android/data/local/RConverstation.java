/*
 * Stores one chat conversation, either a group or a one-to-one chat, as a Realm row keyed by
 * group_id, with a preview of the last message in several languages and deleted/left flags. Rows
 * reach Realm as JSON through createOrUpdateObjectFromJson; the two toJson methods build that JSON
 * from an in-memory conversation or from a Firebase snapshot, and toMap builds the nested map
 * form. Members exist in two forms: the members map, which Realm ignores, feeds toMap and
 * parseMap, while the persisted membersList feeds toJson and the name search. Static helpers each
 * open the default Realm, run a transaction or query, and usually close it again.
 */
package com.telnonix.android.data.local;

import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Exclude;
import com.telnonix.android.SplashActivity;

import io.reactivex.Single;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are either unmanaged (built with a constructor) or managed rows returned by queries;
 * the flag helpers below re-query by group_id, so they work from either kind.
 */
public class RConverstation extends RealmObject {
    /**
     * isGroupConvo compares group_type against this value; ONE_TO_ONE or any other type counts as
     * not a group.
     */
    public static final String GROUP = "group";
    public static final String ONE_TO_ONE = "one";
    public static final String GROUP_PIC = "group_pic";

    /**
     * Primary key: createOrUpdateObjectFromJson uses it to decide between updating an existing row
     * and inserting a new one, so every JSON passed in must carry a non-null group_id.
     */
    @PrimaryKey
    @Required
    private String group_id;
    private String group_admin_id;
    private String group_name;
    private String group_pic;
    private String group_type;

    private String group_description;

    private String last_message_ar;
    private String last_message_en;
    private String last_message_es;
    private String last_message_fr;
    private String last_message_pt;
    private Long last_message_reverse_time;
    /**
     * Sort key for getAllConversation, which lists the newest conversations first.
     */
    private Long last_message_time;
    private String last_message_type;
    private String last_message_ur;

    /**
     * Both flags are false on a fresh object; getAllConversation hides rows whose is_deleted is
     * true.
     */
    private boolean is_left;
    private boolean is_deleted;

    @Exclude
    private Long unread_counter;

    /**
     * Realm ignores this map, so it is never persisted; it lives only on the in-memory object and
     * is emptied by nothing here.
     */
    @Ignore
    public Map<String, RMember> members = new HashMap<>();
    @Exclude
    private RealmList<RMember> membersList;

    /**
     * Realm needs a public no-argument constructor to create instances itself.
     */
    public RConverstation() {

    }

    public RConverstation(String group_id, String group_type) {
        setGroup_id(group_id);
        setGroup_type(group_type);
    }

    public RConverstation(String group_id, String group_type, String group_admin_id, String group_name, String group_pic, String group_description) {
        setGroup_id(group_id);
        setGroup_type(group_type);
        setGroup_admin_id(group_admin_id);
        setGroup_name(group_name);
        setGroup_pic(group_pic);
        setGroup_description(group_description);
    }

    /**
     * Does not set last_message_ur or group_description, so both stay null.
     */
    public RConverstation(String group_id, String group_admin_id, String group_name, String group_pic, String group_type, String last_message_ar, String last_message_en, String last_message_es, String last_message_fr, String last_message_pt, Long last_message_reverse_time, Long last_message_time, String last_message_type) {
        setGroup_id(group_id);
        setGroup_admin_id(group_admin_id);
        setGroup_name(group_name);
        setGroup_pic(group_pic);
        setGroup_type(group_type);
        setLast_message_ar(last_message_ar);
        setLast_message_en(last_message_en);
        setLast_message_es(last_message_es);
        setLast_message_fr(last_message_fr);
        setLast_message_pt(last_message_pt);
        setLast_message_reverse_time(last_message_reverse_time);
        setLast_message_time(last_message_time);
        setLast_message_type(last_message_type);
    }

    /**
     * Builds the nested map form: string fields that are null or empty are left out, and members
     * become a map of each member's own toMap output under the same keys. Last-message fields,
     * flags and membersList are not included.
     */
    public Map<Object, Object> toMap() {
        Map<Object, Object> groupDetails = new HashMap<>();
        if (!TextUtils.isEmpty(getGroup_id()))
            groupDetails.put("group_id", getGroup_id());
        if (!TextUtils.isEmpty(getGroup_admin_id()))
            groupDetails.put("group_admin_id", getGroup_admin_id());
        if (!TextUtils.isEmpty(getGroup_name()))
            groupDetails.put("group_name", getGroup_name());
        if (!TextUtils.isEmpty(getGroup_description()))
            groupDetails.put("group_description", getGroup_description());
        if (!TextUtils.isEmpty(getGroup_pic()))
            groupDetails.put("group_pic", getGroup_pic());
        if (!TextUtils.isEmpty(getGroup_type()))
            groupDetails.put("group_type", getGroup_type());
        // With no members the "members" key is absent rather than mapped to an empty map.
        if (!members.isEmpty()) {
            Map<String, Map> memberMap = new HashMap<>();
            for (Map.Entry<String, RMember> entry : members.entrySet()) {
                memberMap.put(entry.getKey(), entry.getValue().toMap());
            }
            groupDetails.put("members", memberMap);
        }
        return groupDetails;
    }

    public String getGroup_description() {
        return group_description;
    }

    public void setGroup_description(String group_description) {
        this.group_description = group_description;
    }

    public Long getUnread_counter() {
        return unread_counter;
    }

    public void setUnread_counter(Long unread_counter) {
        this.unread_counter = unread_counter;
    }

    /**
     * Checks for null first, so a conversation with no type reports false instead of throwing.
     */
    public boolean isGroupConvo() {
        return getGroup_type() != null && getGroup_type().equals(GROUP);
    }

    public boolean is_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    /**
     * Re-reads the managed row by this object's group_id inside a synchronous transaction, so the
     * write lands in Realm even when this object is unmanaged. The row must already exist, because
     * findFirst yields null otherwise.
     */
    public void markDeleted(boolean is_deleted) {
        Realm r = Realm.getDefaultInstance();
        r.executeTransaction(realm -> {
            RConverstation conv = realm.where(RConverstation.class)
                    .equalTo("group_id", getGroup_id())
                    .findFirst();
            conv.setIs_deleted(is_deleted);
        });
        r.close();
    }

    public boolean is_left() {
        return is_left;
    }

    public void setIs_left(boolean is_left) {
        this.is_left = is_left;
    }

    /**
     * Same pattern as markDeleted, for the left flag; the row must exist.
     */
    public void markLeft(boolean is_left) {
        Realm r = Realm.getDefaultInstance();
        r.executeTransaction(realm -> {
            RConverstation conv = realm.where(RConverstation.class)
                    .equalTo("group_id", getGroup_id())
                    .findFirst();
            conv.setIs_left(is_left);
        });
        r.close();
    }

    /**
     * Clears both flags in a single transaction, so no reader sees one flag cleared and the other
     * still set.
     */
    public void resetFlags() {
        Realm r = Realm.getDefaultInstance();
        r.executeTransaction(realm -> {
            RConverstation conv = realm.where(RConverstation.class)
                    .equalTo("group_id", getGroup_id())
                    .findFirst();
            conv.setIs_deleted(false);
            conv.setIs_left(false);
        });
        r.close();
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_admin_id() {
        return group_admin_id;
    }

    public void setGroup_admin_id(String group_admin_id) {
        this.group_admin_id = group_admin_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_pic() {
        return group_pic;
    }

    public void setGroup_pic(String group_pic) {
        this.group_pic = group_pic;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getLast_message_ar() {
        return last_message_ar;
    }

    public void setLast_message_ar(String last_message_ar) {
        this.last_message_ar = last_message_ar;
    }

    public String getLast_message_en() {
        return last_message_en;
    }

    public void setLast_message_en(String last_message_en) {
        this.last_message_en = last_message_en;
    }

    public String getLast_message_es() {
        return last_message_es;
    }

    public void setLast_message_es(String last_message_es) {
        this.last_message_es = last_message_es;
    }

    public String getLast_message_fr() {
        return last_message_fr;
    }

    public void setLast_message_fr(String last_message_fr) {
        this.last_message_fr = last_message_fr;
    }

    public String getLast_message_pt() {
        return last_message_pt;
    }

    public void setLast_message_pt(String last_message_pt) {
        this.last_message_pt = last_message_pt;
    }

    public Long getLast_message_reverse_time() {
        return last_message_reverse_time;
    }

    public void setLast_message_reverse_time(Long last_message_reverse_time) {
        this.last_message_reverse_time = last_message_reverse_time;
    }

    public Long getLast_message_time() {
        return last_message_time;
    }

    public void setLast_message_time(Long last_message_time) {
        this.last_message_time = last_message_time;
    }

    public String getLast_message_type() {
        // Never returns null: a missing type comes back as "", so callers can call equals on it
        // directly. toJson reads the raw field, so a null type stays out of the JSON.
        return last_message_type == null ? "" : last_message_type;
    }

    public void setLast_message_type(String last_message_type) {
        this.last_message_type = last_message_type;
    }

    public String getLast_message_ur() {
        return last_message_ur;
    }

    public void setLast_message_ur(String last_message_ur) {
        this.last_message_ur = last_message_ur;
    }

    /**
     * Maps a language code to its preview field: "fr" returns last_message_fr, and a code with no
     * field such as "de" returns "". The code must not be null, because a switch on a null String
     * throws NullPointerException.
     */
    public String getLastMessage(String languange) {
        switch (languange) {
            case "en":
                return getLast_message_en();
            case "ar":
                return getLast_message_ar();
            case "es":
                return getLast_message_es();
            case "fr":
                return getLast_message_fr();
            case "pt":
                return getLast_message_pt();
            case "ur":
                return last_message_ur;
            default:
                return "";
        }
    }

    public RealmList<RMember> getMembersList() {
        return membersList;
    }

    public void setMembersList(RealmList<RMember> membersList) {
        this.membersList = membersList;
    }

    @Exclude
    public RealmList<RMember> parseMap() {
        RealmList<RMember> users = new RealmList<>();
        for (Map.Entry<String, RMember> entry : members.entrySet()) {
            users.add(entry.getValue());
        }
        return users;
    }

    @Exclude
    public static void updateOrInsertConversation(JSONObject converstations) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransactionAsync(realm1 -> realm1.createOrUpdateObjectFromJson(RConverstation.class, converstations));
        }
    }

    @Exclude
    public static void updateOrInsertConversationSync(JSONObject converstations) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> realm1.createOrUpdateObjectFromJson(RConverstation.class, converstations));
        }
    }

    @Exclude
    public static void resetConversationUnreadMessage(String chatId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                RConverstation converstation = realm1.where(RConverstation.class).equalTo("group_id", chatId).findFirst();
                if (converstation != null) {
                    converstation.setUnread_counter(0L);
                }
            });
        }
    }

    @Exclude
    public static RealmResults<RConverstation> getAllConversation(String query) {
        if (TextUtils.isEmpty(query))
            return Realm.getDefaultInstance().where(RConverstation.class)
                    .equalTo("is_deleted", false)
                    .findAllSortedAsync("last_message_time", Sort.DESCENDING);
        else
            return Realm.getDefaultInstance().where(RConverstation.class)
                    .equalTo("is_deleted", false)
                    .beginGroup()
                    .contains("group_name", query, Case.INSENSITIVE)
                    .or()
                    .contains("membersList.local_name", query, Case.INSENSITIVE)
                    .or()
                    .contains("membersList.name", query, Case.INSENSITIVE)
                    .endGroup()
                    .findAll();
    }


    @Exclude
    public static Single<RConverstation> findGroup(String chatId) {
        return Single.fromCallable(() -> Realm.getDefaultInstance().where(RConverstation.class).equalTo("group_id", chatId).findFirst());
    }

    @Exclude
    public static Single<RConverstation> findGroupStatic(String chatId) {
        return Single.fromCallable(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                RConverstation obj = realm.where(RConverstation.class).equalTo("group_id", chatId).findFirst();
                return realm.copyFromRealm(obj);
            }
        });
    }

    @Exclude
    public static void deleteAllGroupMessages(String chatId) {
        Realm r = Realm.getDefaultInstance();
        r.executeTransaction(realm -> {
            RealmResults<RMessage> items = realm.where(RMessage.class).equalTo("group_id", chatId).findAll();
            items.deleteAllFromRealm();
        });
        r.close();
    }

    @Exclude
    public static void deleteGroupAndMessages(String groupId) {
        Realm r = Realm.getDefaultInstance();
        r.executeTransaction((Realm realm) -> {
            RealmResults<RConverstation> item = realm.where(RConverstation.class).equalTo("group_id", groupId).findAll();
            item.deleteAllFromRealm();
            RealmResults<RMessage> items = realm.where(RMessage.class).equalTo("group_id", groupId).findAll();
            items.deleteAllFromRealm();
        });
        r.close();
    }

    @Exclude
    public void addDummyMessage(RMessage message) {
        Realm r = Realm.getDefaultInstance();
        r.executeTransaction((realm) -> {
            this.setLast_message_ar(message.getMessage());
            this.setLast_message_en(message.getMessage());
            this.setLast_message_fr(message.getMessage());
            this.setLast_message_pt(message.getMessage());
            this.setLast_message_es(message.getMessage());
            this.last_message_ur = message.getMessage();
            this.setLast_message_time(message.getTime());
            this.setIs_deleted(false);
        });
        r.close();
    }

    /**
     * Produces JSON whose keys match the field names, ready for createOrUpdateObjectFromJson. Null
     * or empty values are skipped, so on an update the columns for those keys are left as stored
     * rather than blanked. Flags and unread_counter are never written. A JSONException is printed,
     * and the object built so far is returned.
     */
    public static JSONObject toJson(RConverstation conv) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(conv.getGroup_id()))
                jsonObject.put("group_id", conv.getGroup_id());
            if (!TextUtils.isEmpty(conv.getGroup_admin_id()))
                jsonObject.put("group_admin_id", conv.getGroup_admin_id());
            if (!TextUtils.isEmpty(conv.getGroup_name()))
                jsonObject.put("group_name", conv.getGroup_name());
            if (!TextUtils.isEmpty(conv.getGroup_description()))
                jsonObject.put("group_description", conv.getGroup_description());
            if (!TextUtils.isEmpty(conv.getGroup_pic()))
                jsonObject.put("group_pic", conv.getGroup_pic());
            if (!TextUtils.isEmpty(conv.getGroup_type()))
                jsonObject.put("group_type", conv.getGroup_type());
            if (!TextUtils.isEmpty(conv.getLast_message_ar()))
                jsonObject.put("last_message_ar", conv.getLast_message_ar());
            if (!TextUtils.isEmpty(conv.getLast_message_en()))
                jsonObject.put("last_message_en", conv.getLast_message_en());
            if (!TextUtils.isEmpty(conv.getLast_message_es()))
                jsonObject.put("last_message_es", conv.getLast_message_es());
            if (!TextUtils.isEmpty(conv.getLast_message_fr()))
                jsonObject.put("last_message_fr", conv.getLast_message_fr());
            if (!TextUtils.isEmpty(conv.getLast_message_pt()))
                jsonObject.put("last_message_pt", conv.getLast_message_pt());
            if (!TextUtils.isEmpty(conv.getLast_message_ur()))
                jsonObject.put("last_message_ur", conv.getLast_message_ur());
            if (!TextUtils.isEmpty(conv.getGroup_type()))
                jsonObject.put("group_type", conv.getGroup_type());

            if (conv.getLast_message_time() != null)
                jsonObject.put("last_message_time", conv.getLast_message_time());
            if (conv.getLast_message_reverse_time() != null)
                jsonObject.put("last_message_reverse_time", conv.getLast_message_reverse_time());
            // Reads the raw field rather than the getter, so an unset type is omitted instead of
            // being sent as "".
            if (conv.last_message_type != null)
                jsonObject.put("last_message_type", conv.last_message_type);

            // membersList must be non-null here; an empty list leaves the "membersList" key out.
            if (!conv.getMembersList().isEmpty()) {
                JSONArray membersListJson = new JSONArray();
                for (RMember m : conv.getMembersList()) {
                    JSONObject objM = new JSONObject();
                    if (!TextUtils.isEmpty(m.getMember_id()))
                        objM.put("member_id", m.getMember_id());
                    if (m.getJoin_date() != null)
                        objM.put("join_date", m.getJoin_date());
                    if (!TextUtils.isEmpty(m.getProfile_pic()))
                        objM.put("profile_pic", m.getProfile_pic());
                    if (!TextUtils.isEmpty(m.getName()))
                        objM.put("name", m.getName());
                    if (!TextUtils.isEmpty(m.getStatus()))
                        objM.put("status", m.getStatus());
                    // Adds the locally saved contact name from the static map in SplashActivity,
                    // keyed by member_id, only when that map is present, non-empty and holds an
                    // entry for this member. The stored local_name is what the search in
                    // getAllConversation matches.
                    if (SplashActivity.localNamesHashmap != null && !SplashActivity.localNamesHashmap.isEmpty() && !TextUtils.isEmpty(m.getMember_id())) {
                        if (SplashActivity.localNamesHashmap.containsKey(m.getMember_id())) {
                            objM.put("local_name", SplashActivity.localNamesHashmap.get(m.getMember_id()));
                        }
                    }
                    membersListJson.put(objM);
                }
                jsonObject.put("membersList", membersListJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Converts a Firebase group snapshot into the same JSON shape as the other toJson. It copies
     * only the group id, admin, name, picture and type, and values go in exactly as getValue
     * returns them. The "members" child, a set of keyed children, is flattened into a
     * "membersList" array, so the member keys are dropped.
     */
    public static JSONObject toJson(DataSnapshot data) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (data.hasChild("group_id"))
                jsonObject.put("group_id", data.child("group_id").getValue());
            if (data.hasChild("group_admin_id"))
                jsonObject.put("group_admin_id", data.child("group_admin_id").getValue());
            if (data.hasChild("group_name"))
                jsonObject.put("group_name", data.child("group_name").getValue());
            if (data.hasChild("group_pic"))
                jsonObject.put("group_pic", data.child("group_pic").getValue());
            if (data.hasChild("group_type"))
                jsonObject.put("group_type", data.child("group_type").getValue());

            if (data.hasChild("members")) {
                JSONArray memberList = new JSONArray();
                // Each member keeps only join_date, member_id, name and profile_pic; status and
                // local_name are not copied from the snapshot.
                for (DataSnapshot mData : data.child("members").getChildren()) {
                    JSONObject objM = new JSONObject();
                    if (mData.hasChild("join_date"))
                        objM.put("join_date", mData.child("join_date").getValue());
                    if (mData.hasChild("member_id"))
                        objM.put("member_id", mData.child("member_id").getValue());
                    if (mData.hasChild("name"))
                        objM.put("name", mData.child("name").getValue());
                    if (mData.hasChild("profile_pic"))
                        objM.put("profile_pic", mData.child("profile_pic").getValue());
                    memberList.put(objM);
                }
                jsonObject.put("membersList", memberList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


}
