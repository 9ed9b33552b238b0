package com.belnonor.verification;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.belnonor.verification.contracts.Config;
import com.belnonor.verification.exceptions.ConfigBuilderException;
import com.belnonor.verification.exceptions.InvalidConfigException;

import java.security.MessageDigest;

/**
 * ConfigBuilder class serves to construct a configuration of the SDK from the user calls.
 */
public class ConfigBuilder {

    public String accountSid;

    public String applicationId;

    public String sharedSecretKey;

    public String appSignature;

    public Context context;

    /**
     * Initializes a new instance of ConfigBuilder
     */
    public ConfigBuilder() {
    }

    /**
     * Initialize a new instance of type ConfigBuilder
     *
     * @param applicationId   App ID of your application.
     * @param sharedSecretKey Shared secret key of your applications.
     * @param accountSid      Account Sid of your account.
     * @param context         The context of your application
     */
    public ConfigBuilder(String applicationId, String sharedSecretKey, String accountSid, @NonNull Context context) {
        this.applicationId = applicationId;
        this.sharedSecretKey = sharedSecretKey;
        this.accountSid = accountSid;
        this.context = context;

    }

    /**
     * Adds Account Sid to the SDK Config
     * Setter for AccountSid
     * <p>
     * String: accountSid   String representing Account Sid
     */
    public ConfigBuilder accountSid(String accountSid) {
        // A null argument is rejected here rather than deferred to Build, so the fluent chain
        // fails at the offending call.
        if (accountSid != null) {
            this.accountSid = accountSid;
            return this;
        }
        throw new IllegalArgumentException("accountSid is  null!");

    }

    /**
     * Adds Application Id to the SDK Config
     * Setter for AppId
     * <p>
     * String: applicationId   String representing Application Id
     */
    public ConfigBuilder applicationId(String applicationId) {
        if (applicationId == null) {
            throw new IllegalArgumentException("applicationId is  null!");

        }
        this.applicationId = applicationId;
        return this;
    }

    /**
     * Adds Context to the SDK Config
     * Setter for Context
     * <p>
     * Context: context   Context reference to the application
     */
    public ConfigBuilder context(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context is  null!");

        }
        this.context = context;
        return this;
    }

    /**
     * Same null rule as the other setters; an empty string is accepted and only Config may reject
     * it.
     */
    public ConfigBuilder sharedSecretKey(String sharedSecretKey) {
        if (sharedSecretKey == null) {
            throw new IllegalArgumentException("sharedSecretKey is  null!");
        }
        this.sharedSecretKey = sharedSecretKey;
        return this;
    }

    public Config Build() throws ConfigBuilderException {
        // All four fields must be set, whether through the four-argument constructor or the
        // setters; a missing one fails here before any package lookup.
        if (!(context != null && applicationId != null && sharedSecretKey != null && accountSid != null)) {
            throw new ConfigBuilderException("The config is invalid. Please ensure all necessary fields are set");
        } else {

            //obtain the signature of this app
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

                // Each signature overwrites appSignature, so with several signing certificates
                // only the last one's digest is kept.
                for (Signature signature : packageInfo.signatures) {
                    // "SHA" resolves to SHA-1, so the value is the Base64 of a 20-byte digest, 28
                    // characters with padding.
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                    messageDigest.update(signature.toByteArray());
                    appSignature = Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP);
                }
            } catch (Exception exception) {
                Log.d("nOTP/1.6.0", "Exception Occurred: " + exception.getMessage());
                throw new ConfigBuilderException("Unable to get App's Signature");
            }

            try {
                return new Config(applicationId, sharedSecretKey, accountSid, context, appSignature);
            } catch (InvalidConfigException e) {
                throw new ConfigBuilderException(e.getMessage());
            }
        }
    }

}
