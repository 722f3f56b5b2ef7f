/*
 * Keeps a local Realm table of block states keyed by user id and drives the matching shared state
 * under the Firebase "blocks" node. markBlock upserts a status and unBlockandRemove deletes a row,
 * each in its own transaction on the default Realm. The three Single-returning queries do their
 * Realm work only when subscribed. actionBlock and actionUnBlock write the pair of entries
 * blocks/A/B and blocks/B/A, reading the reverse entry first to choose the values, and report the
 * outcome through OnBlockContact.
 */
package com.telnonix.android.data.local;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.ValueEventListener;
import com.telnonix.android.setting.BlockContactFragment;

import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

public class RBlockEntries extends RealmObject {
    /**
     * Being the primary key, user_id allows at most one row per user, which is why markBlock
     * updates an existing row instead of inserting another.
     */
    @PrimaryKey
    private String user_id;
    private int block_status;

    public RBlockEntries() {
    }

    public RBlockEntries(String user_id, int block_status) {
        this.user_id = user_id;
        this.block_status = block_status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getBlock_status() {
        return block_status;
    }

    public void setBlock_status(int block_status) {
        this.block_status = block_status;
    }

    public static void markBlock(final String user_id, final int block_status) {

        // Each helper opens and closes its own default Realm, so callers need none open; the
        // transaction commits before the close.
        Realm r = Realm.getDefaultInstance();
        r.executeTransaction(realm -> {

            // This is an upsert. For example, markBlock("u1", 1) on an existing row with status 0
            // changes it to 1, and with no row it inserts a new one.
            RBlockEntries rBlockEntries=realm.where(RBlockEntries.class).equalTo("user_id",user_id).findFirst();

            if (rBlockEntries!=null)
                rBlockEntries.setBlock_status(block_status);

            else {
                rBlockEntries=new RBlockEntries(user_id,block_status);

                realm.insert(rBlockEntries);
            }
        });
        r.close();
    }

    public static void unBlockandRemove(final String user_id) {

        Realm r = Realm.getDefaultInstance();
        r.executeTransaction(realm -> {

            RBlockEntries rBlockEntries=realm.where(RBlockEntries.class).equalTo("user_id",user_id).findFirst();

            if (rBlockEntries!=null){
                rBlockEntries.deleteFromRealm();
            }
        });
        r.close();
    }

    @Exclude
    public static Single<RealmResults<RBlockEntries>> findUser(String userId){
        // The query runs on the subscribing thread, and the returned results are live objects of
        // the Realm opened here, so they can be read only on that thread.
        return Single.fromCallable(()->Realm.getDefaultInstance().where(RBlockEntries.class)
                .equalTo(RBlockEntriesFields.USER_ID,userId).findAll());
    }

    @Exclude
    public static Single<RBlockEntries> isUserBlock(String userId){
        // With no row for the id, findFirst returns null, and RxJava 2's fromCallable then ends
        // the Single with an error instead of a value.
        return Single.fromCallable(()-> Realm.getDefaultInstance().where(RBlockEntries.class)
                .equalTo(RBlockEntriesFields.USER_ID,userId).findFirst());
    }

    @Exclude
    public static Single<RealmList<RUser>> getAllBlockedUser(){
        return Single.fromCallable(()->{

            // copyFromRealm puts unmanaged copies in this list, so the users stay readable after
            // the Realm is closed below.
            RealmList<RUser> blockUsers=new RealmList<>();
            Realm realm = Realm.getDefaultInstance();

            RealmResults<RBlockEntries> blockEntries=realm.where(RBlockEntries.class)
                    .equalTo(RBlockEntriesFields.BLOCK_STATUS,1).findAll();

            for (RBlockEntries blockmeber : blockEntries) {

                // A blocked id with no stored RUser (not among the phone's contacts) is left out.
                RUser blockUser = realm.where(RUser.class)
                        .equalTo("user_id", blockmeber.getUser_id()).findFirst();
                if (blockUser != null)
                    blockUsers.add(realm.copyFromRealm(blockUser));
            }
            realm.close();

            return blockUsers;
        });

    }

    @Exclude
    public static void actionBlock(DatabaseReference fireDatabase,RUser myUser, String contact, BlockContactFragment.OnBlockContact onblock) {

        // My own entry is set to 1 before the contact's entry toward me is read.
        fireDatabase.child("blocks").child(myUser.getUser_id()).child(contact).setValue(1);

        fireDatabase.child("blocks").child(contact).child(myUser.getUser_id()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If the contact already blocks me (their entry is 1), both entries stay at 1.
                // Otherwise their entry becomes 2. For example, A blocking B with no prior entries
                // gives blocks/A/B = 1 and blocks/B/A = 2.
                if (dataSnapshot.getValue()!=null && Integer.parseInt(dataSnapshot.getValue().toString())==1){
                    onblock.onBlockSuccess();
                }
                else {

                    fireDatabase.child("blocks").child(contact).child(myUser.getUser_id()).setValue(2);

                    onblock.onBlockSuccess();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Only a failed read reports an error; the results of the setValue writes are not
                // awaited.
                onblock.onError();
            }
        });
    }

    @Exclude
    public static void actionUnBlock(DatabaseReference fireDatabase,RUser myUser,String contactID,BlockContactFragment.OnBlockContact onblock) {

        fireDatabase.child("blocks").child(contactID).child(myUser.getUser_id()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.getValue() != null && Integer.parseInt(dataSnapshot.getValue().toString()) == 2) {

                    fireDatabase.child("blocks").child(myUser.getUser_id()).child(contactID).setValue(null);

                    fireDatabase.child("blocks").child(contactID).child(myUser.getUser_id()).setValue(null);

                    onblock.onBlockSuccess();
                } else if (dataSnapshot.getValue() != null && Integer.parseInt(dataSnapshot.getValue().toString()) == 1) {

                    fireDatabase.child("blocks").child(myUser.getUser_id()).child(contactID).setValue(2);

                    onblock.onBlockSuccess();
                } else {

                    fireDatabase.child("blocks").child(myUser.getUser_id()).child(contactID).setValue(null);

                    fireDatabase.child("blocks").child(contactID).child(myUser.getUser_id()).setValue(null);

                    onblock.onBlockSuccess();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                onblock.onError();
            }
        });
    }

}
