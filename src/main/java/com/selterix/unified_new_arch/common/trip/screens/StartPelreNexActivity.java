/*
 * Walks a driver through starting or closing a pickup trip as a series of numbered steps on one
 * screen: pick a vehicle type, pick or type a vehicle number, enter the odometer reading,
 * photograph it, then upload the photo and submit the trip. The trip status read from TripPrefs in
 * onCreate decides the path. The start path begins at vehicle type; the close path goes straight
 * to the closing km, reuses the stored vehicle number and type, and checks the reading against the
 * stored open km. showStep changes which layouts are visible and may start a network request,
 * while validateStep checks input and moves to the next step; clicks, spinner choices, keyboard
 * Done and the search dialog callback all lead into validateStep. Network responses come back
 * through the single Handler handler3, and the fields tripModel, vehicleType, vehicleNo and
 * imageFile carry state from one step to the next.
 */
package com.selterix.unified_new_arch.common.trip.screens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.models.BikeNumberModel;
import com.selterix.unified_new_arch.common.extras.models.TripModel;
import com.selterix.unified_new_arch.common.extras.models.VehicleNumberModel;
import com.selterix.unified_new_arch.common.locationservice.LocationCaptureService;
import com.selterix.unified_new_arch.common.sceens.customview.SquareImageView;
import com.selterix.unified_new_arch.firstmile.elvavio.screens.PickupListActivity;

import app.base.BaseActivity;
import app.network.ApiRequest;
import app.callback.TextCallback;
import app.ui.S3ImageUploader;
import app.trip.prefs.TripPrefs;
import app.trip.net.LocalTripRequest;
import app.trip.net.SrMappingRequest;
import app.trip.net.VehicleListRequest;
import app.ui.search.SearchDialog;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.callbacks2.RangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as its own click, spinner, TextCallback and RangeListener listener, so each callback
 * switches on a view id, step code or tag to tell its sources apart.
 */
