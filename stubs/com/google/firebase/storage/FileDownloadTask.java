// Stand-in for Firebase Storage's FileDownloadTask: copies an object out of the storage folder to
// a local file; fails when there is no such object.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    private final File object;
    private final File destination;

    FileDownloadTask(File object, File destination) {
        this.object = object;
        this.destination = destination;
    }

    @Override
    TaskSnapshot run() throws Exception {
        if (!object.isFile()) {
            // Firebase fails with StorageException instead.
            throw new FileNotFoundException("Object does not exist at location: " + object);
        }
        Files.copy(object.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return new TaskSnapshot();
    }

    public static class TaskSnapshot {
    }
}
