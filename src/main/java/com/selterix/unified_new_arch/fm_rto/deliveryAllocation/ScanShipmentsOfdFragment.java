/*
 * Hosts the shipment and bag scanning screen: it inflates its layout, builds a request dispatcher
 * and a view presenter, and routes each click either to a dispatcher request or to a presenter
 * scan call. Each dispatcher request is handed the main-thread handler below, and replies posted
 * to it switch the presenter's layouts by message code. onCreateView must run before any click or
 * reply arrives, since it assigns both fields the other methods use. The two scan callbacks have
 * empty bodies.
 */
package com.selterix.unified_new_arch.fm_rto.deliveryAllocation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.helpers.NetworkUtils;
import app.nav.RequestDispatcher;
import app.nav.RequestLauncher;
import app.scan.ofd.view.ScanOfdView;
import app.scan.ofd.view.ScanOfdViewImpl;
import app.rto.undo.ShipmentScanCallback;
import app.fm.rto.scanlists.PickupAddress;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import java.util.ArrayList;

public class ScanShipmentsOfdFragment extends Fragment implements View.OnClickListener, ShipmentScanCallback {

    public RequestDispatcher scanActions;
    public ScanOfdView scanPresenter;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts the
     * message, and the presenter may touch views directly.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the screen is left has no screen left to update.
            if (!isAdded()) return;
            msg.getData();
            // Several codes share one branch: 2 and 100 both show the bag list, and 5, 6 and 8 all
            // show only the success layout. Any code not listed falls to default, which leaves the
            // screen as it is and shows no toast.
            switch (msg.what) {
                case 2:
                case 100:
                    scanPresenter.showBagList();
                    Toast.makeText(getActivity(), "success", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    scanPresenter.showMarkOfdButton();
                    Toast.makeText(getActivity(), "success", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    scanPresenter.showErrorLayout();
                    scanPresenter.showSuccessLayout();
                    Toast.makeText(getActivity(), "success", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                case 6:
                case 8:
                    scanPresenter.showSuccessLayout();
                    Toast.makeText(getActivity(), "success", Toast.LENGTH_SHORT).show();
                    break;
                case 200:
                    scanPresenter.showScannedLists();
                    scanPresenter.showPrimaryLayout();
                    Toast.makeText(getActivity(), "success", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };


    public ScanShipmentsOfdFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan_shipments_ofd, container, false);

        // Both collaborators are created on every view inflation, so after a view is rebuilt,
        // older references to them are no longer the ones this fragment uses.
        scanActions = new RequestLauncher(getActivity());
        scanPresenter = new ScanOfdViewImpl(this, getContext());

        // The presenter finds its widgets in the freshly inflated view, which must happen before
        // the view is returned and shown.
        scanPresenter.initViews(view);
        return view;
    }

    @Override
    public void onClick(View view) {
        // ivRefresh and ivScanManual issue the same runTypeD request, but only ivRefresh first
        // checks for a connection. Every request passes messageHandler, so each reply lands in the
        // switch above.
        switch (view.getId()) {
            case R.id.btnMArkOfd:
                scanActions.runTypeC(messageHandler);
                break;
            case R.id.btnSelfAllocate:
                scanActions.runTypeB(messageHandler);
                break;
            case R.id.ivRefresh:
                // Only fetched while a connection is available.
                if (NetworkUtils.isOnline(getContext())) {
                    scanActions.runTypeD(messageHandler);
                }
                break;
            case R.id.ivReload:
                scanActions.runTypeE(messageHandler);
                break;
            case R.id.ivScanManual:
                scanActions.runTypeD(messageHandler);
                break;
            case R.id.ivScanManualBag:
                scanActions.runTypeA(messageHandler);
                break;
            // Start, handle and clear run in this order: scanning starts on the tapped view, the
            // input is handled with the "CameraScanner" source, then the inputs are reset.
            case R.id.iv_start_scan:
                scanPresenter.startShipmentScan(view);
                scanPresenter.handleShipmentScan("CameraScanner");
                scanPresenter.clearInputs();
                break;
            case R.id.iv_start_scan_bag:
                scanPresenter.startBagScan(view);
                scanPresenter.handleBagScan("CameraScanner");
                scanPresenter.clearInputs();
                break;
            case R.id.iv_stop_scan:
                scanPresenter.stopShipmentScan();
                scanPresenter.clearInputs();
                break;
            case R.id.iv_stop_scan_bag:
                scanPresenter.stopBagScan();
                scanPresenter.clearInputs();
                break;
            default:
                break;
        }
    }

    @Override
    public void onShipmentsFound(ArrayList<GlobalInScanModel> shipments) {

    }

    @Override
    public void onShipmentReady(PickupAddress model) {

    }
}
