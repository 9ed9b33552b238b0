/*
 * Start screen for cargo trips with two buttons: one opens CargoStartTripActivity and the other
 * CargoPelreNexActivity, each started as a new activity with no extras. It extends
 * VersionCheckFragment and records a screen view under the class's simple name whenever its view
 * is created.
 */
package app.cargo.trip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.pelreNex.CargoPelreNexActivity;
import com.selterix.unified_new_arch.cargo.normerio.startTrip.CargoStartTripActivity;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AnalyticsHelper;

public class ChooseTripFragment extends VersionCheckFragment {

	private static final String TAG = ChooseTripFragment.class.getSimpleName();
	Button startTripButton;
	Button pelreNexButton;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.choose_trip_fragment, container, false);

		//-----------View Binding-----------
		startTripButton = view.findViewById(R.id.second_fragment);
		pelreNexButton = view.findViewById(R.id.btnPelreNex);


		// This runs on every view creation, so coming back to the fragment after its view was
		// destroyed logs the screen again.
		AnalyticsHelper.trackScreen(requireActivity(), TAG);

		startTripButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(requireActivity(), CargoStartTripActivity.class);
				startActivity(intent);
			}
		});

		pelreNexButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(requireActivity(), CargoPelreNexActivity.class);
				startActivity(intent);
			}
		});
		return view;
	}
}
