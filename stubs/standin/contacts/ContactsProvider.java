/*
 * Stand-in for the phone's contacts (the device's ContactsContract provider): answers the contacts
 * query and the phone numbers by CONTACT_ID query that utils/ContactFecther makes, from the
 * contacts the start and the tests add with add(name, numbers...).
 */
package standin.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps contacts and their phone rows in two static lists shared by add, clear and query; rows
 * come back in the order they were added, since sortOrder is ignored, unlike the device provider.
 */
public class ContactsProvider extends ContentProvider {

    private static final List<Map<String, Object>> contacts = new ArrayList<>();
    private static final List<Map<String, Object>> phones = new ArrayList<>();

    /** Adds a contact with its phone numbers, as the person would have saved it on the phone. */
    public static synchronized void add(String name, String... numbers) {
        long contactId = contacts.size() + 1;
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put(Contacts._ID, contactId);
        contact.put(Contacts.DISPLAY_NAME, name);
        contacts.add(contact);
        for (String number : numbers) {
            Map<String, Object> phone = new LinkedHashMap<>();
            phone.put(Phone._ID, (long) phones.size() + 1);
            phone.put(Phone.CONTACT_ID, contactId);
            phone.put(Phone.DISPLAY_NAME, name);
            phone.put(Phone.NUMBER, number);
            phones.add(phone);
        }
    }

    /** Removes every contact. */
    public static synchronized void clear() {
        contacts.clear();
        phones.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        synchronized (ContactsProvider.class) {
            List<Map<String, Object>> table;
            if (Contacts.CONTENT_URI.equals(uri)) {
                table = contacts;
            } else if (Phone.CONTENT_URI.equals(uri)) {
                table = phones;
            } else {
                return null;
            }
            String[] columns = table == contacts
                    ? new String[]{Contacts._ID, Contacts.DISPLAY_NAME}
                    : new String[]{Phone._ID, Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER};
            if (projection != null) {
                columns = projection;
            }
            // Selections are "column = ?" terms joined by AND, each taking the next argument.
            List<String> terms = selection == null
                    ? new ArrayList<>() : Arrays.asList(selection.split("(?i)\\s+and\\s+"));
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Map<String, Object> row : table) {
                boolean matches = true;
                for (int i = 0; i < terms.size(); i++) {
                    String column = terms.get(i).replace("=", " ").replace("?", " ").trim();
                    // Values are compared as text, so a column the row lacks reads as the string
                    // null, and only equality terms are understood.
                    matches &= String.valueOf(row.get(column)).equals(selectionArgs[i]);
                }
                if (matches) {
                    Object[] values = new Object[columns.length];
                    for (int c = 0; c < columns.length; c++) {
                        values[c] = row.get(columns[c]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes change nothing here: insert gives null, and delete and update report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
