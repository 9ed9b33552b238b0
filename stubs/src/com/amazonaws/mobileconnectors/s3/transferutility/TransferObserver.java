/* Stand-in for the AWS Android SDK (not served on Maven Central here): uploads are kept on this machine under the app's files dir (see TransferUtility). */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

/** The outcome of a transfer done by TransferUtility; a listener set on it hears IN_PROGRESS, then COMPLETED or FAILED, on the main thread. */
public class TransferObserver {
    private final int id;
    private final File file;
    private final TransferState outcome;
    private final Exception error;

    TransferObserver(int id, File file, TransferState outcome, Exception error) {
        this.id = id;
        this.file = file;
        this.outcome = outcome;
        this.error = error;
    }

    public void setTransferListener(final TransferListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStateChanged(id, TransferState.IN_PROGRESS);
            long size = file.length();
            if (error != null) listener.onError(id, error);
            else listener.onProgressChanged(id, size, size);
            listener.onStateChanged(id, outcome);
        });
    }

    public int getId() {
        return id;
    }

    public TransferState getState() {
        return outcome;
    }

    public String getAbsoluteFilePath() {
        return file.getAbsolutePath();
    }
}
