/*
 * Form for pickup date, time and receiver name, with start-in-scan, clear and close buttons wired
 * up by ButterKnife. Start in scan checks the three fields in a fixed order and shows a toast for
 * the first one that is empty. Once all three are filled, it replaces the container content with
 * the in-scan screen held in startInscanFragment. Clear empties the time and receiver name, and
 * close finishes the whole activity.
 */
package pda.fragments.SupplierRP;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import app.ui2.FragmentHelper;

public class SupplierTordeVanShipmentFragment extends Fragment {

    @BindView(R.id.ll_main)
    public LinearLayout llMain;
    @BindView(R.id.ll_pickup_date)
    public LinearLayout llPickupDate;
    @BindView(R.id.txt_pickup_date)
    public TextView txtPickupDate;
    @BindView(R.id.edt_pickup_date)
    public EditText edtPickupDate;
    @BindView(R.id.ll_time)
    public LinearLayout llTime;
    @BindView(R.id.txt_time)
    public TextView txtTime;
    @BindView(R.id.edt_time)
    public EditText edtTime;
    @BindView(R.id.ll_receiver_name)
    public LinearLayout llReceiverName;
    @BindView(R.id.txt_receiver_name)
    public TextView txtReceiverName;
    @BindView(R.id.edt_receiver_name)
    public EditText edtReceiverName;
    @BindView(R.id.ll_btn_clear_close)
    public LinearLayout llBtnClearClose;

    /**
     * Set in onViewCreated and used in onDestroyView to release the bound views.
     */
    public Unbinder unbinder;

    /**
     * The dimensions and weight screen that Start In Scan opens.
     */
    public StartInscanSuplierRPFragment startInscanFragment = new StartInscanSuplierRPFragment();

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supplier_reverse_pickup_shipment, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }


    @OnClick(R.id.btn_start_in_scan)
    public void onBtnStartInScanClick() {
        // Only the first empty field is reported. For example, a filled date with empty time and
        // receiver name shows "Please enter time" only. Text made only of spaces counts as filled.
        if (TextUtils.isEmpty(edtPickupDate.getText().toString())) {
            Toast.makeText(getActivity(), "Please select date", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(edtTime.getText().toString())) {
            Toast.makeText(getActivity(), "Please enter time", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(edtReceiverName.getText().toString())) {
            Toast.makeText(getActivity(), "Please enter receiver name", Toast.LENGTH_SHORT).show();
        } else {
            // The same startInscanFragment object is passed on each call.
            FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container,
                    startInscanFragment, true);
        }
    }

    @OnClick(R.id.btn_clear)
    public void onBtnClearClick() {
        // Clear keeps the pickup date.
        edtTime.setText("");
        edtReceiverName.setText("");
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClick() {
        // Ends the activity instead of going back a step, so any screens on its back stack close
        // too.
        getActivity().finish();
    }
}
