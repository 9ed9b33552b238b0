/*
 * Shows one trip's SR name and opening km reading, downloads the trip's open and close km photos
 * into the public Pictures directory, and lets the user enter a closing km to close the trip.
 * onCreate reads the arguments and starts the downloads. Each DownloadListener loads its saved
 * file into the matching image view when its transfer completes. onViewCreated fills the text
 * views. The verify button checks the closing reading against the opening one and sends a
 * TripCloseRequest, whose outcome reaches handler as a Message; on success the screen either
 * resets to a new AllocationTripFragment or pops the back stack.
 */
package com.selterix.unified_new_arch.veldafen.allocation.screens;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.allocation.models.ExistingTripModel;

import androidx.fragment.app.FragmentTransaction;

import app.ui.S3UploadHelper;
import app.network.ApiRequest;
import app.allocation.trip.TripCloseRequest;
import app.allocation.trip2.AllocationTripFragment;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.ui2.DialogHelper;

import java.io.File;
import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * Views are assigned by the generated SRDetailsFragment_ViewBinding when onCreateView binds, and
 * that binding's unbind sets them back to null; the fields are public so the binding class can
 * write them directly.
 */
public class SRDetailsFragment extends VersionCheckFragment {

    @BindView(R.id.fragment_srdetails_name_tv)
    public TextView fragmentSrdetailsNameTv;
    @BindView(R.id.fragment_srdetails_openkm_tv)
    public TextView fragmentSrdetailsOpenkmTv;
    @BindView(R.id.fragment_srdetails_openkm_iv)
    public ImageView fragmentSrdetailsOpenkmIv;
    @BindView(R.id.fragment_srdetails_closekm_et)
    public EditText fragmentSrdetailsClosekmEt;
    @BindView(R.id.fragment_srdetails_verify_btn)
    public Button fragmentSrdetailsVerifyBtn;
    @BindView(R.id.fragment_sr_close_trip_tv)
    public TextView fragmentSrPelreNexTv;
    @BindView(R.id.fragment_srdetails_closekm_iv)
    public ImageView fragmentSrdetailsClosekmIv;


    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Compared case-insensitively with "FromDialog" in showTripDetails to decide whether the
     * close-trip text view is shown.
     */
    public String source;
    public ExistingTripModel tripModel;

    /**
     * Holds the "success" string from the latest handler message and is used as the snackbar text
     * on both the success and failure paths.
     */
    public String successMessage;

    /**
     * Each download call replaces this field, so after onCreate starts both downloads it refers to
     * the utility fetched by the last one.
     */
    public TransferUtility transferUtility;

    /**
     * Object key taken from the URL path without its leading slash; it also names the local file
     * under Pictures, so DownloadListener can rebuild the same path.
     */
    public String openKmFileName;
    public String closeKmFileName;

    /**
     * DownloadListener calls this through SRDetailsFragment.this, so the file name is read when
     * the transfer completes rather than when it starts.
     */
    public static String getOpenKmFileName(SRDetailsFragment inst) {
        return inst.openKmFileName;
    }

    public static String getCloseKmFileName (SRDetailsFragment inst) {
        return inst.closeKmFileName;
    }


