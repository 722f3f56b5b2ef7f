/*
 * Robolectric tests of the static helpers of the Realm model classes, and of how RxStorage reports
 * a failed upload, each starting from TestSupport.freshPhone. The conversation tests build
 * RConverstation objects with conversation() and member() and store them as JSON through
 * updateOrInsertConversationSync. Some results settle later, such as RMessage.InsertMessage writes
 * and live RealmResults, so those checks poll with waitFor.
 */
package com.telnonix.android.data.local;

import android.net.Uri;
import android.os.Looper;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.telnonix.android.SplashActivity;
import com.telnonix.android.TestSupport;
import com.telnonix.android.rxfirebase.RxStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;
import io.realm.RealmResults;

import static com.telnonix.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: the data layer's own rules on the local store (and on uploads to storage). */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    @Before
    public void setUp() {
        TestSupport.freshPhone();
    }

    @Test
    public void markBlockUpsertsOneRowAndUnblockRemovesIt() {
        // Marking the same user twice must update one row: the second status, 1, replaces the
        // first, 2.
        RBlockEntries.markBlock("u2", 2);
        RBlockEntries.markBlock("u2", 1);
        List<RBlockEntries> rows = Realm.getDefaultInstance().where(RBlockEntries.class).findAll();
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getBlock_status());

        RBlockEntries.unBlockandRemove("u2");
        assertEquals(0, Realm.getDefaultInstance().where(RBlockEntries.class).findAll().size());
    }

    @Test
    public void conversationsAreStoredMergedQueriedAndDeleted() {
        // The local-name map gives u3 the local name "Cee" when u3 is stored as a member.
        SplashActivity.localNamesHashmap.put("u3", "Cee");
        RConverstation.updateOrInsertConversationSync(RConverstation.toJson(
                conversation("g1", "Alpha", 3000L, member("u1", "Ann"), member("u2", "Bob"))));
        RConverstation g1 = find("g1");
        assertEquals("Alpha", g1.getGroup_name());
        // findOtherUser returns the member other than u1, which here is Bob.
        assertEquals("Bob", RUser.findOtherUser("u1", g1.getMembersList()).getName());

        // A later JSON with a new name and members merges into the stored one; what it lacks stays.
        RConverstation renamed = conversation("g1", "Alpha 2", null, member("u1", "Ann"), member("u3", "Cid"));
        // The new JSON has a null last_message_time; the stored 3000 survives, and g1, a managed
        // object, shows the merged values without a new query.
        RConverstation.updateOrInsertConversationSync(RConverstation.toJson(renamed));
        assertEquals("Alpha 2", g1.getGroup_name());
        assertEquals(Long.valueOf(3000L), g1.getLast_message_time());
        // After the merge, u3 replaces u2 as the other member and carries the local name from the
        // map.
        assertEquals("Cee", RUser.findOtherUser("u1", g1.getMembersList()).getLocal_name());

        RConverstation.updateOrInsertConversationSync(RConverstation.toJson(
                conversation("g2", "Beta", 5000L, member("u1", "Ann"), member("u4", "Dan"))));
        RConverstation.updateOrInsertConversationSync(RConverstation.toJson(
                conversation("g3", "Gamma", 9000L, member("u1", "Ann"))));
        find("g3").markDeleted(true);
        // An empty filter returns every conversation not marked deleted; the test polls because
        // the results may fill in later.
        RealmResults<RConverstation> all = RConverstation.getAllConversation("");
        waitFor(() -> all.size() == 2);
        // The order is by last message time, newest first: g2 at 5000 before g1 at 3000.
        assertEquals("g2", all.get(0).getGroup_id());
        assertEquals("g1", all.get(1).getGroup_id());
        // "dan" matches the member name Dan, so the search ignores case; "cee" below matches a
        // local name.
        RealmResults<RConverstation> byMember = RConverstation.getAllConversation("dan");
        assertEquals(1, byMember.size());
        assertEquals("g2", byMember.get(0).getGroup_id());
        assertEquals("g1", RConverstation.getAllConversation("cee").get(0).getGroup_id());

        RMessage.InsertMessage(new RMessage("m1", "g2", "u4", "hi", RMessage.TEXT, null), "g2");
        waitFor(() -> RMessage.findMessage("m1") != null);
        // Deleting g2 also removes m1, its message.
        RConverstation.deleteGroupAndMessages("g2");
        assertNull(find("g2"));
        assertNull(RMessage.findMessage("m1"));
    }

    @Test
    public void searchLeavesDeletedConversationsOut() {
        RConverstation.updateOrInsertConversationSync(RConverstation.toJson(conversation("g1", "Alpha", null, member("u1", "Ann"), member("u2", "Bob"))));
        find("g1").markDeleted(true);
        assertEquals(0, RConverstation.getAllConversation("bob").size());
    }

    @Test
    public void failedUploadAfterTheSubscriberLeftReportsNothing() {
        List<Throwable> undeliverable = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(undeliverable::add);
        try {
            TestSupport.idle();
            // The file does not exist, so the upload fails.
            Disposable upload = RxStorage.putFile(FirebaseStorage.getInstance().getReference().child("attachments/a"),
                    Uri.fromFile(new File("no-such-photo.jpg")), new StorageMetadata.Builder().build()).subscribe(event -> { }, error -> { });
            // The failure is on its way to the main thread when the subscriber leaves.
            long end = System.currentTimeMillis() + 10000;
            // The loop spins for up to 10 s until the main looper has queued work, that is, until
            // the failure is posted.
            while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
                Thread.yield();
            }
            // The subscriber leaves before the queued failure runs.
            upload.dispose();
            TestSupport.idle();
            // An empty list means no error reached RxJava's global handler as undeliverable.
            assertEquals(new ArrayList<Throwable>(), undeliverable);
        } finally {
            // The global handler is reset even when an assertion fails, so later tests keep the
            // default handler.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void insertMessageCountsUnreadPerConversationOnce() {
        RConverstation.updateOrInsertConversationSync(RConverstation.toJson(conversation("g1", "Alpha", null, member("u1", "Ann"))));
        RConverstation.updateOrInsertConversationSync(RConverstation.toJson(conversation("g2", "Beta", null, member("u1", "Ann"))));
        RMessage.InsertMessage(new RMessage("m1", "g1", "u2", "one", RMessage.TEXT, null), "g1");
        RMessage.InsertMessage(new RMessage("m2", "g1", "u2", "two", RMessage.TEXT, null), "g1");
        RMessage.InsertMessage(new RMessage("m3", "g2", "u2", "three", RMessage.TEXT, null), "g2");
        // m1 is inserted a second time with a new time; the wait below ends when that update is
        // stored.
        RMessage again = new RMessage("m1", "g1", "u2", "one", RMessage.TEXT, null);
        again.setTime(123L);
        RMessage.InsertMessage(again, "g1");
        waitFor(() -> RMessage.findMessage("m1") != null && Long.valueOf(123L).equals(RMessage.findMessage("m1").getTime()));
        // g1 counts 2 unread, not 3, so the repeated m1 was not counted again; g2 counts its one
        // message.
        assertEquals(Long.valueOf(2), find("g1").getUnread_counter());
        assertEquals(Long.valueOf(1), find("g2").getUnread_counter());
        assertEquals(3, Realm.getDefaultInstance().where(RMessage.class).findAll().size());
    }

    private static RConverstation find(String id) {
        return Realm.getDefaultInstance().where(RConverstation.class).equalTo("group_id", id).findFirst();
    }

    private static RMember member(String id, String name) {
        // Every member gets join date 1000 and null for the last two fields.
        return new RMember(id, 1000L, name, null, null);
    }

    /** A group as MainActivity parses groups/<id>: its fields and its members map. */
    private static RConverstation conversation(String id, String name, Long lastTime, RMember... members) {
        RConverstation conv = new RConverstation(id, RConverstation.GROUP, "u1", name, null, null);
        conv.setLast_message_time(lastTime);
        for (RMember m : members) {
            conv.members.put(m.getMember_id(), m);
        }
        // The members list is built from the members map, so both forms hold the same members.
        conv.setMembersList(conv.parseMap());
        return conv;
    }
}
