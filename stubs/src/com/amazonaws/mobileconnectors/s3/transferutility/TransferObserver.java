/* Stand-in for the AWS Android SDK (not served on Maven Central here): uploads are kept on this machine under the app's files dir (see TransferUtility). */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * A transfer of TransferUtility: a listener set on it hears IN_PROGRESS, then COMPLETED or FAILED, on the main thread,
 * once the transfer has ended (at once if it already has).
 */
public class TransferObserver {
    private final int id;
    private final File file;
    private TransferState outcome;
    private Exception error;
    private TransferListener listener;

    TransferObserver(int id, File file, TransferState outcome, Exception error) {
        this.id = id;
        this.file = file;
        this.outcome = outcome;
        this.error = error;
    }

    public synchronized void setTransferListener(final TransferListener listener) {
        if (listener == null) return;
        this.listener = listener;
        if (outcome != TransferState.WAITING) report();
    }

    /** The transfer has ended: its listener, if one is set yet, hears how. */
    synchronized void finish(TransferState outcome, Exception error) {
        this.outcome = outcome;
        this.error = error;
        if (listener != null) report();
    }

    private void report() {
        final TransferListener listener = this.listener;
        final TransferState outcome = this.outcome;
        final Exception error = this.error;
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

    public synchronized TransferState getState() {
        return outcome;
    }

    public String getAbsoluteFilePath() {
        return file.getAbsolutePath();
    }
}