    /**
     * param1 becomes source and is compared with "FromDialog" in showTripDetails, so it must not
     * be null; param2 must not be null either, since onCreate reads its image URLs.
     */
    public static SRDetailsFragment newInstance(String param1, ExistingTripModel param2) {
        SRDetailsFragment fragment = new SRDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putParcelable(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Image downloads start here, before any view exists, so a fast completion could arrive
        // while the image views are still unbound.
        if (getArguments() != null) {
            source = getArguments().getString(ARG_PARAM1);
            tripModel = getArguments().getParcelable(ARG_PARAM2);
            // A photo is downloaded only when its URL is neither null nor empty, so a trip without
            // photos starts no transfer.
            if (tripModel.getOpenKmImageUrl() != null && !tripModel.getOpenKmImageUrl().isEmpty())
                downloadOpenKmImage(tripModel.getOpenKmImageUrl());
            if (tripModel.getCloseKmImageUrl() != null && !tripModel.getCloseKmImageUrl().isEmpty())
                downloadCloseKmImage(tripModel.getCloseKmImageUrl());

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_srdetails, container, false);
        // Binding fills the @BindView fields and attaches onViewClicked to the verify button;
        // showTripDetails in onViewCreated depends on these views being set.
        ButterKnife.bind(this, rootView);


        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        showTripDetails(tripModel);
    }

    public final void showTripDetails(ExistingTripModel tripModel) {
        if (source.equalsIgnoreCase("FromDialog")) {
            fragmentSrPelreNexTv.setVisibility(View.VISIBLE);
        } else {
            fragmentSrPelreNexTv.setVisibility(View.GONE);
        }

        // Appending "" turns the numeric reading into text, and onViewClicked later parses this
        // same text with Integer.parseInt to compare against the closing value.
        fragmentSrdetailsOpenkmTv.setText(tripModel.getOpenKm() + "");
        fragmentSrdetailsNameTv.setText("SR : " + tripModel.getSrName());
    }

    @OnClick(R.id.fragment_srdetails_verify_btn)
    public void onViewClicked() {

        // Empty input shows valid_close_km; otherwise the closing reading must be strictly greater
        // than the opening one. With open 1200, a close of 1200 shows alert_close_km and a close
        // of 1250 sends the request.
        if (!TextUtils.isEmpty ( fragmentSrdetailsClosekmEt.getText ().toString ()) ) {

            if (Integer.parseInt ( (fragmentSrdetailsClosekmEt.getText ().toString ()) ) > Integer.parseInt(fragmentSrdetailsOpenkmTv.getText ().toString ())) {
        tripModel.setCloseKm ( Integer.parseInt ( fragmentSrdetailsClosekmEt.getText ().toString ()) );
                tripModel.setCloseKmImageUrl(tripModel.getOpenKmImageUrl());
        // The request receives this fragment's handler, and its outcome is read in handleMessage
        // by message.what.
        ApiRequest request = new TripCloseRequest ( true, getActivity (), handler );
        try {
            request.sendRequest ( tripModel );
        } catch (JSONException e) {
            e.printStackTrace ();
        }
    } else{
                DialogHelper.showSnackbar ( getContext (), getString ( R.string.error ), getString ( R.string.alert_close_km ), null, null, null, false, true );
    }
    } else {
        DialogHelper.showSnackbar ( getContext (), getString ( R.string.error ), getString ( R.string.valid_close_km ), null, null, null, false, true );
    }
}

    /**
     * what 1 is the success path and what 2 the failure path; both read their text from the
     * "success" key. Other what values are ignored. The two paths pass opposite boolean flags to
     * showSnackbar.
     */
    public Handler handler = new Handler () {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage ( message );
            Bundle data = message.getData ();
            switch (message.what) {
                case 1:
                    // Leaves early when the fragment is detached, because getString and the
                    // activity cast below need an attached fragment.
                    if (getActivity () == null) break;
                    successMessage = data.getString ( "success" );
                    DialogHelper.showSnackbar ( getActivity (), getString ( R.string.error ), successMessage, null, null, null, true, false );
                    if(getActivity ()!=null){
                        // getActivity() is cast to AllocationActivity, so this fragment has to be hosted by
                        // that activity.
                        if(((AllocationActivity)getActivity ()).isPendingReset ()){
                            ((AllocationActivity)getActivity ()).setPendingReset(false);
                            AllocationTripFragment allocationTripFragment = new AllocationTripFragment ();
                            // When a reset is pending, the flag is cleared and the container is
                            // replaced with a fresh AllocationTripFragment, added to the back
                            // stack under its class name; otherwise getFragmentManager().popBackStack() is called instead.
                            FragmentTransaction transaction = getActivity ().getSupportFragmentManager ().beginTransaction ();
                            transaction.replace ( R.id.container, allocationTripFragment );
                            transaction.addToBackStack ( AllocationTripFragment.class.getSimpleName () );
                            transaction.commit ();
                        }else{
                            getFragmentManager ().popBackStack ();
                        }
                    }
                    break;
                // The failure path only shows the message and does not navigate, so the user stays
                // on this screen and can correct the reading and retry.
                case 2:
                    successMessage = data.getString ( "success" );
                    DialogHelper.showSnackbar ( getActivity (), getString ( R.string.error ), successMessage, null, null, null, false, true );
                    break;
            }
        }
    };


