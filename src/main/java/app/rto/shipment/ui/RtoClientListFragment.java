package app.rto.shipment.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import java.util.ArrayList;

import app.db.tables.RtoShipmentTable;
import app.helpers.DialogHelper;
import app.rto.adapter.RtoClientAdapter;
import app.rto.model.ClientSummary;
import app.rto.model.RtoShipmentModel;

/**
 * The first screen of an RTO task (type 900): the clients whose shipments go back with this DRS,
 * each with its shipment count. A client opens the RTO handover of its shipments
 * (RtoShipmentFragment, client-wise); a client already handed over only says so.
 */
public class RtoClientListFragment extends Fragment {

    public ShipmentTaskModel shipmentTask;
    public final ArrayList<ClientSummary> clients = new ArrayList<>();
    public RtoClientAdapter clientAdapter;
    public TextView totalText, drsText;

    /** True when the client's first shipment row of the DRS is marked (handed over). */
    public static boolean isClientCompleted(String clientId, Context context, String drsId) {
        boolean complete = false;
        Cursor cursor = context.getContentResolver().query(RtoShipmentTable.CONTENT_URI, null,
                "client_id = ? AND drs_id = ? ", new String[]{clientId, drsId}, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                complete = RtoShipmentModel.fromCursor(cursor).isMarked();
            }
            cursor.close();
        }
        return complete;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rto_client_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shipmentTask = requireArguments().getParcelable("SHIPMENT_TASK");
        totalText = view.findViewById(R.id.txt_rto_total_shipments);
        drsText = view.findViewById(R.id.txt_rto_drs_id);
        drsText.setText(shipmentTask.getUniqueShipmentId());
        RecyclerView list = view.findViewById(R.id.lv_rto_client_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        clientAdapter = new RtoClientAdapter(requireActivity(), clients, v -> openClient(
                (String) v.getTag(R.string.client_id), (String) v.getTag(R.string.client_name)),
                shipmentTask.getUniqueShipmentId());
        list.setAdapter(clientAdapter);
        loadClients();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (clientAdapter != null) {
            loadClients();
        }
    }

    /** One entry per client of the DRS, in the order the rows come. */
    public final void loadClients() {
        clients.clear();
        int total = 0;
        Cursor cursor = requireActivity().getContentResolver().query(RtoShipmentTable.CONTENT_URI, null,
                "drs_id = ? ", new String[]{shipmentTask.getUniqueShipmentId()}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                RtoShipmentModel shipment = RtoShipmentModel.fromCursor(cursor);
                total++;
                ClientSummary summary = null;
                for (ClientSummary client : clients) {
                    if (client.getClientId().equalsIgnoreCase(shipment.getClientId())) {
                        summary = client;
                    }
                }
                if (summary == null) {
                    summary = new ClientSummary(shipment.getClientId(), shipment.getClientName(), 0);
                    clients.add(summary);
                }
                summary.setShipmentCount(summary.getShipmentCount() + 1);
            }
            cursor.close();
        }
        totalText.setText(String.valueOf(total));
        clientAdapter.notifyDataSetChanged();
    }

    public final void openClient(String clientId, String clientName) {
        if (isClientCompleted(clientId, requireActivity(), shipmentTask.getUniqueShipmentId())) {
            DialogHelper.showResourceDialog(getActivity(), R.string.completed, R.string.already_completed_for_client,
                    R.string.ok, -1, null);
            return;
        }
        RtoShipmentFragment fragment = new RtoShipmentFragment();
        Bundle bundle = new Bundle(requireArguments());
        bundle.putBoolean("is_clientwise", true);
        bundle.putString("client_id", clientId);
        bundle.putString("c_name", clientName);
        bundle.putSerializable("client_list", new ArrayList<>(clients));
        fragment.setArguments(bundle);
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment, RtoShipmentFragment.class.getSimpleName());
        ft.addToBackStack(RtoShipmentFragment.class.getSimpleName());
        ft.commit();
    }

    /** No tutorial runs on this screen, so a back press is never taken here. */
    public boolean handleBackPressed() {
        return false;
    }
}
