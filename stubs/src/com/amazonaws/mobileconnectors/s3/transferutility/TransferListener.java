/* Stand-in for the AWS Android SDK (not served on Maven Central here): uploads are kept on this machine under the app's files dir (see TransferUtility). */
package com.amazonaws.mobileconnectors.s3.transferutility;

public interface TransferListener {
    void onStateChanged(int id, TransferState state);

    void onProgressChanged(int id, long bytesCurrent, long bytesTotal);

    void onError(int id, Exception ex);
}
