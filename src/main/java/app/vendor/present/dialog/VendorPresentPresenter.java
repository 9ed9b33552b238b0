/*
 * Wires the vendor dialog's views. It looks up the list, the search box and the not-present
 * button, puts a VendorPresentAdapter over the vendors, and filters that adapter on every edit of
 * the search text. bindViews must run before showVendors, because showVendors uses the list and
 * search views it finds. Row taps and the button tap both go to the owning VendorPresentDialog.
 */
package app.vendor.present.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import java.util.ArrayList;

import app.callbacks2.RangeListener;

public class VendorPresentPresenter implements VendorPresentView, RangeListener {
    public RecyclerView vendorList;
    public Button notPresentButton;
    public EditText searchInput;
    public VendorPresentAdapter adapter;
    public Context context;
    public VendorPresentDialog listener;

    public VendorPresentPresenter(VendorPresentDialog listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void bindViews(View view) {
        vendorList = view.findViewById(R.id.rvVendorDetail);
        notPresentButton = view.findViewById(R.id.btnVendorNotPresent);
        searchInput = view.findViewById(R.id.etSearch);
        // Routes the not-present button to the dialog's onClick.
        setNotPresentListener(listener);
    }

    @Override
    public void showVendors(final ArrayList<GlobalInScanModel> vendors) {
        vendorList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The dialog serves as the adapter's row-select listener, and this presenter is passed as
        // the RangeListener.
        adapter = new VendorPresentAdapter(context, vendors, listener, this);
        vendorList.setAdapter(adapter);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on the full current text. Clearing the box makes the filter restore the
                // full list.
                adapter.getFilter().filter(s.toString());
            }
        });
    }

    @Override
    public void onRangeChanged(int upper, int max) {

    }

    // The dialog itself always handles the click; the argument is not used
    public void setNotPresentListener(View.OnClickListener listener) {
        notPresentButton.setOnClickListener(this.listener);
    }
}