    public final void downloadOpenKmImage(String openKmImageUrl){

        // Group 1 is the scheme, 2 the host, 3 the optional port, and 4 the rest of the URL; the
        // first three are only logged. For a URL whose path is /dir/pic.jpg, group 4 is
        // "/dir/pic.jpg".
        String regex = "(https?://)([^:^/]*)(:\\d*)?(.*)?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(openKmImageUrl);
        matcher.find();

        String bucketName = matcher.group(1);
        String folder = matcher.group(2);
        String glid = matcher.group(3);
        // substring(1) drops the leading slash, so the key in that example becomes "dir/pic.jpg";
        // a key containing slashes therefore places the local file in a subpath of Pictures.
        openKmFileName = matcher.group(4).substring(1);


        Log.d("SRDetailsFragment", "matcher "+bucketName);
        Log.d("SRDetailsFragment", "matcher1 "+folder);
        Log.d("SRDetailsFragment", "matcher2 "+glid);
        Log.d("SRDetailsFragment", "matcher3 "+openKmFileName);

        S3UploadHelper s3UploadHelper = new S3UploadHelper();
        transferUtility = null;
        transferUtility = s3UploadHelper.getLiveTransferUtility ( getActivity() );


        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString() + "/" + openKmFileName);
        Log.d("SRDetailsFragment", "downloadLogFile: "+S3UploadHelper.getLiveBucket ( getActivity ()) + "/" + openKmFileName);
        // This download form takes only a key, so the bucket is the one configured in the
        // TransferUtility. Tag 3 routes completion to the open km image view.
        transferUtility.download(openKmFileName, f,
                new DownloadListener(3));
    }

    public final void downloadCloseKmImage(String closeKmImageUrl){

        String regex = "(https?://)([^:^/]*)(:\\d*)?(.*)?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(closeKmImageUrl);
        matcher.find();

        String bucketName = matcher.group(1);
        String folder = matcher.group(2);
        String glid = matcher.group(3);
        closeKmFileName = matcher.group(4).substring(1);


        Log.d("SRDetailsFragment", "matcher "+bucketName);
        Log.d("SRDetailsFragment", "matcher1 "+folder);
        Log.d("SRDetailsFragment", "matcher2 "+glid);
        Log.d("SRDetailsFragment", "matcher3 "+closeKmFileName);

        S3UploadHelper s3UploadHelper = new S3UploadHelper();
        transferUtility = null;
        transferUtility = s3UploadHelper.getLiveTransferUtility(getActivity ());

        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString() + "/" + closeKmFileName);
        Log.d("SRDetailsFragment", "downloadLogFile: "+S3UploadHelper.getLiveBucket ( getActivity ()) + "/" + closeKmFileName);
        // Mirrors downloadOpenKmImage but records closeKmFileName and uses tag 4, so completion
        // loads into the close km image view.
        transferUtility.download(closeKmFileName, f,
                new DownloadListener(4));
    }



    /**
     * An inner class, so it can reach the fragment's image views and file names through
     * SRDetailsFragment.this.
     */
    public class DownloadListener implements TransferListener, Serializable {

        // 3 = open km image, 4 = close km image
        public final int imageType;

        public DownloadListener(int imageType) {
            this.imageType = imageType;
        }

        @Override
        public void onStateChanged(int id, TransferState state) {
            Log.d("SRDetailsFragment", "onStateChanged: " + id + ", " + state);
            // Only COMPLETED triggers loading; every other state is just logged. The checks for a
            // null activity and null views skip loading when the fragment is detached or its views
            // are not bound.
            if (state == TransferState.COMPLETED) {
                Log.d("SRDetailsFragment", "onStateChanged: "+imageType);
                if (getActivity() == null) return;
                if (imageType == 3 && fragmentSrdetailsOpenkmIv != null) {
                    Picasso.with(getActivity()).load(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            .toString() + "/" + getOpenKmFileName(SRDetailsFragment.this))).into(fragmentSrdetailsOpenkmIv);
                }

                if (imageType == 4 && fragmentSrdetailsClosekmIv != null) {
                   Picasso.with(getActivity()).load(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            .toString() + "/" + getCloseKmFileName(SRDetailsFragment.this))).into(fragmentSrdetailsClosekmIv);

                }
            }
        }

        @Override
        public void onProgressChanged(int id, long current, long total) {

        }

        /**
         * A failed transfer is logged and its message toasted, and the image view is left
         * unchanged.
         */
        @Override
        public void onError(int id, Exception ex) {
            Log.e("SRDetailsFragment", "onError: " + id, ex);
            Toast.makeText(getActivity(),ex.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
}
