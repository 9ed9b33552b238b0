/*
 * Shows the tasks of one multipart group, whose id comes from the intent, with type 400 excluded.
 * A loader fills the adapter from the Tasks table, while a separate list for the same group is
 * loaded once in onCreate through ShipmentListUtil. Taps go through onTasksLoaded, which indexes
 * that separate list rather than the adapter's rows.
 */
package com.selterix.unified_new_arch.lastmile.common.screens;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import app.db.tables.TaskTable;
import app.base.BaseActivity;
import app.callbacks.ShipmentTasksListener;
import app.shipment.list.ShipmentListAdapter;
import app.delivery.details.BelnonorCallingDialog;
import app.belnonor.BelnonorCall;
import app.belnonor.ShippingPrefs;
import app.shipment.util.ShipmentListUtil;

import java.util.ArrayList;

public class MultipartShipmentListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, ShipmentTasksListener {


    public RecyclerView recyclerView;
    public String multipartGroupId;
    public ArrayList<ShipmentTaskModel> shipments;
    public ShipmentListAdapter adapter;
    public BelnonorCallingDialog callingDialog = new BelnonorCallingDialog();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mps_shipment_list);
        setupToolbar();
        shipments = new ArrayList<>();
        // The group id must be read before initLoader, because onCreateLoader puts it into the
        // query arguments.
        multipartGroupId = getIntent().getStringExtra("multipart_group_id");
        // This replaces the empty list created just above; onTasksLoaded reads from this list.
        shipments = ShipmentListUtil.loadShipmentsByGroup(this, multipartGroupId);
        recyclerView = findViewById(R.id.rv_tasks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No swipe helper is attached here and the handler is a plain new Handler, unlike the main
        // shipment list screen.
        adapter = new ShipmentListAdapter(null, this, null, this, new Handler());
        recyclerView.setAdapter(adapter);
        getLoaderManager().initLoader(100,null,MultipartShipmentListActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Every loader id gets the same query: rows in this group whose type is not 400, in no set
        // order.
        return new CursorLoader(
                this,
                TaskTable.contentUri,
                null,
                "type_id != ? AND Multipart_group_id = ? ",
                new String[]{String.valueOf(400),multipartGroupId},
                null
        );
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.loadFromCursor(data);
    }

    @Override
    public void onTasksLoaded(final int position, ArrayList<ShipmentTaskModel> shipment_list) {
        // The position is applied to the shipments field loaded in onCreate, not to the list
        // passed in, so the two lists must be in the same order for the right shipment to open.
        BelnonorCall.openTaskOrCall(MultipartShipmentListActivity.this, null, shipments,callingDialog, getSupportFragmentManager(), true, position);
        ShippingPrefs.saveShippingId(MultipartShipmentListActivity.this,shipments.get(position).getUniqueShipmentId());
    }
}