public class StartPelreNexActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, TextCallback, RangeListener
{
    /**
     * Index 0 is a placeholder: onItemSelected treats position 0 as no choice and clears
     * vehicleType. The literal "bike" must match the checks in validateStep(9) and the
     * search-dialog branch of onClick.
     */
    private String[] vehicleTypes = {"Select Vehicle Type", "bike", "vehicle"};
    /**
     * Current selections; null means nothing chosen, which validateStep(9) and validateStep(10)
     * reject through TripPrefs.hasValue and TripPrefs.hasText.
     */
    private String vehicleType, vehicleNo;
    private Spinner vehicleTypeSpinner;
    private Spinner vehicleNoSpinner;
    private ImageView captureImageButton, cancelImageButton;
    private RelativeLayout capturedImageLayout;
    private TextView searchVehicleNoView;
    private EditText vehicleNoInput, vehicleOpenKmInput;
    private Button nextVehicleTypeButton, nextVehicleNoButton, nextVehicleKmButton, nextVehicleNoSpinnerButton, nextBikeButton, nextVehicleButton, startTripButton;
    private LinearLayout captureImageLayout, tripDetailsLayout, vehicleTypeLayout, vehicleNoLayout, vehicleNoSpinnerLayout, vehicleOpenKmLayout;
    private TextInputLayout openKmInputLayout, vehicleDetailsLayout;
    private ArrayAdapter<String> vehicleTypeAdapter;
    private SquareImageView capturedKmImage;
    /**
     * Odometer photo target, set by captureImage before the camera opens; whether it exists on
     * disk gates both a second capture and the upload step.
     */
    private File imageFile;
    /**
     * Request body for the start or close call; replaced by a new instance whenever a vehicle type
     * is chosen and at step 5, which drops any fields set on the earlier instance.
     */
    private TripModel tripModel;
    /**
     * tripState is read once in onCreate and decides start versus close everywhere after; tripCode
     * is the four-digit code sent with the image upload.
     */
    private String imageName, tripState, tripCode;
    private ArrayList<VehicleNumberModel> vehicleList;
    private ArrayList<BikeNumberModel> bikeList;
    private TextView tripIdText, tripVehicleNoText, tripOpenKmText, tripCloseKmText, captureImageText;
    private CheckBox vehicleReplacedCheckBox;
    /**
     * Kept as a field so onRangeChanged can dismiss the dialog after a choice is made.
     */
    SearchDialog searchFragment;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_close_trip);
        setupToolbar();
        findViews();
        setupVehicleTypeSpinner();
        nextVehicleTypeButton.setOnClickListener(this);
        nextVehicleNoButton.setOnClickListener(this);
        nextVehicleKmButton.setOnClickListener(this);
        startTripButton.setOnClickListener(this);
        captureImageButton.setOnClickListener(this);
        vehicleTypeSpinner.setOnItemSelectedListener(this);
        vehicleNoSpinner.setOnItemSelectedListener(this);
        cancelImageButton.setOnClickListener(this);
        nextVehicleNoSpinnerButton.setOnClickListener(this);
        nextBikeButton.setOnClickListener(this);
        nextVehicleButton.setOnClickListener(this);
        searchVehicleNoView.setOnClickListener(this);
        // Read before the first showStep call, because the opening step and every later
        // start-or-close branch depend on it.
        tripState = TripPrefs.getFmTripStatus(this);
        setListeners();
        // When isNotStartStatus is false for the stored status, a trip is running, so the screen
        // opens on the closing-km step; otherwise it opens on vehicle type selection.
        if (!TripPrefs.isNotStartStatus(tripState))
        {
            showStep(5);
        }
        else
        {
            showStep(1);
        }
    }

    /**
     * Binds the widgets to fields; it must run before the setup and listener calls in onCreate,
     * which use these fields.
     */
    private void findViews()
    {
        vehicleTypeSpinner = (Spinner) findViewById(R.id.spinner_vehicle_type);
        vehicleNoInput = (EditText) findViewById(R.id.edt_vehicle_no);
        vehicleOpenKmInput = (EditText) findViewById(R.id.edt_vehicle_open_km);
        nextVehicleTypeButton = (Button) findViewById(R.id.button_next_vehicle_type);
        nextVehicleNoButton = (Button) findViewById(R.id.button_next_vehicle_no);
        nextVehicleKmButton = (Button) findViewById(R.id.button_next_vehicle_km);
        captureImageLayout = (LinearLayout) findViewById(R.id.ll_capture_image);
        vehicleTypeLayout = (LinearLayout) findViewById(R.id.ll_spinner_vehicle);
        vehicleTypeLayout = (LinearLayout) findViewById(R.id.ll_vehicle_type);
        vehicleNoLayout = (LinearLayout) findViewById(R.id.ll_vehicle_no);
        vehicleOpenKmLayout = (LinearLayout) findViewById(R.id.ll_vehicle_open_km);
        capturedKmImage = (SquareImageView) findViewById(R.id.img_captured_km);
        startTripButton = (Button) findViewById(R.id.btn_start_trip);
        vehicleDetailsLayout = (TextInputLayout) findViewById(R.id.layout_vehicle_details);
        captureImageButton = (ImageView) findViewById(R.id.btn_img_capture);
        capturedImageLayout = (RelativeLayout) findViewById(R.id.rl_captured_image);
        cancelImageButton = (ImageView) findViewById(R.id.img_cancel);
        openKmInputLayout = (TextInputLayout) findViewById(R.id.layout_vehicle_open_km);
        vehicleDetailsLayout = (TextInputLayout) findViewById(R.id.layout_vehicle_details);
        captureImageText = (TextView) findViewById(R.id.tv_capture_image);
        nextVehicleNoSpinnerButton = (Button) findViewById(R.id.button_next_vehicle_no_spinner);
        vehicleNoSpinnerLayout = (LinearLayout) findViewById(R.id.ll_vehicle_no_spinner);
        vehicleNoSpinner = (Spinner) findViewById(R.id.spinner_vehicle_no);
        vehicleReplacedCheckBox = (CheckBox) findViewById(R.id.checkbox_is_vehicle_replaced);
        TextView noListText = (TextView) findViewById(R.id.tv_no_list);
        nextBikeButton = (Button) findViewById(R.id.button_next_bike);
        nextVehicleButton = (Button) findViewById(R.id.button_next_vehicle);
        searchVehicleNoView = (TextView) findViewById(R.id.spn_search_vehicle_no);
        tripIdText = (TextView) findViewById(R.id.tv_trip_id);
        tripVehicleNoText = (TextView) findViewById(R.id.tv_trip_vehicle_no);
        tripOpenKmText = (TextView) findViewById(R.id.tv_trip_open_km);
        tripCloseKmText = (TextView) findViewById(R.id.tv_trip_close_km);
        tripDetailsLayout = (LinearLayout) findViewById(R.id.ll_trip_details);
    }

    /**
     * The dropdown rows use a multiline layout, while the closed spinner uses the platform
     * single-line item.
     */
    private void setupVehicleTypeSpinner()
    {
        vehicleTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, vehicleTypes);
        vehicleTypeAdapter.setDropDownViewResource(R.layout.multiline_textview);
        vehicleTypeSpinner.setAdapter(vehicleTypeAdapter);
    }

    /**
     * Steps 2 and 14 only start a network request; their layouts appear later, in
     * handleVehicleList or handleBikeList, once handler3 gets the response. Steps 3 and 4 take the
     * opening km and photo, steps 5, 7 and 8 the closing km and photo, and 15 shows manual number
     * entry.
     */
    private void showStep(int step)
    {
        switch (step)
        {
            case 1:
                vehicleTypeLayout.setVisibility(View.VISIBLE);
                vehicleNoLayout.setVisibility(View.GONE);
                vehicleOpenKmLayout.setVisibility(View.GONE);
                vehicleReplacedCheckBox.setVisibility(View.GONE);
                break;

            case 2:
                fetchVehicleList();
                break;

            case 3:
                // The keyboard moves from the number field to the km field, since the typed-number
                // path reaches this step from that field's Done key.
                hideSoftKeyboard(vehicleNoInput);
                vehicleNoLayout.setVisibility(View.GONE);
                vehicleNoSpinnerLayout.setVisibility(View.GONE);
                vehicleReplacedCheckBox.setVisibility(View.GONE);
                vehicleOpenKmLayout.setVisibility(View.VISIBLE);
                openKmInputLayout.setHint(getResources().getString(R.string.vehicle_open_km));
                showSoftKeyboard(vehicleOpenKmInput);
                break;

            case 4:
                hideSoftKeyboard(vehicleOpenKmInput);
                vehicleOpenKmLayout.setVisibility(View.GONE);
                captureImageLayout.setVisibility(View.VISIBLE);
                // The same button and image prompt serve both paths; only their texts tell start
                // (step 4) from close (step 8).
                startTripButton.setText(R.string.btn_start_trip);
                captureImageText.setText(R.string.capture_open_km_image);
                break;

            case 5:
                // Closing starts from a fresh TripModel; submitTrip later takes vehicle number and
                // type from TripPrefs, so this path supplies only the km and image URL.
                tripModel = new TripModel();
                vehicleTypeLayout.setVisibility(View.GONE);
                vehicleNoLayout.setVisibility(View.GONE);
                vehicleOpenKmLayout.setVisibility(View.VISIBLE);
                vehicleOpenKmInput.setHint(getResources().getString(R.string.vehicle_close_km));
                showSoftKeyboard(vehicleOpenKmInput);
                break;

            case 6:
                vehicleTypeLayout.setVisibility(View.GONE);
                vehicleOpenKmLayout.setVisibility(View.GONE);
                vehicleNoLayout.setVisibility(View.VISIBLE);
                break;

            case 7:
                vehicleNoLayout.setVisibility(View.GONE);
                vehicleOpenKmLayout.setVisibility(View.VISIBLE);
                openKmInputLayout.setHint(getResources().getString(R.string.vehicle_close_km));
                break;

            case 8:
                hideSoftKeyboard(vehicleOpenKmInput);
                vehicleOpenKmLayout.setVisibility(View.GONE);
                captureImageLayout.setVisibility(View.VISIBLE);
                startTripButton.setText(R.string.btn_close_trip);
                captureImageText.setText(R.string.capture_close_km);
                tripDetailsLayout.setVisibility(View.VISIBLE);
                // Summary of the running trip: id, number and open km come from TripPrefs, and
                // close km is the value validateStep(11) just stored.
                tripIdText.setText("" + TripPrefs.getTripId(this));
                tripVehicleNoText.setText("" + TripPrefs.getFmVehicleNo(this));
                tripOpenKmText.setText("" + TripPrefs.getFmVehicleOpenKm(this));
                tripCloseKmText.setText("" + tripModel.getVehicleKm());
                break;

            case 14:
                fetchBikeList();
                break;

            case 15:
                vehicleTypeLayout.setVisibility(View.GONE);
                vehicleOpenKmLayout.setVisibility(View.GONE);
                vehicleNoLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks the input for a step and, if it is valid, advances with showStep; invalid input shows
     * showErrorDialog and leaves the screen on the same step. Codes here are separate from
     * showStep's: 9 type, 10 picked number, 11 km, 12 upload, 13 typed number.
     */
    private void validateStep(int step)
    {
        switch (step)
        {
            case 10:
                // vehicleNo is set by the number spinner or by onRangeChanged, and both call this
                // step directly.
                if (!TripPrefs.hasText(vehicleNo))
                {
                    showErrorDialog(getString(R.string.alert_vehicle_no_spinner));
                }
                else
                {
                    tripModel.setVehicleNo(vehicleNo);
                    tripModel.setVehicleReplaced(vehicleReplacedCheckBox.isChecked());
                    // The close path goes to step 7 for the closing km; the start path goes to
                    // step 3 for the opening km.
                    if (!TripPrefs.isNotStartStatus(tripState))
                    {
                        showStep(7);
                    }
                    else
                    {
                        showStep(3);
                    }
                }
                break;


            case 9:
                if (!TripPrefs.hasValue(vehicleType))
                {
                    showErrorDialog(getString(R.string.valid_vehicle_type));
                }
                else
                {
                    // Bikes load their list through fetchBikeList (step 14); any other type uses
                    // fetchVehicleList (step 2).
                    if (vehicleType.equals("bike"))
                    {
                        showStep(14);
                    }
                    else
                    {
                        showStep(2);
                    }
                }
                break;

            case 11:
                if (!TextUtils.isEmpty(vehicleOpenKmInput.getText().toString()))
                {
                    if (!TripPrefs.isNotStartStatus(tripState))
                    {
                        // Closing: the stored open km and the entered text go to
                        // TripPrefs.isGreater. The reading is parsed and stored only if that
                        // returns true; otherwise the error text ends with the stored open km.
                        String openKm = TripPrefs.getFmVehicleOpenKm(this);
                        if (TripPrefs.isGreater(openKm, vehicleOpenKmInput.getText().toString()))
                        {
                            tripModel.setVehicleKm(Long.parseLong(vehicleOpenKmInput.getText().toString()));
                            showStep(8);
                        }
                        else
                        {
                            showErrorDialog(getString(R.string.alert_close_km) + openKm);
                        }
                    }
                    else
                    {
                        // Starting: the reading must be above zero. For example, "0" is refused,
                        // while "35" is stored as 35 and leads to the photo step.
                        if (Integer.parseInt(vehicleOpenKmInput.getText().toString()) > 0)
                        {
                            tripModel.setVehicleKm(Long.parseLong(vehicleOpenKmInput.getText().toString()));
                            showStep(4);
                        }
                        else
                        {
                            showErrorDialog(getString(R.string.alert_open_km));
                        }
                    }
                }
                else if (!TripPrefs.isNotStartStatus(tripState))
                {
                    showErrorDialog(getString(R.string.valid_close_km));
                }
                else
                {
                    showErrorDialog(getString(R.string.valid_open_km));
                }
                break;

            case 12:
                // The photo must still be on disk. Tapping cancel deletes it, so an upload after
                // cancel is refused here until a new capture is made.
                if (imageFile.exists())
                {
                    if (NetworkUtils.isNetworkAvailable(this))
                    {
                        // On success, UploadImageTask's onPostExecute calls submitTrip, which
                        // finishes the chain.
                        new UploadImageTask().execute();
                    }
                    else
                    {
                        showErrorDialog(getResources().getString(R.string.err_msg_chk_internet));
                    }
                }
                else
                {
                    showErrorDialog(getString(R.string.alert_no_image));
                }
                break;

            case 13:
                if (!TextUtils.isEmpty(vehicleNoInput.getText().toString()))
                {
                    // The typed text must also pass TripPrefs.isNotStartStatusOrEmpty; only a true
                    // result accepts it.
                    if (TripPrefs.isNotStartStatusOrEmpty(vehicleNoInput.getText().toString()))
                    {
                        // Marks the number as typed rather than picked, and records the
                        // replaced-vehicle checkbox as it stands at this moment.
                        tripModel.setManualVehicleNo(true);
                        tripModel.setVehicleNo(vehicleNoInput.getText().toString());
                        tripModel.setVehicleReplaced(vehicleReplacedCheckBox.isChecked());
                        if (!TripPrefs.isNotStartStatus(tripState))
                        {
                            showStep(7);
                        }
                        else
                        {
                            showStep(3);
                        }
                    }
                    else
                    {
                        showErrorDialog(getString(R.string.valid_vehicle_no));
                    }
                }
                else
                {
                    showErrorDialog(getString(R.string.no_vehicle_num));
                }
                break;
        }
    }

    public void hideSoftKeyboard(View v)
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY hides only a keyboard that was shown implicitly, which matches the
        // SHOW_IMPLICIT used in showSoftKeyboard.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void showSoftKeyboard(View view)
    {
        // The keyboard is requested only when the view actually takes focus.
        if (view.requestFocus())
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 12561 is the request code captureImage passes to StorageUtils.startBackCamera, so only
        // that camera result is handled here.
        if (requestCode == 12561)
        {
            // A cancelled capture does not give RESULT_OK, so the preview and start button stay
            // hidden.
            if (resultCode == Activity.RESULT_OK && imageFile != null)
            {
                String path = "file:///" + imageFile.getPath();
                // processCapturedImage runs on the file before Picasso loads it, so the preview
                // shows the processed image.
                NetworkUtils.processCapturedImage(imageFile, this);
                capturedImageLayout.setVisibility(View.VISIBLE);
                cancelImageButton.setVisibility(View.VISIBLE);
                startTripButton.setVisibility(View.VISIBLE);
                // The memory cache is neither read nor filled, so each capture is decoded from
                // disk instead of reusing an earlier bitmap.
                Picasso.with(this).load(path).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.ic_insert_photo).into(capturedKmImage);
            }
        }
    }


    @Override
    public void onBackPressed()
    {
        /*
         * ask before leaving: "Yes" finishes the screen, "No" just closes the dialog
         */
        DialogHelper.showDialogWithListeners(this, "Alert", getString(R.string.alert_trip_details_reset), "Yes", "No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                StartPelreNexActivity.this.finish();
            }
        }, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Choosing a real vehicle type runs validateStep(9) at once, so the Next button is not
        // needed to move on.
        switch (parent.getId())
        {
            case R.id.spinner_vehicle_type:
                if (position == 0)
                {
                    // Position 0 is the placeholder row; clearing the field makes validateStep(9)
                    // report a missing type.
                    vehicleType = null;
                }
                else
                {
                    vehicleType = String.valueOf(vehicleTypeSpinner.getSelectedItem());
                    // Each type choice gets a new TripModel, so switching type drops a previously
                    // chosen number and km.
                    tripModel = new TripModel();
                    tripModel.setVehicleType(vehicleType);
                    validateStep(9);
                }
                break;

            case R.id.spinner_vehicle_no:
                // Row 0 of the number spinner is also treated as no choice and clears vehicleNo.
                if (position == 0)
                {
                    vehicleNo = null;
                }
                else
                {
                    vehicleNo = String.valueOf(vehicleNoSpinner.getItemAtPosition(position));
                    validateStep(10);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }

    private void setListeners()
    {
        /*
         * hint for vehicle edit text
         */
        vehicleNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Runs both when the field gains focus and when it loses it, setting the same hint
                // each time.
                vehicleDetailsLayout.setHint(getResources().getString(R.string.hint_vehicle_no));
            }
        });

        vehicleNoInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE))
                {
                    // Pressing Done in the typed-number field runs step 13, which reads this
                    // field's text.
                    validateStep(13);
                }
                // Returning false leaves the event unconsumed, so the keyboard's own handling of
                // the action still runs.
                return false;
            }
        });

        vehicleOpenKmInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE))
                {
                    // Done in the km field runs the same km check as the km Next button.
                    validateStep(11);
                }
                return false;
            }
        });

        vehicleReplacedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Checked means a replacement vehicle: the picker is swapped for the typed-number
                // field, whose Next or Done runs validateStep(13).
                if (isChecked)
                {
                    vehicleNoSpinnerLayout.setVisibility(View.GONE);
                    vehicleNoLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    vehicleNoSpinnerLayout.setVisibility(View.VISIBLE);
                    vehicleNoLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View v)
    {
        // BaseActivity handles the click first, then the id switch below.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.button_next_vehicle_type:
                validateStep(9);
                break;

            case R.id.button_next_vehicle_no:
                validateStep(13);
                break;

            case R.id.button_next_vehicle_no_spinner:
                validateStep(10);
                break;

            case R.id.button_next_bike:
                // These buttons set the type directly without validateStep(9) and create the
                // TripModel that the later steps write into.
                vehicleType = "bike";
                tripModel = new TripModel();
                tripModel.setVehicleType(vehicleType);
                showStep(14);
                break;

            case R.id.button_next_vehicle:
                vehicleType = "vehicle";
                tripModel = new TripModel();
                tripModel.setVehicleType(vehicleType);
                showStep(2);
                break;

            case R.id.button_next_vehicle_km:
                validateStep(11);
                break;

            case R.id.spn_search_vehicle_no:
                // The dialog gets the list that matches vehicleType and a tag, 20 for bikes or 30
                // for vehicles. onRangeChanged receives that tag as mKey and uses it to pick which
                // list to index.
                searchFragment = new SearchDialog<>();
                Bundle bundle = new Bundle();
                if (vehicleType.equalsIgnoreCase("bike"))
                {
                    bundle.putParcelableArrayList("commenlist", bikeList);
                    bundle.putString("stitle", "Search Bike");
                    bundle.putInt("tag", 20);
                }
                else
                {
                    bundle.putParcelableArrayList("commenlist", vehicleList);
                    bundle.putString("stitle", "Search Vehicle");
                    bundle.putInt("tag", 30);
                }
                searchFragment.setArguments(bundle);
                // This key is added after the bundle was already passed to setArguments above.
                bundle.putInt("fragmenttype", 10);
                searchFragment.show(getSupportFragmentManager(), "Connections");
                break;

            case R.id.btn_img_capture:
                // A photo still on disk blocks a second capture until cancel deletes it.
                if (imageFile != null)
                {
                    if (imageFile.exists())
                    {
                        showErrorDialog(getString(R.string.valid_capture_image));
                    }
                    else
                    {
                        captureImage();
                    }
                }
                else
                {
                    captureImage();
                }
                break;

            case R.id.img_cancel:
                // Deletes the photo and resets the preview to the placeholder; imageFile keeps its
                // path, so the next capture check finds no file and opens the camera.
                File img1 = new File(imageFile.getPath());
                img1.delete();
                capturedKmImage.setVisibility(View.VISIBLE);
                capturedKmImage.setImageResource(R.drawable.ic_insert_photo);
                cancelImageButton.setVisibility(View.GONE);
                break;

            case R.id.btn_start_trip:
                validateStep(12);
                break;
        }
    }

    /**
     * Creates the target file and opens the back camera; the result comes back in onActivityResult
     * under request code 12561.
     */
    private void captureImage()
    {
        Random rnd = new Random();
        // nextInt(10000) gives 0 to 9999, and %04d pads it to four digits, so 7 becomes "0007";
        // each capture makes a new code.
        String str = String.format("%04d", rnd.nextInt(10000));
        tripCode = str;
        // The file name is the current date and time joined by an underscore, and the same name is
        // also kept in imageName.
        imageFile = StorageUtils.getFileForType(this, "fm_start_trip", null, imageName = TripPrefs.getCurrentDate() + "_" + TripPrefs.getCurrentTime(), 1);
        StorageUtils.startBackCamera(this, imageFile, 12561);
    }


    /**
     * Uploads the photo off the main thread with a progress dialog shown meanwhile; onPreExecute
     * and onPostExecute run on the UI thread, so the dialog and submitTrip run there.
     */
    public class UploadImageTask extends AsyncTask<Void, Void, Boolean>
    {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(StartPelreNexActivity.this, getResources().getString(R.string.uploading), getResources().getString(R.string.upload_to_server));
        }

        @Override
        protected Boolean doInBackground(Void... voids)
        {
            // The upload is labelled Close_Trip while a trip is running and Start_Trip otherwise;
            // the call blocks this background thread until it returns the Boolean result.
            String tripType = (!TripPrefs.isNotStartStatus(tripState)) ? "Close_Trip" : "Start_Trip";
            return S3ImageUploader.uploadTordeVanImage(StartPelreNexActivity.this, imageFile.getPath(), imageFile.getName(), tripCode, tripType, (AppUtils.getLoggedInUser(StartPelreNexActivity.this)).getUserId(), "PickupTripImages", StartPelreNexActivity.this);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess)
        {
            super.onPostExecute(isSuccess);
            // The progress dialog is closed before either outcome is handled.
            progressDialog.dismiss();
            if (isSuccess)
            {
                submitTrip(StartPelreNexActivity.this);
            }
            else
            {
                Toast.makeText(StartPelreNexActivity.this, R.string.image_upload_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Sets the status and sends tripModel through LocalTripRequest, and the result comes back to
     * handler3. When closing, vehicle number and type are overwritten from TripPrefs.
     */
    private void submitTrip(final Context c)
    {
        if (!TripPrefs.isNotStartStatus(tripState))
        {
            tripModel.setStatus("close");
            tripModel.setVehicleNo(TripPrefs.getFmVehicleNo(this));
            tripModel.setVehicleType(TripPrefs.getFmVehicleType(this));

        }
        else
        {
            tripModel.setStatus("start");
        }
        if (NetworkUtils.isNetworkAvailable(this))
        {
            /*
             * send the trip start or close request
             */
            ApiRequest localTripRequest = new LocalTripRequest(true, c, handler3);
            // An exception while sending is only printed, so the screen stays where it is with no
            // message.
            try
            {
                localTripRequest.execute(tripModel);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            Toast.makeText(this, R.string.err_msg_chk_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared by the vehicle list, bike list and trip requests, so msg.what tells which response
     * arrived. Each trip-result branch ends by opening PickupListActivity and finishing this
     * screen.
     */
    private Handler handler3 = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 121212:
                    vehicleList = new ArrayList<VehicleNumberModel>();
                    Bundle bundle = msg.getData();
                    // The vehicle numbers arrive in the message bundle under "vehiclenolist" and
                    // replace the empty list made just above.
                    vehicleList = bundle.getParcelableArrayList("vehiclenolist");
                    handleVehicleList(vehicleList);
                    break;


                case 181818:
                    // Location tracking starts, with argument 2, after the pickup list is opened
                    // and this screen finishes.
                    startActivity(new Intent(StartPelreNexActivity.this, PickupListActivity.class));
                    finish();
                    LocationCaptureService.startTracking(StartPelreNexActivity.this, 2);
                    break;

                case 282828:
                    // Pending points are synced first, then tracking stops, then the trip prefs
                    // are cleared, before the pickup list opens.
                    TripPrefs.syncPendingLatLng(StartPelreNexActivity.this);
                    LocationCaptureService.stopTracking(StartPelreNexActivity.this);
                    TripPrefs.clearFmTripPrefs(StartPelreNexActivity.this);
                    startActivity(new Intent(StartPelreNexActivity.this, PickupListActivity.class));
                    finish();
                    break;

                case 11111:
                    // isTripStartedForUserType chooses between the ending sequence of the 282828
                    // branch and the tracking start of the 181818 branch; both then open the
                    // pickup list.
                    if (TripPrefs.isTripStartedForUserType(tripState, StartPelreNexActivity.this))
                    {
                        TripPrefs.syncPendingLatLng(StartPelreNexActivity.this);
                        LocationCaptureService.stopTracking(StartPelreNexActivity.this);
                        TripPrefs.clearFmTripPrefs(StartPelreNexActivity.this);
                    }
                    else
                    {
                        LocationCaptureService.startTracking(StartPelreNexActivity.this, 2);
                    }
                    startActivity(new Intent(StartPelreNexActivity.this, PickupListActivity.class));
                    finish();
                    break;

                case 141414:
                    bikeList = new ArrayList<BikeNumberModel>();
                    Bundle bundle1 = msg.getData();
                    // Bike numbers arrive under "bikenolist"; handleBikeList leaves the screen
                    // unchanged if the bundle has no list.
                    bikeList = bundle1.getParcelableArrayList("bikenolist");
                    handleBikeList(bikeList);
                    break;

                case 444444:
                    // Only navigates, with no change to tracking or prefs.
                    startActivity(new Intent(StartPelreNexActivity.this, PickupListActivity.class));
                    finish();
                    break;

            }
        }
    };

    /**
     * Sends VehicleListRequest with no body, and the list arrives in handler3. Without a network,
     * a settings dialog is shown and the step does not advance.
     */
    private void fetchVehicleList()
    {
        if (NetworkUtils.isNetworkAvailable(this))
        {
            /*
             * request the vehicle number list
             */
            ApiRequest tripRequest = new VehicleListRequest(true, this, handler3);
            try
            {
                tripRequest.execute(null);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            DialogHelper.showSettingsDialog(this, "NO INTERNET", "Please Enable INTERNET!");
        }
    }

    /**
     * Follows the same pattern with SrMappingRequest, whose bike list arrives in handler3.
     */
    private void fetchBikeList()
    {
        if (NetworkUtils.isNetworkAvailable(this))
        {
            /*
             * request the bike number list
             */
            ApiRequest fmTripRequest = new SrMappingRequest(true, this, handler3);
            try
            {
                fmTripRequest.execute(null);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            DialogHelper.showSettingsDialog(this, "NO INTERNET", "Please Enable INTERNET!");
        }
    }

    /**
     * Text delivered through TextCallback is stored as tripModel's image URL, so tripModel must
     * already exist when this is called.
     */
    @Override
    public void onTextChanged(String changedText)
    {
        tripModel.setImageUrl(changedText);
    }

    /**
     * mKey is the tag the search dialog was opened with (20 bikes, 30 vehicles), and purpose
     * indexes that list. For example, mKey 20 with purpose 3 takes bikeList.get(3)'s bike number,
     * which then goes through validateStep(10) as a spinner choice would.
     */
    @Override
    public void onRangeChanged(int purpose, int mKey) {

        switch (mKey) {
            case 20:
                vehicleNo=bikeList.get(purpose).getBikeNumber();
                validateStep(10);
                searchFragment.dismiss();
                break;

            case 30:

                vehicleNo=vehicleList.get(purpose).getVehicleNumber();
                validateStep(10);
                searchFragment.dismiss();
                break;

        }

    }

    /**
     * Util function to show error dialog with given message
     *
     * @param message error message
     */
    private void showErrorDialog(String message)
    {
        // The OK button only closes the dialog, so the screen stays on the current step.
        DialogHelper.showSingleButtonDialog(this, getString(R.string.error), message, "OK", null, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
    }


    /**
     * An empty vehicle list ends the flow through showNoVehicleDialog; otherwise the number picker
     * is shown, without the replaced-vehicle checkbox that the bike path shows.
     */
    private void handleVehicleList(ArrayList<VehicleNumberModel> vehicleList)
    {
        if (vehicleList.size() == 0)
        {
            showNoVehicleDialog();
        }
        else
        {
            vehicleTypeLayout.setVisibility(View.GONE);
            vehicleOpenKmLayout.setVisibility(View.GONE);
            vehicleNoSpinnerLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A null list returns with no change, an empty list falls back to typing the number (step 15),
     * and a non-empty list shows the picker plus the replaced-vehicle checkbox.
     */
    private void handleBikeList(ArrayList<BikeNumberModel> vehicleList)
    {
        if (vehicleList == null)
        {
            return;
        }
        else if (vehicleList.size() == 0)
        {
            showStep(15);
        }
        else
        {
            vehicleTypeLayout.setVisibility(View.GONE);
            vehicleOpenKmLayout.setVisibility(View.GONE);
            vehicleNoSpinnerLayout.setVisibility(View.VISIBLE);
            vehicleReplacedCheckBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Util function to show no vehicle list dialog
     */

    private void showNoVehicleDialog()
    {
        // The only button leaves for PickupListActivity and finishes this screen, so the vehicle
        // path cannot continue without a listed vehicle.
        DialogHelper.showSingleButtonDialog(this, getString(R.string.error), "No Vehicle List Available", getString(R.string.ok), null, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                startActivity(new Intent(StartPelreNexActivity.this, PickupListActivity.class));
                finish();
            }
        });
    }
}
