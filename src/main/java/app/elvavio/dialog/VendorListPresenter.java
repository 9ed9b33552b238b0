/*
 * Binds the dialog's vendor list and search field and keeps them in step. showVendors sets up a
 * vertical list with a VendorAdapter whose clicks go to the dialog, and each edit to the search
 * text reruns the adapter's filter. bindViews must run before showVendors, since showVendors uses
 * the views it finds.
 */
package app.elvavio.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.firstmile.elvavio.models.VendorsModel;

import app.callbacks2.RangeListener;
import app.telsalix.adapters.VendorAdapter;

import java.util.ArrayList;

public class VendorListPresenter implements VendorListView, RangeListener {

    private Context context;
    private RecyclerView recyclerView;
    private EditText searchField;
    private VendorDialogFragment listener;

    private VendorAdapter adapter;

    public VendorListPresenter(Context context, VendorDialogFragment listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindViews(View view) {
        recyclerView = view.findViewById(R.id.rvVendorDetail);
        searchField = view.findViewById(R.id.etSearch);
    }

    @Override
    public void showVendors(ArrayList<VendorsModel> vendors) {
        // recyclerView is null here unless bindViews has already run on a view holding
        // rvVendorDetail.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new VendorAdapter(context, vendors, listener);
        recyclerView.setAdapter(adapter);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Clearing the field sends an empty string, which the
                // filter answers with the full list.
                adapter.getFilter().filter(s.toString());
            }
        });

    }

    @Override
    public void onRangeChanged(int index, int count) {

    }
}
