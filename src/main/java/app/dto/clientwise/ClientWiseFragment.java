/*
 * Shows the shipments of one delivery run grouped by client, with summary counts and a switch to a
 * shipment-wise view. A CursorLoader queries every shipment row whose drs_id matches the task's
 * unique shipment id. onLoadFinished turns that cursor into one client group per run of rows and
 * hands the list to ClientListAdapter. It then keeps the cursor so the summary counters can scan
 * it again. Tapping a client, or turning on the switch, opens DtoShipmentFragment in the same
 * container unless completion checks stop it. The help button runs a step-by-step showcase over
 * the header and summary views.
 */
package app.dto.clientwise;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.tables.DtoShipmentTable;
import app.dto.shipment.model.ImageAttachment;
import app.dto.shipment.model.DtoShipmentModel;
import shipment.dto.ui.ClientListAdapter;
import app.helpers.DialogHelper;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.dto.models.DTOModel;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class ClientWiseFragment extends Fragment implements androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = ClientWiseFragment.class.getSimpleName();
    public ShipmentTaskModel shipmentTask;
    public ClientListAdapter clientAdapter;
    /**
     * Shared with ClientListAdapter as the same list object, so onLoadFinished refills it in place
     * and notifies the adapter. Each entry's path holds a client id and its name holds the client
     * name.
     */
    public ArrayList<ImageAttachment> clientGroups = new ArrayList<>();
    public DtoShipmentFragment detailFragment;
    public NestedScrollView scrollView;
    /**
     * Row count of the most recent loaded cursor, shown in two summary fields.
     */
    public int totalCount;
    public DTOModel dtoModel;
    /**
     * Latest cursor handed in by the loader, kept so countCompleted and countPending can scan it
     * again.
     */
    public Cursor cursor;
    public TextView txtTotalShipments, txtCompleted, txtDamaged, txtTotal, txtName, txtAddress, txtDrsId;
    public ImageView imgMap, imgCall;
    public SwitchCompat switchShipmentwise;
    public RecyclerView recyclerView;
    public View rootView;
    /**
     * Stays null until showTutorial first runs, which handleBackPress relies on.
     */
    public MaterialShowcaseSequence tutorialView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so no layout params from the container are applied, and it
        // is not attached here.
        View view = inflater.inflate(R.layout.fragment_dto_client_list, null);

        return view;

    }

    /**
     * Scans every row of the run and stops at the first unmarked one. A null cursor or a run with
     * no rows gives true, because isComplete starts as true.
     */
    public static boolean isDrsCompleted(Context R, String uniqueShipmentId) {
        boolean isComplete = true;
        Cursor cursor = R.getContentResolver().query(DtoShipmentTable.CONTENT_URI, null, "drs_id = ? ",
                new String[]{uniqueShipmentId}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (!DtoShipmentModel.fromCursor(cursor).isMarked()) {
                    isComplete = false;
                    break;
                }
            }
            cursor.close();
        }
        return isComplete;
    }

    /**
     * Only the first row for this client in this run is checked. For example, if the first row is
     * marked the result is true, whatever the later rows hold. No rows gives false.
     */
    public static boolean isClientCompleted(String clientId, Context R, String uniqueShipmentId) {
        boolean isComplete = false;
        Cursor cursor = R.getContentResolver().query(DtoShipmentTable.CONTENT_URI, null,
                "client_id = ? AND drs_id = ? ",
                new String[]{clientId, uniqueShipmentId},
                null
        );
        if (cursor != null) {
            if (cursor.moveToNext()) {
                if (DtoShipmentModel.fromCursor(cursor).isMarked()) {
                    isComplete = true;
                }
            }
            cursor.close();
        }
        return isComplete;
    }

    /**
     * Returns true only when a tutorial exists and tutorialView.dismiss() has been run. In every other
     * case it returns false.
     */
    public boolean handleBackPress() {
        if (tutorialView == null) {
            return false;
        } else if (tutorialView.hasFired()) {
            tutorialView.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Must run before initViews, which reads shipmentTask in its listeners and in the loader
     * query.
     */
    public final void readArguments() {
        shipmentTask = getArguments().getParcelable("SHIPMENT_TASK");

        dtoModel = DTOModel.findByShipmentTask(getActivity(), shipmentTask);
    }

    public final int countCompleted() {
        int count = 0;
        // Rewinds before scanning so all rows are read even if an earlier pass moved the cursor.
        // It rewinds again afterwards so the next reader starts from the top.
        cursor.moveToPosition(-1);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DtoShipmentModel shipment = DtoShipmentModel.fromCursor(cursor);
                // status code 1000 is counted as completed
                if (shipment.getStatusCode() == 1000) {
                    count++;
                }
            }
            cursor.moveToPosition(-1);
        }
        return count;
    }

    /**
     * Counts rows whose status code is neither 1000 nor 0. The loop starts from the current cursor
     * position, so it relies on countCompleted having just rewound the cursor to -1.
     */
    public final int countPending() {
        int count = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DtoShipmentModel shipment = DtoShipmentModel.fromCursor(cursor);
                if (shipment.getStatusCode() != 1000 && shipment.getStatusCode() != 0) {
                    count++;
                }
            }
            cursor.moveToPosition(-1);
        }
        return count;
    }

    /**
     * Runs its own query rather than using the loaded cursor, so the count covers every row of
     * this client in the run, not just one adjacent run of rows.
     */
    public final int countClientShipments(String clientId) {
        int count = 0;
        Cursor cursor = getActivity().getContentResolver().query(DtoShipmentTable.CONTENT_URI, null,
                "client_id = ? AND drs_id = ? ",
                new String[]{clientId, shipmentTask.getUniqueShipmentId()},
                null
        );
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    public final void initViews(View view) {
        rootView = view;
        RecyclerView list = (RecyclerView) view.findViewById(R.id.lv_dto_client_wise);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollViewDToDetail);
        // The click handler reads the client id and name from tags the adapter set on the clicked
        // view.
        list.setAdapter(clientAdapter = new ClientListAdapter(getActivity(), clientGroups, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClientCompleted((String) v.getTag(R.string.client_id), getActivity(), shipmentTask.getUniqueShipmentId())) {
                    DialogHelper.showResourceDialog(getActivity(), R.string.completed, R.string.already_completed_for_client, R.string.ok, -1, null);
                } else {
                    detailFragment = new DtoShipmentFragment();
                    // This fragment's own arguments Bundle is reused, so the keys added here also
                    // stay in this fragment's arguments.
                    Bundle bundle = getArguments();
                    bundle.putBoolean("is_clientwise", true);
                    bundle.putString("client_id", (String) v.getTag(R.string.client_id));
                    bundle.putString("c_name", (String) v.getTag(R.string.client_name));
                    detailFragment.setArguments(bundle);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.container, detailFragment, DtoShipmentFragment.class.getSimpleName());
                    ft.addToBackStack(DtoShipmentFragment.class.getSimpleName());
                    ft.commit();
                }
            }
        }, shipmentTask.getUniqueShipmentId()));
        // Loader id 1000 ties this fragment to the CursorLoader built in onCreateLoader. Results
        // arrive later in onLoadFinished.
        getLoaderManager().initLoader(1000, null, this);
        setupSwitch(view);

        ((DetailActivity) getActivity()).getHelpButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // txtDrsId is only set once bindSummaryText has run after the first load. Before
                // that, or once every shipment in the run is marked, the help button does nothing.
                if (txtDrsId != null && !isDrsCompleted(getActivity(), shipmentTask.getUniqueShipmentId())) {
                    // Scrolls to the top first so the header and summary views that the showcase
                    // points at are on screen.
                    scrollView.scrollTo(0, 0);
                    showTutorial();
                }
            }
        });
    }

    /**
     * Runs one query per client group through isClientCompleted and stops at the first hit.
     */
    public final boolean isAnyClientCompleted() {
        boolean isComplete = false;
        for (ImageAttachment client : clientGroups) {
            if (isClientCompleted(client.getPath(), getActivity(), shipmentTask.getUniqueShipmentId())) {
                isComplete = true;
                break;
            }
        }
        return isComplete;
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new androidx.loader.content.CursorLoader(getActivity(), DtoShipmentTable.CONTENT_URI, null,
                "drs_id = ? ",
                new String[]{shipmentTask.getUniqueShipmentId()},
                null
        );

    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
        // A new group starts whenever the client id differs, ignoring case, from the previous
        // row's. Rows are not sorted, so the grouping follows row order. For example, client ids
        // A, A, B, A give three groups: A, B, A.
        clientGroups.clear();
        if (cursor != null) {
            totalCount = cursor.getCount();
            String clientId = "";
            while (cursor.moveToNext()) {
                DtoShipmentModel shipment = DtoShipmentModel.fromCursor(cursor);
                if (!clientId.equalsIgnoreCase(shipment.getClientId())) {
                    clientId = shipment.getClientId();
                    ImageAttachment client = new ImageAttachment();
                    client.setName(shipment.getClientName());
                    client.setPath(shipment.getClientId());
                    // Each group's count comes from a separate query, so in the example above both
                    // A groups show the full count for A.
                    client.setCount(countClientShipments(shipment.getClientId()));
                    client.setName(shipment.getClientName());
                    clientGroups.add(client);
                }
            }
            // Stored before bindSummaryText, because its counters read this.cursor.
            this.cursor = cursor;
            clientAdapter.notifyDataSetChanged();
            clientGroups.size();
            bindSummaryText();
        }
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {

    }

    /**
     * Looks the views up on every load, then fills the totals. countCompleted must run before
     * countPending, since it leaves the cursor rewound for the pending scan.
     */
    public final void bindSummaryText() {
        txtTotalShipments = (TextView) rootView.findViewById(R.id.txt_total_shipments);
        txtCompleted = (TextView) rootView.findViewById(R.id.txt_completed);
        txtDamaged = (TextView) rootView.findViewById(R.id.txt_damaged);
        txtTotal = (TextView) rootView.findViewById(R.id.txt_total);
        txtName = (TextView) rootView.findViewById(R.id.txt_name);
        txtAddress = (TextView) rootView.findViewById(R.id.txt_address);
        txtDrsId = (TextView) rootView.findViewById(R.id.txt_drs_id);
        imgCall = (ImageView) rootView.findViewById(R.id.img_call);
        imgMap = (ImageView) rootView.findViewById(R.id.img_map);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.lv_dto_client_wise);

        txtTotalShipments.setText(getString(R.string.total_shipment) + ":" + totalCount);
        txtTotal.setText(getString(R.string.total) + "\n" + totalCount);
        txtCompleted.setText(getString(R.string.completed) + "\n" + countCompleted());
        txtDamaged.setText(getString(R.string.damaged) + "\n" + countPending());
    }


    /**
     * The listener only acts when the switch is turned on. Every branch sets it back to off, so it
     * always returns to the client-wise position.
     */
    public void setupSwitch(View view) {
        switchShipmentwise = (SwitchCompat) view.findViewById(R.id.swt_dto_clientwise_shipmentwise);
        switchShipmentwise.setChecked(false);
        switchShipmentwise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean onCheckedChanged) {
                if (onCheckedChanged) {
                    // A run where some clients are done but not all shows one message. A fully
                    // marked run shows the other message. Only a run where no client's first row
                    // is marked goes on to the shipment-wise view.
                    if (isAnyClientCompleted() && !isDrsCompleted(getActivity(), shipmentTask.getUniqueShipmentId())) {
                        DialogHelper.showResourceDialog(getActivity(), R.string.completed, R.string.already_completed_for_one_client, R.string.ok, -1, null);
                        compoundButton.setChecked(false);
                    } else if (isDrsCompleted(getActivity(), shipmentTask.getUniqueShipmentId())) {
                        DialogHelper.showResourceDialog(getActivity(), R.string.completed, R.string.already_completed_for_all, R.string.ok, -1, null);
                        compoundButton.setChecked(false);
                    } else {
                        detailFragment = new DtoShipmentFragment();
                        Bundle bundle = getArguments();
                        // onCheckedChanged is true here, so is_clientwise is always stored as
                        // false. The full client group list is passed under clientListKey.
                        bundle.putBoolean("is_clientwise", !onCheckedChanged);
                        bundle.putSerializable(DtoShipmentFragment.clientListKey, clientGroups);
                        detailFragment.setArguments(bundle);
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.addToBackStack(DtoShipmentFragment.class.getSimpleName());
                        ft.replace(R.id.container, detailFragment);
                        ft.commit();
                        compoundButton.setChecked(false);
                    }
                }
            }
        });
    }

    /**
     * Every step uses a rectangle sized to txtDrsId, with a 500 ms delay between steps.
     */
    public final void showTutorial() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setShape(new uk.co.deanwild.materialshowcaseview.shape.RectangleShape(txtDrsId.getWidth(), txtDrsId.getHeight()));
        config.setDelay(500L);

        // A fresh id from the current time is used on each call, so any record kept under an
        // earlier id does not stop this sequence from showing.
        tutorialView = new MaterialShowcaseSequence(getActivity(), String.valueOf(System.currentTimeMillis()));
        // The steps are only added when the switch is off, which the switch listener keeps as its
        // resting state.
        if (!switchShipmentwise.isChecked()) {
            tutorialView.setConfig(config);
            tutorialView.addSequenceItem(txtName, getString(R.string.client_name), getString(R.string.got_it));
            tutorialView.setConfig(config);
            tutorialView.addSequenceItem(txtAddress, getString(R.string.add_detail), getString(R.string.got_it));
            tutorialView.setConfig(config);
            tutorialView.addSequenceItem(imgMap, getString(R.string.map_view), getString(R.string.got_it));
            tutorialView.setConfig(config);
            tutorialView.addSequenceItem(imgCall, getString(R.string.call_view), getString(R.string.got_it));
            tutorialView.setConfig(config);
            tutorialView.addSequenceItem(txtDrsId, getString(R.string.drs_id), getString(R.string.got_it));
            tutorialView.setConfig(config);
            tutorialView.addSequenceItem(txtTotalShipments, getString(R.string.total_shipment_count_label), getString(R.string.got_it));
            tutorialView.setConfig(config);
            tutorialView.addSequenceItem(txtTotal, getString(R.string.total_shipment_label), getString(R.string.got_it));
            tutorialView.setConfig(config);
            tutorialView.addSequenceItem(txtCompleted, getString(R.string.completed_shipment_label), getString(R.string.got_it));
            tutorialView.setConfig(config);
            tutorialView.addSequenceItem(txtDamaged, getString(R.string.damage_shipment_label), getString(R.string.got_it));
            tutorialView.setConfig(config);
            tutorialView.addSequenceItem(switchShipmentwise, getString(R.string.switch_label), getString(R.string.got_it));
            tutorialView.setConfig(config);
            // The last step targets the first visible row of the client list.
            tutorialView.addSequenceItem(recyclerView.getChildAt(0), getString(R.string.client_name_and_ship_count), getString(R.string.got_it));
            tutorialView.start();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "ClientWiseonViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");
        readArguments();
        initViews(view);
        // Fills the shared shipment header in this view from the task read by readArguments.
        DtoShipmentFragment.bindShipmentHeader(getActivity(), shipmentTask, view);


    }

}
