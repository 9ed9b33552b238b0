/*
 * Lets a user start a new scan tally batch for the current hub, open the list of batches, or
 * finish the hosting activity. Starting a batch sends a BatchIdRequest whose key is the hub id and
 * whose value is the username, both read from AppPreferences. The request is given batchHandler.
 * On message code 10 with a non-empty batch_id, the handler replaces this screen with
 * GenerateNewBatchFragment.newInstance(1, batchId, "ProcessDone").
 */
package pda.fragments.scantally;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.json.JSONException;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.request.ApiRequest;
import app.batch.sync.BatchIdRequest;
import app.model.parcel.KeyValue;
import app.scan.batch.ShowBatchFragment;
import app.ui2.AnalyticsLogger;
import app.ui2.AppPreferences;
import app.ui2.FragmentHelper;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen that starts a scan tally batch, lists existing batches, or closes the activity. Views are
 * bound in onViewCreated and released in onDestroyView.
 */
public class ShipmentScanTallyFragment extends VersionCheckFragment {

	@BindView(com.selterix.unified_new_arch.R.id.spn_shipment_scan_tally_hub)
	public Spinner        spnShipmentScanTallyHub;
	@BindView(com.selterix.unified_new_arch.R.id.hubNameTextView)
	public TextView       hubNameTextView;
	/**
	 * Assigned only in onViewCreated and dereferenced in onDestroyView, so it relies on that
	 * lifecycle order.
	 */
	public  Unbinder      unbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(com.selterix.unified_new_arch.R.layout.fragment_shipment_scan_tally, container,
				false);
		AppCompatActivity activity = (AppCompatActivity) getActivity();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the two bound fields and the four button listeners. A second call would throw
		// from the binding's already-cleared guard.
		unbinder.unbind();
	}

	@OnClick(com.selterix.unified_new_arch.R.id.btn_generate_new_batch)
	public void onBtnGenerateNewBatchClick() {
		// batchHandler is handed to the request so that the reply with the batch id reaches this
		// fragment.
		ApiRequest batchIdRequest = new BatchIdRequest(true, getContext(), batchHandler);
		KeyValue keyValue = new KeyValue();
		keyValue.setHint(null);
		// For example, hub id H01 and username ops1 give a KeyValue with key H01, value ops1 and a
		// null hint.
		keyValue.setKey(AppPreferences.getInstance(getContext()).getHubId());
		keyValue.setValue(AppPreferences.getInstance(getContext()).getUsername());
		try {
			batchIdRequest.execute(keyValue);
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
	}

	@OnClick(com.selterix.unified_new_arch.R.id.btn_show_batches)
	public void onBtnShowBatchesClick() {
		FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, new ShowBatchFragment(), true);
	}

	@OnClick(com.selterix.unified_new_arch.R.id.btn_reset_batch)
	public void onBtnResetBatchClick() {
		Toast.makeText(getActivity(), "Batch Reset Successfully", Toast.LENGTH_SHORT).show();
	}

	@OnClick(com.selterix.unified_new_arch.R.id.btn_shipment_scan_tally_close)
	public void onBtnShipmentScanTallyCloseClick() {
		getActivity().finish();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// bind must come before the setText below, because hubNameTextView stays null until the
		// binding fills it.
		unbinder = ButterKnife.bind(this, view);
		hubNameTextView.setText("Hub Name : "+ AnalyticsLogger.getInstance(getContext()).getHubName());
	}

	/**
	 * Created with the no-argument Handler constructor, so it uses the Looper of the thread that
	 * builds the fragment, and handleMessage runs on that thread.
	 */
	public Handler batchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Result of the batch id request, carrying the new batch id
			if (msg.what == 10) {
				String batchId = msg.getData().getString("batch_id");

				// TextUtils.isEmpty treats a missing key (null) and an empty string the same way,
				// so both show the toast and leave the screen as it is. Messages with any other
				// what code are ignored.
				if (TextUtils.isEmpty(batchId)) {
						Toast.makeText(getContext(), "batch id not present or null response from server", Toast.LENGTH_SHORT).show();
				} else {
					 FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, GenerateNewBatchFragment.newInstance( 1, batchId, "ProcessDone"), true);
				}
			}
		}
	};
}
