/*
 * Lets the user record why a cargo pickup was not made: a reason, an optional sub reason and an
 * optional reschedule date, which are then sent to the server. onCreateView binds the views and
 * fills the reason spinner, and onViewCreated reads the pickup model from the arguments to get the
 * AWB number. Each spinner selection in onItemSelected shows or hides the sub-reason and date
 * sections and stores ids and labels in fields that submitRequest reads later. The date comes only
 * from showDatePicker, which accepts dates from about now up to seven days ahead. Submit runs
 * validateInput, packs the choices into a new CargoPickupChildModel and sends a SaveNdrRequest
 * whose outcome comes back through handler.
 */
package app.cargo.fragments;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.screens.CargoPickupListActivity;

import app.cargo.common.ValidationUtils;
import app.cargo.request.SaveNdrRequest;
import app.talberen.ui.BaseFragment;
import app.helpers.AnalyticsHelper;
import app.helpers.DialogHelper;
import app.helpers.NdrReasons;
import app.network.ApiRequest;
import app.ui.DatePickers;
import cargo.upload.FeedbackUtils;
import data.Node;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;

import org.json.JSONException;

public class NoPickupReasonFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	public static final String TAG = NoPickupReasonFragment.class.getSimpleName();
	public View rootView;
	public Spinner reasonSpinner;
	public Spinner subReasonSpinner;
	public LinearLayout subReasonLayout;
	public EditText futureDateEdit;
	public LinearLayout rescheduleDateLayout;

	public Button cancelButton;
	public Button submitButton;
	public String awbNo;
	public String reasonId;
	public String reasonText;
	public String subReasonId;
	public String subReasonText;
	/**
	 * Decimal strings of the picked date's and the current epoch milliseconds, used only for the
	 * six-digit prefix comparison in showDatePicker.
	 */
	public String selectedMillis, currentMillis;
	public String selectedMillisPrefix, currentMillisPrefix;

	/**
	 * Filled from the "awbno" argument in onViewCreated, then replaced by a fresh model in
	 * submitRequest; only its AWB number carries over.
	 */
	public CargoPickupChildModel pickupModel;

	public String dateString;
	/**
	 * Passed to the picker, and the chosen year, month and day are written back into it, so its
	 * time of day stays as it was when the fragment was created.
	 */
	public Calendar calendar = Calendar.getInstance();

	/**
	 * Position 0 gets a placeholder Node whose id is "Select Reason", so every real reason sits at
	 * index 1 or later and validateInput can treat position 0 as nothing chosen.
	 */
	public final void setupReasonSpinner() {
		ArrayList<Node> reasons = NdrReasons.getCargoNprReasons(getContext());
		Node initialChoice = new Node();
		initialChoice.setId("Select Reason");
		reasons.add(0, initialChoice);
		ArrayAdapter<Node> reasonAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, reasons);
		reasonAdapter.setDropDownViewResource(R.layout.spinner_text_with_underline);
		reasonSpinner.setOnItemSelectedListener(this);
		reasonSpinner.setAdapter(reasonAdapter);
	}

	/**
	 * Edits the caller's list in place, which is the chosen reason's children list: a placeholder
	 * goes to index 0, then the list is rebuilt through a LinkedHashSet, which drops any later
	 * element equal to an earlier one under Node's equals and hashCode and keeps first-seen order.
	 */
	public final void setupSubReasonSpinner(ArrayList<Node> reasons) {

		Node initialChoice = new Node();
		initialChoice.setId("Select Sub Reason");
		reasons.add(0, initialChoice);
		LinkedHashSet<Node> primaryStatuses = new LinkedHashSet<>();
		primaryStatuses.addAll(reasons);
		reasons.clear();
		reasons.addAll(primaryStatuses);

		ArrayAdapter<Node> reasonAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, reasons);
		reasonAdapter.setDropDownViewResource(R.layout.spinner_text_with_underline);
		subReasonSpinner.setOnItemSelectedListener(this);
		subReasonSpinner.setAdapter(reasonAdapter);
	}

	/**
	 * Handles SaveNdrRequest results. Message 20 means success and leads to a confirmation dialog
	 * and the pickup list. Message 10 means failure and shows the server message in a snackbar. A
	 * result that comes after the screen is gone is dropped.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (getView() == null) {
				return;
			}
			Bundle data = msg.getData();
			switch (msg.what) {
				case 20:
					data.getString("message");

					DialogHelper.showDialogWithListeners(getContext(),
							getString(R.string.pickup_confirmation),
							getString(R.string.pickup_mark_success) + "\n" + awbNo + "\n" + getString(R.string.pickup_mark_npr),
							getString(R.string.ok),
							null,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(getActivity(), CargoPickupListActivity.class);
									startActivity(intent);
								}
							}, null);

					break;

				case 10:
					String message = data.getString("message");
					FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), message, null,
							null, null, false, true);
					break;
			}
		}
	};

	/**
	 * A picked date must pass two checks before it is written as yyyy-MM-dd to futureDateEdit and
	 * dateString, so a rejected pick leaves the field's earlier text in place.
	 */
	public final void showDatePicker() {
		DatePickers.showDatePicker(getActivity(), calendar, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				final Calendar c = Calendar.getInstance();
				c.setTime(new Date(System.currentTimeMillis()));
				// c is now plus seven days; picks later than that are rejected below.
				c.add(Calendar.DAY_OF_YEAR, 7);

				selectedMillis = String.valueOf(calendar.getTimeInMillis());
				currentMillis = String.valueOf(System.currentTimeMillis());
				// Past-date check compares only the first six digits of the epoch millis
				selectedMillisPrefix = selectedMillis.substring(0, 6);
				// Epoch millis have 13 digits, so one step of the six-digit prefix is 10,000,000
				// ms, about 2.8 hours; for example 1700001234567 gives 170000, and any pick whose
				// prefix is equal to or greater than now's passes.
				currentMillisPrefix = currentMillis.substring(0, 6);

				if (Integer.parseInt(selectedMillisPrefix) < Integer.parseInt(currentMillisPrefix)) {
					DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.reschedule_date_validation), null, getString(R.string.ok), null);
				} else {

					// Full milliseconds are compared here: with now at 1700000000000, c is
					// 1700604800000, and any pick above that fails.
					if (c.getTimeInMillis() < calendar.getTimeInMillis()) {
						DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.seven_days_future_validation), null, getString(R.string.ok), null);
					} else {
						SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", new Locale("en_US"));
						Date d = new Date(calendar.getTimeInMillis());
						dateString = sdf1.format(d);
						futureDateEdit.setText(dateString);
					}
				}
			}
		});
	}

	/**
	 * Views and the reason spinner are set up here, before onViewCreated reads the arguments.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dialog_no_pickup_reason, container, false);
		initViews(rootView);
		AnalyticsHelper.trackScreen(getContext(), TAG);
		return rootView;
	}

	/**
	 * Submit sends only when validateInput returns true, Cancel pops this fragment off the back
	 * stack, and a tap on the date field opens the picker.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_cancel:
				getFragmentManager().popBackStack();
				break;
			case R.id.btn_submit:
				if (validateInput()) {
					submitRequest();
				}
				break;

			case R.id.edt_future_date:
				showDatePicker();

				break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		switch (adapterView.getId()) {

			// Choosing a reason with no sub reasons clears subReasonId and subReasonText.
			// submitRequest depends on subReasonId being non-null.
			case R.id.spinner_reason:
				// When the reason's isVisible flag is true, the sub-reason section is shown and
				// its spinner is rebuilt from this reason's children on each selection.
				if (((Node) reasonSpinner.getSelectedItem()).isVisible()) {
					subReasonLayout.setVisibility(View.VISIBLE);
					setupSubReasonSpinner(((Node) reasonSpinner.getSelectedItem()).getChildren());
				} else {
					subReasonLayout.setVisibility(View.GONE);
					subReasonId = "";
					subReasonText = "";
				}

				// The reason's isRequired flag decides whether the date field is shown, and a
				// later sub-reason selection sets it again from its own flag, so the last
				// selection wins. Hiding the field also empties it, so an earlier date is not sent
				// once the field is hidden.
				if (((Node) reasonSpinner.getSelectedItem()).isRequired()) {
					rescheduleDateLayout.setVisibility(View.VISIBLE);
				} else {
					rescheduleDateLayout.setVisibility(View.GONE);
					futureDateEdit.setText("");
				}

				reasonText = ((Node) reasonSpinner.getSelectedItem()).getLabel();
				reasonId = ((Node) reasonSpinner.getSelectedItem()).getId();

				break;
			case R.id.spinner_sub_reason:
				if (((Node) subReasonSpinner.getSelectedItem()).isRequired()) {
					rescheduleDateLayout.setVisibility(View.VISIBLE);
				} else {
					rescheduleDateLayout.setVisibility(View.GONE);
					futureDateEdit.setText("");
				}
				subReasonId = ((Node) subReasonSpinner.getSelectedItem()).getId();
				subReasonText = ((Node) subReasonSpinner.getSelectedItem()).getLabel();

				break;

		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}

	/**
	 * Routes the date field and both buttons to onClick; this must run before setupReasonSpinner,
	 * which uses reasonSpinner.
	 */
	public final void bindViews(View v) {
		reasonSpinner = (Spinner) v.findViewById(R.id.spinner_reason);
		subReasonSpinner = (Spinner) v.findViewById(R.id.spinner_sub_reason);
		subReasonLayout = (LinearLayout) v.findViewById(R.id.ll_sub_reason);
		rescheduleDateLayout = (LinearLayout) v.findViewById(R.id.ll_reschedule_date);
		futureDateEdit = (EditText) v.findViewById(R.id.edt_future_date);
		cancelButton = (Button) v.findViewById(R.id.btn_cancel);
		submitButton = (Button) v.findViewById(R.id.btn_submit);

		futureDateEdit.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Position 0 is the placeholder in both spinners. The date is checked whenever its field is
	 * shown, by the reason or by the chosen sub reason.
	 */
	public final boolean validateInput() {
		if (ValidationUtils.isZero(reasonSpinner.getSelectedItemPosition())) {
			FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.please_select_reason), null,
					null, null, false, true);
			return false;
		} else {
			// The sub-reason section's visibility, set in onItemSelected, is the only signal here
			// that a sub reason is needed.
			if (subReasonLayout.getVisibility() == View.VISIBLE) {
				if (ValidationUtils.isZero(subReasonSpinner.getSelectedItemPosition())) {
					FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.please_select_sub_reason), null,
							null, null, false, true);
					return false;
				}
			}
			if (rescheduleDateLayout.getVisibility() == View.VISIBLE) {
				// Only emptiness is checked here; the range checks are in showDatePicker, which
				// writes the field only for accepted dates.
				if (TextUtils.isEmpty(futureDateEdit.getText().toString())) {
					FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.future_date_enter_validation), null,
							null, null, false, true);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * The new model's fields carry the reason data: pickup city holds the reason label, consignee
	 * name the reason id, consignee phone the sub-reason id (left unset when empty), consignee
	 * email the sub-reason label, and consignee landmark the date text.
	 */
	public final void submitRequest() {

		pickupModel = new CargoPickupChildModel();
		pickupModel.setPickupCity(reasonText);
		pickupModel.setConsigneeName(reasonId);
		if (!subReasonId.equals("")) {
			pickupModel.setConsigneePhone(subReasonId);
		}
		pickupModel.setConsigneeEmail(subReasonText);
		pickupModel.setConsigneeLandmark(futureDateEdit.getText().toString());
		pickupModel.setAwbNo(awbNo);

		// paymentPending follows the node that last set the date field's visibility: the sub
		// reason when the reason shows a sub-reason section, otherwise the reason itself.
		if ((((Node) reasonSpinner.getSelectedItem()).isVisible())) {
			if ((((Node) subReasonSpinner.getSelectedItem()).isRequired())) {
				pickupModel.setPaymentPending(true);
			} else {
				pickupModel.setPaymentPending(false);
			}
		} else {
			if ((((Node) reasonSpinner.getSelectedItem()).isRequired())) {
				pickupModel.setPaymentPending(true);
			} else {
				pickupModel.setPaymentPending(false);
			}
		}

		ApiRequest apiRequest = new SaveNdrRequest(true, getContext(), handler);
		try {
			apiRequest.execute(pickupModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void initViews(View rootView) {
		bindViews(rootView);
		setupReasonSpinner();
	}

	/**
	 * Runs after onCreateView. The "awbno" argument is a parcelable CargoPickupChildModel, and its
	 * AWB number goes into the request and the success dialog; without arguments awbNo stays null.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getArguments() != null) {
			pickupModel = getArguments().getParcelable("awbno");
			awbNo = pickupModel.getAwbNo();
		}
	}
}
