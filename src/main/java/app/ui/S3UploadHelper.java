/*
 * Builds an S3 upload chain for each of the live, cargo and log setups. Each chain has an
 * AWSMobileClient as credentials provider, an AmazonS3Client using those credentials and a region
 * from AWSConfiguration, and a TransferUtility bound to that client and a default bucket. Each
 * getter caches its result in an instance field and builds the layer below on first use, so
 * calling a transfer-utility getter is enough. Bucket and region come from the "S3TransferUtility"
 * section, under an environment name picked by a static flag. uploadLogFile uses the log chain to
 * push a file under a per-user, per-hour key.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;

import app.attendance.api.AppConfig;
import app.helpers.AppFlags;
import app.helpers.CommonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;

/*
 * Uploads files to S3 through TransferUtility instances that are built lazily
 * for the live, log and cargo bucket configurations.
 */
public class S3UploadHelper {
    // Each configuration keeps its own transfer utility, S3 client and credentials provider
    public TransferUtility liveTransferUtility;
    public AmazonS3Client liveS3Client;
    public AWSMobileClient liveMobileClient;

    public TransferUtility logTransferUtility;
    public AmazonS3Client logS3Client;
    public AWSMobileClient logMobileClient;


    public TransferUtility cargoTransferUtility;
    public AmazonS3Client cargoS3Client;
    public AWSMobileClient cargoMobileClient;

