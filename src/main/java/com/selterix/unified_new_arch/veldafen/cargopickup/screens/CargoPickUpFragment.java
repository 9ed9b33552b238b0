/*
 * Lets the user pick a parent MPS and opens CargoEwayBillFragment for it; the MPS can be typed,
 * read into the input field by a scan, or read by the camera scanner. onViewCreated requests the
 * hub's parent MPS list, and messageHandler stores the reply and shows it in the list view. All
 * three input paths end in openMatchingParentMps, which searches that stored list, so input made
 * before the reply arrives counts as no match. The camera follows the switch and also onPause and
 * onResume.
 */
package com.selterix.unified_new_arch.veldafen.cargopickup.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargopickup.models.CargoParentMPSModel;

import app.network.ApiRequest;
import app.cargo.pickup.adapter.CargoPickupAdapter;
import app.cargo.pickup.network.CargoParentMpsListRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pda.view.AutoScanEditText;

public class CargoPickUpFragment extends VersionCheckFragment {
    @BindView(R.id.switch_cam_scan)
    SwitchCompat swithButton;

    @BindView(R.id.dbv_barcode)
    DecoratedBarcodeView dbvScanner;

    @BindView(R.id.edt_parent_mps_no)
    AutoScanEditText edtParentMPSNo;

    @BindView(R.id.recycler_view_cargo_pick_up)
    RecyclerView recyclerViewCargoPickUp;

    /**
     * Null until message 1 arrives, and replaced as a whole by each reply.
     */
    private ArrayList<CargoParentMPSModel> parentMpsList;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_cargo_pick_up, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The answer arrives later through messageHandler, after the listeners below have been
        // set.
        loadParentMpsList();

        // Switching on starts the camera, shows the preview and hides the soft keyboard so it does
        // not cover the preview; switching off pauses the camera and hides the view.
        swithButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                startScanner();
                dbvScanner.setVisibility(View.VISIBLE);

                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                View currentFocusedView = getActivity().getCurrentFocus();
                if (currentFocusedView != null) {
                    inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } else {
                stopScanner();
                dbvScanner.setVisibility(View.GONE);
            }
        });

        // Continuous decoding keeps reporting barcodes while the camera runs, which is why each
        // hit pauses it below.
        dbvScanner.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult barcodeResult) {
                if (barcodeResult == null)
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.barcode_error), null, null, null, false, true);
                else {
                    // Decoding is paused after a hit so one barcode does not fire repeatedly; it
                    // resumes after 1000 ms, unless the scanner was switched off or the screen
                    // paused or left meanwhile (onResume restarts a scanner still switched on).
                    dbvScanner.pause();
                    // The text goes through the same normalizeBarcode call as typed text in
                    // onBtnScanInClick, and it is also put in the field so the user sees what was
                    // read.
                    String barCodeResult = AutoScanEditText.normalizeBarcode(barcodeResult.getText().toString());
                    edtParentMPSNo.setText(barCodeResult);
                    Log.d("CargoPickUpFragment", "barcodeResult: " + barCodeResult);
                    // A true result means no listed parent MPS equals the code, ignoring case; on
                    // a match this screen has already been replaced.
                    if (openMatchingParentMps(barCodeResult))
                        Toast.makeText(getActivity(), "Please enter valid Parent MPS", Toast.LENGTH_SHORT).show();

                    dbvScanner.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isResumed() && dbvScanner.getVisibility() == View.VISIBLE) {
                                dbvScanner.resume();
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });

        // Scans that arrive through the input field take this path, and their text is passed on
        // without normalizeBarcode.
        edtParentMPSNo.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String s, boolean z) {
                // Only reads flagged z start a lookup; other reads do nothing here.
                if (z) {
                    if (openMatchingParentMps(s))
                        Toast.makeText(getActivity(), "Please enter valid Parent MPS", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void loadParentMpsList() {
        ApiRequest cargoParentMpsListRequest = new CargoParentMpsListRequest(true, getActivity(), messageHandler);
        try {
            // The hub id comes from the stored user details. A JSONException is only printed, and
            // parentMpsList then stays null, so every lookup reports no match.
            cargoParentMpsListRequest.sendRequest(AnalyticsLogger.getUserDetails(getActivity()).getHubId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with no Looper argument, so it runs on the thread that built the fragment, normally
     * the main thread, and can update views directly.
     */
    Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle dataMap = msg.getData();
            switch (msg.what) {
                // parent MPS list loaded
                case 1:
                    parentMpsList = new ArrayList<CargoParentMPSModel>();
                    // If the bundle lacks this key, parentMpsList becomes null and every lookup
                    // reports no match; each reply gets a new adapter.
                    parentMpsList = dataMap.getParcelableArrayList("CargoParentMPSLstDCList");
                    Log.d("CargoPickUpFragment", "cargoParentMPSList: " + parentMpsList);
                    recyclerViewCargoPickUp.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    recyclerViewCargoPickUp.setAdapter(new CargoPickupAdapter(parentMpsList));
                    break;

                // invalid user
                case 101:
                    // The server's text is shown as it is, with an OK action, and parentMpsList is
                    // left unchanged.
                    String errorMessge = dataMap.getString("invalid_user");
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), errorMessge, null, getString(R.string.ok), null, false, true);
                    break;
            }
        }
    };

    @OnClick(R.id.btn_scan_in)
    void onBtnScanInClick() {
        // An empty field only brings an error snackbar; whitespace counts as text and goes on to
        // the lookup.
        if (TextUtils.isEmpty(edtParentMPSNo.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please enter the Parent MPS", null, null, null, false, true);
        } else {
            if (openMatchingParentMps(AutoScanEditText.normalizeBarcode(edtParentMPSNo.getText().toString())))
                Toast.makeText(getActivity(), "Please enter valid Parent MPS", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.img_clear1)
    void onEditTextClear() {
        edtParentMPSNo.setText("");
    }

    // Opens the e-way bill screen for the matching parent MPS; returns true when none matches.
    private boolean openMatchingParentMps(String barCodeResult) {
        boolean parentValue = false;

        if (parentMpsList != null) {
            for (CargoParentMPSModel parentMps : parentMpsList) {
                // Example: with a list of PM100 then pm100 and input Pm100, PM100 opens, because
                // the loop stops at the first hit in list order.
                if (parentMps.getParentMps().equalsIgnoreCase(barCodeResult)) {
                    parentValue = true;
                    Fragment fragment = new CargoEwayBillFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("cargo_parent_mps_model", parentMps);
                    fragment.setArguments(bundle);
                    // This fills the same container that CargoPickUpActivity first filled with
                    // this fragment, so it takes this screen's place there.
                    FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, fragment, true);
                    break;
                }
            }
        }
        return !parentValue;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here releases the camera whenever the screen leaves the foreground, whatever the
        // state of the switch.
        stopScanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera restarts only while the switch is on; the scanner view is shown from the
        // start, so its visibility alone does not say the user turned the camera on.
        if (swithButton.isChecked())
            startScanner();
    }

    private void stopScanner() {
        dbvScanner.pause();
    }

    private void startScanner() {
        if (!dbvScanner.isActivated())
            dbvScanner.resume();
    }
}
