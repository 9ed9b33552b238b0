/* Stand-in for the AWS Android SDK (not served on Maven Central here): uploads are kept on this machine under the app's files dir (see TransferUtility). */
package com.amazonaws.services.s3;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Region;

public class AmazonS3Client implements AmazonS3 {
    public AmazonS3Client(AWSCredentialsProvider credentials, Region region) {
    }
}
