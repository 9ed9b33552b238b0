/* Stand-in for the AWS Android SDK (not served on Maven Central here): uploads are kept on this machine under the app's files dir (see TransferUtility). */
package com.amazonaws.mobile.client;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;

public class AWSMobileClient implements AWSCredentialsProvider {
    private static final AWSMobileClient INSTANCE = new AWSMobileClient();

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    /** No sign-in service here: the client is ready at once, and the callback runs on the calling thread. */
    public void initialize(Context context, Callback<UserStateDetails> callback) {
        callback.onResult(new UserStateDetails());
    }

    public void initialize(Context context, AWSConfiguration configuration, Callback<UserStateDetails> callback) {
        callback.onResult(new UserStateDetails());
    }
}
