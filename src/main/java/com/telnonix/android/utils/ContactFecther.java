/*
 * Reads the device address book into an RxJava Flowable of Contact items, one for each phone
 * number. Each contact row triggers a second query for its phone rows. Cursors are closed as the
 * scan proceeds or when an exception ends it.
 */
package com.telnonix.android.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.telnonix.android.data.model.Contact;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class ContactFecther {

    /**
     * RxJava method for fetching contact details
     *
     * @return returns the {@link Flowable<Contact>}
     */
    public static Flowable<Contact> getContacts(Context context) {
        // The queries run on the subscribing thread when a subscriber arrives; BUFFER keeps every
        // emitted Contact until the consumer requests it.
        return Flowable.create(emitter -> {
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            Cursor phoneCursor = null;
            try {
                // A null cursor, meaning no provider result, completes the stream empty instead of
                // failing it.
                if (cursor == null) {
                    if (!emitter.isCancelled()) {
                        emitter.onComplete();
                    }
                    return;
                }

                // Checking isCancelled on every row stops the scan soon after the subscriber
                // disposes.
                while (cursor.moveToNext() && !emitter.isCancelled()) {
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // Phone rows are matched by CONTACT_ID, so a contact with two numbers yields
                    // two Contacts and a contact with no numbers yields none.
                    phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

                    if (phoneCursor != null) {
                        while (phoneCursor.moveToNext() && !emitter.isCancelled()) {
                            String name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            Log.e("Name ", name);
                            String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            Log.e("Number ", phoneNumber);
                            emitter.onNext(new Contact(name, phoneNumber));
                        }
                    }

                    // Closed for each contact so that only one phone cursor is open at a time.
                    if (phoneCursor != null) {
                        phoneCursor.close();
                    }
                }

                if (cursor != null) {
                    cursor.close();
                }

                if (!emitter.isCancelled()) {
                    emitter.onComplete();
                }
            } catch (Exception exception) {
                if (cursor != null) {
                    cursor.close();
                }

                if (phoneCursor != null) {
                    phoneCursor.close();
                }

                if (!emitter.isCancelled()) {
                    emitter.onError(exception);
                }

                exception.printStackTrace();
            }

            emitter.setCancellable(() -> {
                if (cursor != null) {
                    cursor.close();
                }
            });

        }, BackpressureStrategy.BUFFER);
    }
}
