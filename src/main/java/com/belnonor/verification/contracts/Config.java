/*
 * Holds the app id, secret, account sid, signature and Android context that configure the library.
 * The five-argument constructor throws InvalidConfigException if any of the four strings is null.
 * The empty constructor leaves every field null, which is why checkValidConfig exists for configs
 * filled through the public fields. Neither check looks at the context, so a null context passes
 * both.
 */
package com.belnonor.verification.contracts;

import android.content.Context;

import com.belnonor.verification.exceptions.InvalidConfigException;

public class Config {
    public String appId;
    public String appSecret;
    public String accountSid;
    public Context context;
    public String signature;

    public Config() {}

    public Config(String appId, String appSecret, String accountSid, Context ctx, String signature) throws InvalidConfigException {
        if(appId == null || appSecret == null || accountSid == null || signature == null){
            throw new InvalidConfigException("Invalid Config passed is invalid. Please check if all fields are passed");
        }else {
            this.appId = appId;
            this.appSecret = appSecret;
            this.accountSid = accountSid;
            this.context = ctx;
            this.signature = signature;
        }
    }

    /**
     * Returns false at the first null among appId, appSecret, signature and accountSid; empty
     * strings pass.
     */
    public boolean checkValidConfig(){
        if(appId == null){
            return false;
        }if(appSecret == null){
            return  false;
        }if(signature == null){
            return  false;
        }if(accountSid == null){
            return false;
        }
        return true;
    }

    public String getAccountSid() {
        return accountSid;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public Context getContext() {
        return context;
    }

    public String getSignature() {
        return signature;
    }

}
