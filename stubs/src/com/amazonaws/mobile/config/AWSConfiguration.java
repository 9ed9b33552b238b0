/* Stand-in for the AWS Android SDK (not served on Maven Central here): uploads are kept on this machine under the app's files dir (see TransferUtility). */
package com.amazonaws.mobile.config;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/** Reads res/raw/awsconfiguration.json like the SDK: optJsonObject(key) gives key's section of the chosen configuration. */
public class AWSConfiguration {
    private final JSONObject json;
    private String configuration = "Default";

    public AWSConfiguration(Context context) {
        JSONObject read = new JSONObject();
        int id = context.getResources().getIdentifier("awsconfiguration", "raw", context.getPackageName());
        if (id != 0) {
            try (InputStream in = context.getResources().openRawResource(id)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                read = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException("Failed to read awsconfiguration.json", e);
            }
        }
        json = read;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    public JSONObject optJsonObject(String key) {
        JSONObject section = json.optJSONObject(key);
        return section == null ? null : section.optJSONObject(configuration);
    }
}
