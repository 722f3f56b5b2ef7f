/*
 * Finds which device contacts are registered users. getContactList filters and deduplicates the
 * phone contacts, getUserFromFirebase loads the users node, and findRegisterUsers matches the two
 * lists by phone number, skipping the caller's own number.
 */
package com.telnonix.android.helpers;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.telnonix.android.data.local.RUser;
import com.telnonix.android.data.model.Contact;
import com.telnonix.android.rxfirebase.RxFirebaseDatabase;
import com.telnonix.android.utils.ContactFecther;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class UserHelper {
    private static final String TAG = "UserHelper";

    /**
     * Drops contacts whose trimmed number is shorter than six characters, so "12345" is dropped
     * and "123456" kept. distinct keeps only the first contact for each exact number string, logs
     * each survivor and collects them into one list.
     */
    public static Single<List<Contact>> getContactList(Context context) {

        return ContactFecther.getContacts(context)
                .filter(contact ->
                        (contact.getPhoneNum() != null && contact.getPhoneNum().trim().length() > 5)
                )
                .distinct(contact -> contact.getPhoneNum())
                .doOnNext(contact -> Log.d("UserHelper", "contact " + contact.getName() + " num " + contact.getPhoneNum()))
                .toList();

    }

    /**
     * Wraps the query on the users child in a Single through
     * RxFirebaseDatabase.observeSingleValueEvent.
     */
    public static Single<DataSnapshot> getUserFromFirebase(DatabaseReference databaseReference) {
        Query usersQuery = databaseReference.child("users");
        return RxFirebaseDatabase.observeSingleValueEvent(usersQuery);
    }

    /**
     * Compares every contact against every snapshot child, so the cost grows with contacts times
     * users. Each contact adds at most one RUser because of the break after its first match. One
     * user can still appear twice if two contacts hold differently written forms of the same
     * number.
     */
    public static List<RUser> findRegisterUsers(List<Contact> contacts, DataSnapshot dataSnapshots,String mobilenumber) {

        List<RUser> results = new ArrayList<>();
        PhoneNumberUtil pnu = PhoneNumberUtil.getInstance();
        PhoneNumberUtil.MatchType mt;

        for (int i = 0; i < contacts.size(); i++) {

            for (DataSnapshot postSnapshot : dataSnapshots.getChildren()) {
                try {
                    RUser rcontact = postSnapshot.getValue(RUser.class);
                    // Compares the strings ignoring case only; a differently formatted form of the
                    // caller's own number is not skipped here.
                    if(rcontact.getPhone_number().equalsIgnoreCase(mobilenumber))//   To ignore IF Phone Number is user own phone number
                        continue;
                    // isNumberMatch parses both strings, so "+1 555 0100" and "5550100" are
                    // compared by their digits rather than their text.
                    mt = pnu.isNumberMatch(rcontact.getPhone_number(), contacts.get(i).getPhoneNum());
                    Log.e("MatchingContacts",  rcontact.getPhone_number() +" vs " + contacts.get(i).getPhoneNum());

                    // Only the exact and national-number matches count; weaker match types such as
                    // a short-number match are not accepted.
                    if ((mt == PhoneNumberUtil.MatchType.NSN_MATCH) || (mt == PhoneNumberUtil.MatchType.EXACT_MATCH)) {
                        // The matched user takes the contact's local display name.
                        rcontact.setLocal_name(contacts.get(i).getName());

                        results.add(rcontact);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        return results;
    }



}
