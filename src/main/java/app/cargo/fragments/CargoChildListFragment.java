/*
 * Lists the shipments of one parent pickup that are not deliveries, adds rows read from local
 * storage for the same batch, and opens a scan or payment screen for a tapped shipment.
 * onViewCreated finds the views, reads the parent from the "parentAWB" argument, filters its
 * shipments and restarts loader 0. onCreateLoader and onLoadFinished then show and hide the
 * progress bar and build the adapter, which reports taps back through onPickupSelected. The views
 * and parentModel must be set before the loader starts, since onCreateLoader uses both.
 */
package app.cargo.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.ftc.FTCPaymentStatusModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupParentModel;
import com.selterix.unified_new_arch.veldafen.cargopickup.screens.CargoPickUpFragment;

import app.cargo.adapter.CargoChildAdapter;
import app.cargo.storage.ParentAwbDao;
import app.ftc.payment2.FtcPaymentFragment;
import app.helpers.DialogHelper;
import app.helpers.AnalyticsHelper;
import app.helpers.FragmentHelper;
import app.helpers.NetworkUtils;
import app.listener.PickupSelectionListener;
import ftc.request.FtcPaymentStatusCallbackRequest;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;

public class CargoChildListFragment extends Fragment implements PickupSelectionListener, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Holds the simple name of CargoPickUpFragment, so the debug log and the screen tracked in
     * onCreateView use that name.
     */
    public final static String TAG = CargoPickUpFragment.class.getSimpleName();

    public CargoChildAdapter childAdapter;
    public RecyclerView childRecyclerView;
    public CargoPickupParentModel parentModel;
    public ArrayList<CargoPickupChildModel> childModels;
    public static CargoChildListFragment newInstance(CargoPickupParentModel parentModel) {
        CargoChildListFragment fragment = new CargoChildListFragment();
        Bundle args = new Bundle();
        args.putParcelable("parentAWB", parentModel);
        fragment.setArguments(args);
        return fragment;
    }
    public Context context;
    public ProgressBar progressBar;

    @Override
    public void onPickupSelected(CargoPickupChildModel childModel,int pos) {
        // requireNonNull throws at once if the fragment is no longer attached, before any request
        // is sent.
        FragmentManager fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
        // Online, the current payment status of the AWB is asked for first; offline, the payment
        // screen opens straight away with the shipment marked unpaid.
        if (NetworkUtils.isConnected(context)) {
            try {
                new FtcPaymentStatusCallbackRequest(true, getContext(), (paymentStatusPending, FtcStatus, requestedCallBack, message) -> {
                    // The returned status and transaction id are written into the model, and its
                    // row is redrawn before the next screen is chosen.
                    childModel.setFtcPaymentStatus(FtcStatus.getPaymentStatus());
                    childModel.setVirtualPaymentId(FtcStatus.getTransactionId());
                    childAdapter.updateItem(pos,childModel);
                    // A pending payment leads to the scan screen with the shipment under
                    // "childValues"; any other status opens the payment screen with the returned
                    // status.
                    if (paymentStatusPending) {
                        childAdapter.setRefreshing(true);
                        Fragment scanMpsFragment = new LanvaRelMpsFragment();
                        Bundle args = new Bundle();
                        args.putParcelable("childValues", childModel);
                        scanMpsFragment.setArguments(args);
                        FragmentHelper.replaceFragment(fragmentManager, R.id.container, scanMpsFragment, true);
                    } else {
                        showPaymentFragment(fragmentManager, childModel, FtcStatus);
                    }
                }).execute(childModel.getAwbNo());
            } catch (JSONException e) {
                // A JSON error from the request is only printed, and no screen opens for that tap.
                e.printStackTrace();
            }
        } else {
            // The locally built status marks the shipment "unpaid" and uses the AWB number as its
            // reference.
            FTCPaymentStatusModel FtcStatus = new FTCPaymentStatusModel();
            FtcStatus.setPaymentStatus("unpaid");
            FtcStatus.setFtcReference(childModel.getAwbNo());
            showPaymentFragment(fragmentManager, childModel, FtcStatus);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AnalyticsHelper.trackScreen(getContext(),TAG);
        return inflater.inflate(R.layout.fragment_cargo_child_list, container, false);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // The progress bar is shown here and hidden in onLoadFinished, so initViews must have run
        // first.
        progressBar.setVisibility(View.VISIBLE);
        return ParentAwbDao.loaderByBatch(context, parentModel.getBatchId());
    }

    public final void initViews(View view) {
        childRecyclerView = view.findViewById(R.id.rv_cargo_child_pickup);
        childRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        progressBar = view.findViewById(R.id.progress_bar);
    }

    /**
     * Replaces the container with the payment screen, passing false where the scan screen in
     * onPickupSelected passes true.
     */
    public final void showPaymentFragment(FragmentManager fragmentManager, CargoPickupChildModel childModel, FTCPaymentStatusModel ftcPaymentStatusModel) {
        FragmentHelper.replaceFragment(fragmentManager, R.id.container, FtcPaymentFragment.newInstance(childModel,ftcPaymentStatusModel), false);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor dataCursor) {
        progressBar.setVisibility(View.GONE);
        // Stored rows are used only when the parent reports at least one delivery and the cursor
        // is still open. They are appended to the shipments already taken from the arguments; for
        // example, a delivery count of 0 leaves just the filtered argument list.
        if (dataCursor != null && parentModel.getDeliveryCount() > 0 && !dataCursor.isClosed()){
            childModels.addAll(ParentAwbDao.parseChildModels(dataCursor));
        }
        // An empty list shows an alert instead of an adapter, so childAdapter stays unset and no
        // taps can arrive.
        if (!childModels.isEmpty()) {
            childAdapter = new CargoChildAdapter(childModels, getContext(), this);
            childRecyclerView.setAdapter(childAdapter);
        } else {
            DialogHelper.showResourceAlert(context, R.string.no_data_in_delivery_list, R.string.no_internet_connection);
        }
    }

    /**
     * Nothing is released here because the adapter holds the parsed model list, not the cursor.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        if (getActivity() != null && getArguments() != null) {
            // The context field is set only here, so every method that uses it relies on this
            // check having passed.
            context = getActivity();
            parentModel = getArguments().getParcelable("parentAWB");
            childModels = new ArrayList<>();
            // Only shipments whose isDelivery is false are kept; for example, three shipments with
            // one delivery give two rows before any stored rows are added.
            for (CargoPickupChildModel model :parentModel.getShipments()) {
             if (!model.isDelivery()) {
                 childModels.add(model);
             }
            }
            Log.d(TAG, "onViewCreated: "+childModels);
            // restartLoader drops any earlier result for id 0, so each new view runs the batch
            // query again.
            LoaderManager.getInstance(this).restartLoader(0, null, this);
        }
    }
}
