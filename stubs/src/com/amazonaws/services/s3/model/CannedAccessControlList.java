/* Stand-in for the AWS Android SDK (not served on Maven Central here): uploads are kept on this machine under the app's files dir (see TransferUtility). */
package com.amazonaws.services.s3.model;

public enum CannedAccessControlList {
    Private, PublicRead, PublicReadWrite, AuthenticatedRead
}
