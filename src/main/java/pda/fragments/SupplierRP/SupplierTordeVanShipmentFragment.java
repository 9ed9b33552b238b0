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

/**
 * Collects the pickup date, time and receiver name, then moves on to the in-scan screen.
 */
public class SupplierTordeVanShipmentFragment extends Fragment {

    @BindView
    public LinearLayout llMain;
    @BindView
    public LinearLayout llPickupDate;
    @BindView
    public TextView txtPickupDate;
    @BindView
    public EditText edtPickupDate;
    @BindView
    public LinearLayout llTime;
    @BindView
    public TextView txtTime;
    @BindView
    public EditText edtTime;
    @BindView
    public LinearLayout llReceiverName;
    @BindView
    public TextView txtReceiverName;
    @BindView
    public EditText edtReceiverName;
    @BindView
    public LinearLayout llBtnClearClose;

    public Unbinder unbinder;

    /**
     * Never assigned here, so it is null unless set from outside before Start In Scan is pressed.
     */
    public StartInscanSuplierRPFragment startInscanFragment;

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supplier_reverse_pickup_shipment, null);
    }

    @Override
    public void i2() {
        super.i2();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }


    @OnClick
    public void onBtnStartInScanClick() {
        // The checks run in order and stop at the first empty field, so only one toast appears per
        // tap.
        if (TextUtils.isEmpty(edtPickupDate.getText().toString())) {
            Toast.makeText(R(), "Please select date", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(edtTime.getText().toString())) {
            Toast.makeText(R(), "Please enter time", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(edtReceiverName.getText().toString())) {
            Toast.makeText(R(), "Please enter receiver name", Toast.LENGTH_SHORT).show();
        } else {
            // The fragment is added to the back stack, so pressing back returns to this form.
            FragmentHelper.replaceFragment(k1(), com.karumi.dexter.R.id.container,
                    startInscanFragment, true);
        }
    }

    @OnClick
    public void onBtnClearClick() {
        // The pickup date is not cleared, only the time and receiver name.
        edtTime.setText("");
        edtReceiverName.setText("");
    }

    @OnClick
    public void onBtnCloseClick() {
        // Close finishes the whole activity, not just this fragment.
        R().finish();
    }
}
