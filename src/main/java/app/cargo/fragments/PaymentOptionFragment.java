/*
 * Lets the user choose demand draft or cheque as the way a shipment's amount is collected, then
 * opens the matching details screen. onCreateView only inflates the layout, and onViewCreated
 * binds the views, reads the "shipmentDetails" model from the arguments and shows its collection
 * amount. The radio group's listener stores the checked button's text in paymentMode. onClick
 * copies that into the model with setIgnoredRemark, and on Submit it validates and replaces the
 * container with DeliveryDraftFragment or ChequeDetailsFragment.
 */
package app.cargo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;

import app.helpers.AnalyticsHelper;
import app.helpers.FragmentHelper;
import app.ui2.DialogHelper;

public class PaymentOptionFragment extends Fragment implements View.OnClickListener {

	public static final String TAG = PaymentOptionFragment.class.getSimpleName();
	public View rootView;
	public RadioButton demandDraftRadio, chequeRadio;

	public CargoPickupChildModel shipmentModel;
	/**
	 * Visible text of the checked radio button; null until one is checked.
	 */
	public String paymentMode;
	public TextView vtcAmountText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_cargo_payment_option, container, false);
		return rootView;
	}

	@Override
	public void onClick(View view) {
		if (getActivity() == null) {
			return;
		}

		final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		// Runs on every click, Cancel and radio taps included, so the model holds the latest
		// choice, or null, before any navigation.
		shipmentModel.setIgnoredRemark(paymentMode);

		switch (view.getId()) {
			case R.id.btn_submit:
				if (validatePaymentMode()) {
					// validatePaymentMode makes sure one of the two is checked, so an unchecked
					// demand draft here means cheque.
					FragmentHelper.replaceFragment(fragmentManager,
							com.karumi.dexter.R.id.container,
							demandDraftRadio.isChecked() ?
									DeliveryDraftFragment.newInstance(shipmentModel) :
									ChequeDetailsFragment.newInstance(shipmentModel),
							true);
				}
				break;
			case R.id.btn_cancel:
				fragmentManager.popBackStack();
				break;
		}
	}

	public final void bindViews(View v) {
		vtcAmountText = v.findViewById(R.id.tv_vtc_amount);
		RadioGroup radioGroup = v.findViewById(R.id.rb_group_payment_selection);
		demandDraftRadio = v.findViewById(R.id.rb_demand_draft);
		RadioButton creditCardRadio = v.findViewById(R.id.rb_credit_card);
		chequeRadio = v.findViewById(R.id.rb_cheque);
		Button submitButton = v.findViewById(R.id.btn_submit);
		Button cancelButton = v.findViewById(R.id.btn_cancel);

		// Credit card is shown but disabled, so only demand draft and cheque can be checked.
		creditCardRadio.setEnabled(false);

		creditCardRadio.setOnClickListener(this);
		chequeRadio.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		radioGroup.setOnClickListener(this);
		// Only demand draft and cheque change paymentMode; any other checked id leaves it as it
		// was.
		radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
			switch (checkedId) {
				case R.id.rb_demand_draft:
					demandDraftRadio.setEnabled(true);
					paymentMode = demandDraftRadio.getText().toString();
					break;
				case R.id.rb_cheque:
					chequeRadio.setEnabled(true);
					paymentMode = chequeRadio.getText().toString();
					break;
			}
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		AnalyticsHelper.trackScreen(getContext(), TAG);

		// This expects arguments holding "shipmentDetails". Without them, getArguments() or the model is
		// null and this throws.
		shipmentModel = getArguments().getParcelable("shipmentDetails");
		vtcAmountText.setText(shipmentModel.getCollectionAmount());
	}

	/**
	 * Shows an error snackbar and returns false when neither payment radio is checked.
	 */
	public final boolean validatePaymentMode() {
		if (!chequeRadio.isChecked() && !demandDraftRadio.isChecked()) {
			DialogHelper.showLongSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.pls_select_payment_mode),
					null, null, null, false, true);
			return false;
		}
		return true;
	}
}
