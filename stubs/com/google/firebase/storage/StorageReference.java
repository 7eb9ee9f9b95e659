/* Stand-in for Firebase Storage (not served here): a path in the bucket, whose object is the file of that path under bucket/. */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** The reference at a relative path below this one; empty and repeated slashes are dropped. */
    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            if (joined.length() > 0) joined.append('/');
            joined.append(part);
        }
        return new StorageReference(joined.toString());
    }

    public String getPath() {
        return "/" + path;
    }

    /** The object's bytes, read on the calling thread; fails when it is missing or larger than the maximum. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
        try (InputStream in = FirebaseStorage.class.getResourceAsStream("bucket/" + path)) {
            if (path.isEmpty() || in == null) throw new FileNotFoundException("Object does not exist at location: " + getPath());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                if (out.size() > maxDownloadSizeBytes) throw new IOException("The maximum allowed buffer size was exceeded.");
            }
            source.setResult(out.toByteArray());
        } catch (IOException e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
