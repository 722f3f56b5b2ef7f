// Stand-in for Firebase Storage: objects are files in one folder on this machine, the system
// property firebase.storage.dir or else <java.io.tmpdir>/firebase-storage; an object's download
// URL is the file: URI of its file, which getReferenceFromUrl and Picasso both read.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    static File folder() {
        return new File(System.getProperty("firebase.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath())).getAbsoluteFile();
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** The object a download URL names; a URL outside the storage folder is refused. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        String path = uri.getPath();
        String root = folder().getPath() + File.separator;
        if (!"file".equals(uri.getScheme()) || path == null || !path.startsWith(root)) {
            throw new IllegalArgumentException("Not a storage URL: " + fullUrl);
        }
        return getReference().child(path.substring(root.length()));
    }

    /** Nothing is retried here: there is no network between the app and the folder. */
    public void setMaxUploadRetryTimeMillis(long maxTransferRetryMillis) {
    }
}
