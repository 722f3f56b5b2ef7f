// Stand-in for Firebase Storage's UploadTask: copies a local file into the storage folder; fails
// when the local file is missing.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private final File source;
    private final File object;

    UploadTask(File source, File object) {
        this.source = source;
        this.object = object;
    }

    @Override
    TaskSnapshot run() throws Exception {
        if (source == null || !source.isFile()) {
            throw new FileNotFoundException("File not found: " + source);
        }
        object.getParentFile().mkdirs();
        Files.copy(source.toPath(), object.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return new TaskSnapshot(Uri.fromFile(object));
    }

    /**
     * This snapshot holds only a file: URI as the download URL, while Firebase's snapshot gives an
     * https URL and also carries metadata and byte counts.
     */
    public static class TaskSnapshot {
        private final Uri downloadUrl;

        TaskSnapshot(Uri downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public Uri getDownloadUrl() {
            return downloadUrl;
        }
    }
}
