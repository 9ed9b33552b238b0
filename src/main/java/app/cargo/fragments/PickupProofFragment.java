/*
 * Records a first-mile pickup with a photo as proof: the user photographs a signed proof, crops it
 * and confirms the pickup to the server. Tapping the proof image runs capturePhoto, which makes a
 * target file and opens the back camera. onActivityResult then starts the crop screen, and after
 * cropping it shows the result and updates proofMissing. onViewCreated fills the AWB and MPS count
 * fields from the "ChildData" argument and creates mpsRequest, which submitPickup fills from those
 * fields and sends with FirstMilePodRequest. The outcome returns to handler as message 1 for
 * success or 2 for an error.
 */
package app.cargo.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mikelau.croperino.Croperino;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.ImageCropper.CropImage;
import com.selterix.unified_new_arch.cargo.ImageCropper.CropImageView;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.ScannMpsRequestModel;
import com.selterix.unified_new_arch.cargo.screens.CargoPickupListActivity;

import app.cargo.request.FirstMilePodRequest;
import app.helpers.AnalyticsHelper;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.network.ApiRequest;
import app.trip.prefs.TripPrefs;
import cargo.upload.FeedbackUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;

public class PickupProofFragment extends Fragment implements View.OnClickListener {

	public static final String TAG = PickupProofFragment.class.getSimpleName();
	/**
	 * Request code for the camera screen, told apart in onActivityResult from the crop screen's
	 * own code.
	 */
	private final int TAKE_PICTURE = 111;
	/**
	 * Set when the camera or crop screen ends without a result and cleared after a successful
	 * crop; while it is set, a tap on the image captures again even though photoFile exists.
	 */
	public boolean proofMissing;
	public TextView awbText;
	public TextView mpsQuantityText;
	public Button cancelButton;
	public Button pickedButton;
	public ImageView proofImage;
	public ImageView cancelImage;

	public View rootView;
	public File photoFile;
	public String message;
	public ArrayList<String> imagePaths;
	public CargoPickupChildModel childModel;
	public ScannMpsRequestModel mpsRequest;

	/**
	 * Message 1 shows a confirmation holding the trip id, which submitPickup set from the AWB
	 * text, and its OK opens the pickup list; message 2 shows the server message in an error
	 * snackbar.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			switch (msg.what) {
				case 1:
					message = data.getString("message");


					DialogHelper.showSingleButtonDialog(getContext(),
							getString(R.string.pickup_confirmation),
							getString(R.string.pickup_pickup_success) + mpsRequest.getTripId() + "\n" + getString(R.string.pickup_pickup_successfully),
							getString(R.string.ok),
							null,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(getActivity(), CargoPickupListActivity.class);
									startActivity(intent);
								}
							});

					break;
				case 2:
					message = data.getString("message");
					FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), message, null, null, null, false, true);
					break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == TAKE_PICTURE) {
			if (resultCode == Activity.RESULT_OK) {
				// After a successful capture the crop screen starts on the saved file; its result
				// is handled in the crop branch below.
				CropImage.ActivityBuilder builder = CropImage.activity(Uri.fromFile(photoFile));
				builder.setGuidelines(CropImageView.Guidelines.ON);
				builder.start(getActivity());

				NetworkUtils.processCapturedFile(photoFile, getActivity());
				String uri = "file:///" + photoFile.getPath();
			} else {
				proofMissing = true;
			}

		} else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			// Result of the crop screen; 204 means cropping failed
			CropImageView.CropResult result = CropImage.getActivityResult(data);
			if (resultCode == Activity.RESULT_OK) {
				proofImage.setImageURI(result.getUri());
				proofMissing = false;
			} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
				Toast.makeText(getActivity(), "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
			} else {
				proofMissing = true;
			}
		}
	}

	/**
	 * Nulling photoFile means the next tap on the image starts a new capture; the camera
	 * placeholder drawable is put back.
	 */
	public final void clearProofImage() {
		photoFile = null;
		proofImage.setImageDrawable(null);
		proofImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_take_photo));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_pickup_proof, container, false);
		bindViews(rootView);
		AnalyticsHelper.trackScreen(getContext(), TAG);
		return rootView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_cancel:
				getFragmentManager().popBackStack();
				break;
			case R.id.btn_picked:
				submitPickup();
				break;
			case R.id.img_cancel:
				clearProofImage();
				break;
			case R.id.img_signed_pickup_proof:
				// After a successful crop, taps on the image do nothing until the cancel icon
				// clears it.
				if (photoFile == null || proofMissing) {
					capturePhoto();
				}
				break;
		}
	}

	/**
	 * For request code 2, each permission is paired with its result by index; only a granted
	 * CAMERA permission prepares the camera, and anything else is ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 2:
				for (int i = 0; i < permissions.length; i++) {
					String permission = permissions[i];
					int grantResult = grantResults[i];
					if (permission.equals(Manifest.permission.CAMERA)) {
						if (grantResult == PackageManager.PERMISSION_GRANTED) {
							Croperino.prepareCamera(getActivity());
						}
					}
				}
				break;
		}
	}

	/**
	 * The file name is the current date and time from TripPrefs joined by an underscore,
	 * StorageUtils places the file under the "cargo_fm_pod" tag, and the camera result returns to
	 * onActivityResult as TAKE_PICTURE.
	 */
	public final void capturePhoto() {
		String tag = "cargo_fm_pod";
		String fileName = String.format("%04d", new Random().nextInt(10000));
		fileName = TripPrefs.getCurrentDate() + "_" + TripPrefs.getCurrentTime();
		photoFile = StorageUtils.getFileForType(getContext(), tag, null, fileName, 1);

		StorageUtils.startBackCameraFragment(this, photoFile, TAKE_PICTURE);
	}

	public final void bindViews(View v) {
		awbText = (TextView) v.findViewById(R.id.tv_awb_no);
		mpsQuantityText = (TextView) v.findViewById(R.id.tv_mps_quantity);
		cancelButton = (Button) v.findViewById(R.id.btn_cancel);
		pickedButton = (Button) v.findViewById(R.id.btn_picked);
		proofImage = (ImageView) v.findViewById(R.id.img_signed_pickup_proof);
		cancelImage = (ImageView) v.findViewById(R.id.img_cancel);

		pickedButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		proofImage.setOnClickListener(this);
		cancelImage.setOnClickListener(this);

		// imagePaths starts empty here, and submitPickup sends it as the MPS numbers.
		imagePaths = new ArrayList<>();
	}

	/**
	 * Needs a network connection; without one it only shows a toast. The AWB and MPS count are
	 * read back from the text views and sent as trip id and branch code, so what is shown is what
	 * is sent.
	 */
	public final void submitPickup() {
		if (NetworkUtils.isNetworkAvailable(getContext())) {
			mpsRequest.setTripId(awbText.getText().toString());
			mpsRequest.setBranchCode(mpsQuantityText.getText().toString());
			mpsRequest.setMpsNos(imagePaths);

			ApiRequest apiRequest = new FirstMilePodRequest(true, getActivity(), handler);
			try {
				apiRequest.execute(mpsRequest);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getContext(), R.string.err_msg_chk_internet, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Without arguments the two text views keep their layout text; mpsRequest is created either
	 * way, before any click can reach submitPickup.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getArguments() != null) {
			childModel = getArguments().getParcelable("ChildData");
			awbText.setText(childModel.getAwbNo());
			mpsQuantityText.setText(String.valueOf(childModel.getMpsCount()));
		}
		mpsRequest = new ScannMpsRequestModel();
	}
}