    public static String getLiveBucket(Context mContext) {

        // Reads S3TransferUtility.<env>.Bucket, where env is "Live" when AppFlags.isEnabled is set
        // and "Stagging" otherwise; a JSONException is printed and null is returned.
        String buckket = null;
        String currentEnv = AppFlags.isEnabled ? "Live" : "Stagging";
        try {
            buckket = new AWSConfiguration(mContext).optJsonObject("S3TransferUtility")
                    .optJSONObject(currentEnv).getString("Bucket");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buckket;
    }

    public static String getCargoBucket(Context mContext) {

        String buckket = null;
        // Here the switch is AppConfig.isLive, not AppFlags, and the live section is named
        // "Cargo".
        String currentEnv = AppConfig.isLive ? "Cargo" : "Stagging";
        try {
            buckket = new AWSConfiguration(mContext).optJsonObject("S3TransferUtility")
                    .optJSONObject(currentEnv).getString("Bucket");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buckket;
    }

    public static String getLogBucket(Context mContext) {

        String buckket = null;
        // The log bucket uses the "Log" section under the same AppFlags switch as the live bucket.
        String currentEnv = AppFlags.isEnabled ? "Log" : "Stagging";
        try {
            buckket = new AWSConfiguration(mContext).optJsonObject("S3TransferUtility")
                    .optJSONObject(currentEnv).getString("Bucket");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buckket;
    }

    /**
     * Starts one asynchronous upload of the file through the log transfer utility. It returns
     * false only if setting the upload up throws; true means the upload was handed to
     * TransferUtility, and progress or failure reaches the caller through listener.
     */
    public static boolean uploadLogFile(Context mContext, String folderName, File file, TransferListener listener) {
        try {
            // A fresh helper is created on each call, so its cached clients and utility are
            // rebuilt for every upload rather than reused.
            TransferUtility tu = new S3UploadHelper().getLogTransferUtility(mContext);
            // The pattern gives the date, an underscore and the hour of day in 1–24 form, so an
            // upload during the 2 p.m. hour gets a name ending in "_14log.txt".
            String fileName = new SimpleDateFormat("yyyyMMdd_k", Locale.US).format(new Date());
            String userId = CommonUtils.getLoggedInUser(mContext).getUserId();
            // The key has the form log/<folderName>/<userId>/<date>_<hour>log.txt. A second upload
            // from the same user and folder within the same hour therefore writes to the same
            // object key.
            String filePath = "log/" + folderName + "/" + userId + "/" + fileName + "log.txt";
            tu.upload(filePath, file).setTransferListener(listener);
            // The logged address is built from the bucket name and key for reference only; the
            // upload does not use it.
            Log.d("LogFileSync", "Uploading At location: https://" + getLogBucket(mContext) + ".s3.amazonaws.com/" + filePath);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * On first use, initializes AWSMobileClient with the default configuration and blocks the
     * caller until initialize reports back. The client is then cached and returned as the
     * credentials provider.
     */
    public final AWSCredentialsProvider getLiveCredentials(Context appContext) {
        if (liveMobileClient == null) {

            // A latch of one turns the callback-based initialize into a blocking call. Both
            // callbacks count it down, so the wait ends on failure as well as success.
            final CountDownLatch latch = new CountDownLatch(1);
            AWSMobileClient.getInstance().initialize(appContext, new Callback<UserStateDetails>() {

                @Override
                public void onResult(UserStateDetails result) {
                    latch.countDown();
                }

                @Override
                public void onError(Exception e) {
                    Log.e("UploadUtils", "onError: ", e);
                    latch.countDown();
                }

            });

            try {
                latch.await();
                // Reached after either callback, so the field is set even when initialize reported
                // an error. An interrupt skips this line, leaving the field null, so this call
                // returns null and the next call starts over.
                liveMobileClient = AWSMobileClient.getInstance();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return liveMobileClient;
    }

    public final AWSCredentialsProvider getCargoCredentials(Context appContext) {
        if (cargoMobileClient == null) {

            // Same blocking pattern as getLiveCredentials, but in live mode initialize receives
            // the "Cargo" configuration, while staging uses the default one.
            final CountDownLatch latch;
            if (AppConfig.isLive) {
                latch = new CountDownLatch(1);
                // Live cargo uploads use the "Cargo" configuration
                AWSConfiguration awsConfiguration = new AWSConfiguration(appContext);
                awsConfiguration.setConfiguration("Cargo");
                AWSMobileClient.getInstance().initialize(appContext, awsConfiguration, new Callback<UserStateDetails>() {

                    @Override
                    public void onResult(UserStateDetails result) {
                        latch.countDown();
                        Log.e("UploadUtils", "onSuccess:");
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e("UploadUtils", "onError: ", e);
                        latch.countDown();
                    }

                });

            } else {
                latch = new CountDownLatch(1);
                AWSMobileClient.getInstance().initialize(appContext, new Callback<UserStateDetails>() {

                    @Override
                    public void onResult(UserStateDetails result) {
                        latch.countDown();
                        Log.e("UploadUtils", "onSuccess:");
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e("UploadUtils", "onError: ", e);
                        latch.countDown();
                    }

                });
            }

            try {
                latch.await();
                cargoMobileClient = AWSMobileClient.getInstance();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return cargoMobileClient;
    }

    public final AWSCredentialsProvider getLogCredentials(Context appContext) {
        // Uses the default configuration, as in getLiveCredentials; the log setup differs only in
        // which field caches the result.
        if (logMobileClient == null) {

            final CountDownLatch latch = new CountDownLatch(1);
            AWSMobileClient.getInstance().initialize(appContext, new Callback<UserStateDetails>() {

                @Override
                public void onResult(UserStateDetails result) {
                    latch.countDown();
                }

                @Override
                public void onError(Exception e) {
                    Log.e("UploadUtils", "onError: ", e);
                    latch.countDown();
                }

            });

            try {
                latch.await();
                logMobileClient = AWSMobileClient.getInstance();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return logMobileClient;
    }

    /**
     * Builds the live client once from the live credentials and the region found under the same
     * environment section as the bucket; later calls return the cached client.
     */
    public AmazonS3 getLiveS3Client(Context appContext) {
        String currentEnv = AppFlags.isEnabled ? "Live" : "Stagging";
        if (liveS3Client == null) {
            String s3Region = null;
            try {
                s3Region = new AWSConfiguration(appContext).optJsonObject("S3TransferUtility")
                        .optJSONObject(currentEnv).getString("Region");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // getLiveCredentials may block here until AWSMobileClient finishes initializing.
            liveS3Client = new AmazonS3Client(getLiveCredentials(appContext), Region.getRegion(s3Region));
        }
        return liveS3Client;
    }

    public final AmazonS3 getCargoS3Client(Context appContext) {
        // The cargo section is keyed off AppConfig.isLive, matching getCargoBucket.
        String currentEnv = AppConfig.isLive ? "Cargo" : "Stagging";
        if (cargoS3Client == null) {
            String s3Region = null;
            try {
                s3Region = new AWSConfiguration(appContext).optJsonObject("S3TransferUtility")
                        .optJSONObject(currentEnv).getString("Region");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Credentials come from the cargo chain, which uses the "Cargo" configuration in live
            // mode.
            cargoS3Client = new AmazonS3Client(getCargoCredentials(appContext), Region.getRegion(s3Region));
        }
        return cargoS3Client;
    }

    public final AmazonS3 getLogS3Client(Context appContext) {
        // The log region comes from the "Log" or "Stagging" section, matching getLogBucket.
        String currentEnv = AppFlags.isEnabled ? "Log" : "Stagging";
        if (logS3Client == null) {
            String s3Region = null;
            try {
                s3Region = new AWSConfiguration(appContext).optJsonObject("S3TransferUtility")
                        .optJSONObject(currentEnv).getString("Region");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            logS3Client = new AmazonS3Client(getLogCredentials(appContext), Region.getRegion(s3Region));
        }
        return logS3Client;
    }

    /*
     * Gets an instance of a S3 transfer utility
     */
    public TransferUtility getLiveTransferUtility(Context appContext) {
        // The first call builds the whole chain: the S3 client, then the credentials (blocking),
        // then the bucket. The default bucket lets upload(key, file) omit a bucket name.
        if (liveTransferUtility == null) {
            TransferUtility.Builder builder = TransferUtility.builder();
            builder.context(appContext);
            builder.s3Client(getLiveS3Client(appContext));
            builder.defaultBucket(getLiveBucket(appContext));
            liveTransferUtility = builder.build();
        }
        return liveTransferUtility;
    }

    public TransferUtility getCargoTransferUtility(Context appContext) {
        // Same lazy build as the live utility, using the cargo client and bucket.
        if (cargoTransferUtility == null) {
            TransferUtility.Builder builder = TransferUtility.builder();
            builder.context(appContext);
            builder.s3Client(getCargoS3Client(appContext));
            builder.defaultBucket(getCargoBucket(appContext));
            cargoTransferUtility = builder.build();
        }
        return cargoTransferUtility;
    }

    public TransferUtility getLogTransferUtility(Context appContext) {
        // Same lazy build for the log chain. uploadLogFile passes only a key, so it relies on the
        // default bucket set here.
        if (logTransferUtility == null) {
            TransferUtility.Builder builder = TransferUtility.builder();
            builder.context(appContext);
            builder.s3Client(getLogS3Client(appContext));
            builder.defaultBucket(getLogBucket(appContext));
            logTransferUtility = builder.build();
        }
        return logTransferUtility;
    }
}
