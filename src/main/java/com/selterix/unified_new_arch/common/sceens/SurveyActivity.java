/*
 * Loads the survey URL from AppUtils into a WebView with JavaScript enabled. A progress dialog
 * blocks the page while it loads. Load errors close the dialog, are logged as an analytics event
 * and are shown in a toast. Links open inside the same WebView.
 */
package com.selterix.unified_new_arch.common.sceens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.selterix.unified_new_arch.R;

import app.helpers.AppUtils;

public class SurveyActivity extends Activity {

    public WebView webView;
    public ProgressDialog progressDialog;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            // The dialog is created only when none exists, so repeated page starts during
            // redirects do not stack dialogs. The WebView is disabled until loading ends.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(SurveyActivity.this);
                    progressDialog.setMessage("Loading please wait...");
                    progressDialog.show();
                    webView.setEnabled(false);
                }
            }

            // Nulling the dialog after dismissing it lets the next page load create a fresh one.
            public void onPageFinished(WebView view, String url) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                    webView.setEnabled(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                    webView.setEnabled(true);
                }

                AppUtils.logAnalyticsEvent(SurveyActivity.this.getString(R.string.ga_category_survey), getString(R.string.survey_error),
                        "" + error.toString(), SurveyActivity.this, getString(R.string.survey));

                Toast.makeText(SurveyActivity.this,
                        "Your Internet Connection May not be active Or " + error,
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(AppUtils.getSurveyUrl(this));
    }
}
