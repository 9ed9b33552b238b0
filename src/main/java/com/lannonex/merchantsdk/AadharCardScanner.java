/*
 * Runs a portrait-only camera barcode scanner. onCreate inflates the layout and places a
 * ZXingScannerView inside the content frame. onResume registers this activity as the result
 * handler and starts the camera, and onPause stops it, so the camera runs only while the screen is
 * in the foreground. A flash button toggles the torch through setFlash, keeping the flashOn field
 * and the button image in step.
 */
package com.lannonex.merchantsdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import app.aadhaar.AadhaarFragment;
import app.aadhaar.DrawableRes;
import app.aadhaar.IdRes;
import app.aadhaar.LayoutIds;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class AadharCardScanner extends Activity implements ZXingScannerView.ResultHandler {
    public ZXingScannerView scannerView;
    public ImageButton flashButton ;
    /**
     * Holds the torch state for toggleflash; it starts false, so the first toggle turns the flash
     * on.
     */
    public boolean flashOn = false;

    public AadharCardScanner() {
        new AadhaarFragment();
    }

    public void setFlash(boolean status) {
        // Needs scannerView, which onCreate assigns; before onCreate has run the field is null.
        scannerView.setFlash(status);
    }
    @Override
    public void onBackPressed()
    {
        finish();
    }


    public void onCLick(View v){
        Toast.makeText(this, "Hello Android", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handleResult(Result result) {
        // Scan results are not processed here.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(LayoutIds.activity_aadhar_scanner);
        FrameLayout frame = (FrameLayout) findViewById(IdRes.content_frame);
        flashButton =(ImageButton)findViewById(IdRes.flashId);
        scannerView = new ZXingScannerView(this);
        frame.addView(scannerView);
        if (getIntent().getSerializableExtra("amnt") != null) {
            String amount = getIntent().getSerializableExtra("amnt").toString();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is registered before startCamera so that decoded results reach handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();

    }
    public void toggleflash(View v)
    {
        if (flashOn == false) {
            flashOn=true;
            setFlash(true);
            flashButton.setBackgroundResource(DrawableRes.flashon);
        } else {
            setFlash(false);
            flashOn=false;
            flashButton.setBackgroundResource(DrawableRes.flashoff);
        }
    }

}
