// Stand-in for Firebase Storage's StorageReference: the path of an object in the storage folder
// of FirebaseStorage.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(segment);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    public UploadTask putFile(Uri uri) {
        return putFile(uri, new StorageMetadata.Builder().build());
    }

    /** Copies the local file (a file: URI, or a bare path) to this object. */
    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        // A content: URI yields no file, so the upload fails; Firebase reads content URIs.
        File source = "file".equals(uri.getScheme()) ? new File(uri.getPath())
                : uri.getScheme() == null ? new File(uri.toString()) : null;
        UploadTask task = new UploadTask(source, file());
        task.start();
        return task;
    }

    /** Copies this object to the local file. */
    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask(file(), destinationFile);
        task.start();
        return task;
    }

    private File file() {
        return new File(FirebaseStorage.folder(), path);
    }
}
