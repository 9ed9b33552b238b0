/* Stand-in for the AWS Android SDK (not served on Maven Central here): uploads are kept on this machine under the app's files dir and sent to their S3 address (see TransferUtility). */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps "uploaded" objects on this machine: bucket b, key k is the file files/s3/b/k of the app.
 * Uploads copy the file there (after upload has returned, on a thread of their own), downloads copy it back. Uploads are also sent (PUT) to their S3 address,
 * https://bucket.s3.amazonaws.com/key, as the SDK does; the JVM's https proxy takes them to the stand-in server,
 * which answers the app's GETs of that address with them (stub.server.S3Routes).
 */
public class TransferUtility {
    private static final AtomicInteger IDS = new AtomicInteger();
    /** The thread that runs the uploads, one after another. */
    private static final ExecutorService TRANSFERS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "TransferUtility");
        thread.setDaemon(true);
        return thread;
    });
    private final Context context;
    private final String defaultBucket;

    TransferUtility(Context context, String defaultBucket) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.defaultBucket = defaultBucket;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Where the object bucket/key is kept. */
    public static File storedObject(Context context, String bucket, String key) {
        return new File(new File(context.getFilesDir(), "s3/" + bucket), key);
    }

    public TransferObserver upload(String key, File file) {
        return upload(defaultBucket, key, file);
    }

    public TransferObserver upload(String bucket, String key, File file) {
        return upload(bucket, key, file, CannedAccessControlList.Private);
    }

    /** Returns at once, as the SDK does: the copy and the PUT run afterwards on the transfer thread, then the observer hears how it ended. */
    public TransferObserver upload(String bucket, String key, File file, CannedAccessControlList acl) {
        TransferObserver observer = new TransferObserver(IDS.incrementAndGet(), file, TransferState.WAITING, null);
        TRANSFERS.execute(() -> {
            try {
                copyFile(file, storedObject(context, bucket, key));
                HttpURLConnection put = (HttpURLConnection) new URL("https://" + bucket + ".s3.amazonaws.com/" + key).openConnection();
                put.setRequestMethod("PUT");
                put.setDoOutput(true);
                put.setFixedLengthStreamingMode(file.length());
                try (OutputStream out = put.getOutputStream()) {
                    Files.copy(file.toPath(), out);
                }
                if (put.getResponseCode() / 100 != 2) throw new IOException("PUT " + put.getURL() + ": " + put.getResponseCode());
                put.disconnect();
                observer.finish(TransferState.COMPLETED, null);
            } catch (IOException | RuntimeException e) {
                observer.finish(TransferState.FAILED, e);
            }
        });
        return observer;
    }

    public TransferObserver download(String bucket, String key, File file) {
        return copy(storedObject(context, bucket, key), file, file);
    }

    public TransferObserver download(String key, File file, TransferListener listener) {
        TransferObserver observer = download(defaultBucket, key, file);
        observer.setTransferListener(listener);
        return observer;
    }

    private static TransferObserver copy(File from, File to, File shown) {
        int id = IDS.incrementAndGet();
        try {
            copyFile(from, to);
            return new TransferObserver(id, shown, TransferState.COMPLETED, null);
        } catch (IOException | RuntimeException e) {
            return new TransferObserver(id, shown, TransferState.FAILED, e);
        }
    }

    private static void copyFile(File from, File to) throws IOException {
        File dir = to.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }

    public static class Builder {
        private Context context;
        private String defaultBucket;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder s3Client(AmazonS3 s3Client) {
            return this;
        }

        public Builder defaultBucket(String bucket) {
            this.defaultBucket = bucket;
            return this;
        }

        public TransferUtility build() {
            return new TransferUtility(context, defaultBucket);
        }
    }
}
