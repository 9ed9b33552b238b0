/*
 * Shows a vertical list of filter options taken from the "filter_list" argument and hands the
 * "editTextValue" argument to the adapter as well. The fragment acts as the adapter's
 * ResponseListener. onSuccess passes each result on through the onFailure method of the listener
 * given to the constructor, or of the host activity when that listener is missing. Failures from
 * the adapter go no further.
 */
package app.cargo.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupFilterModel;

import app.cargo.adapter.CargoFilterAdapter;
import app.helpers.AnalyticsHelper;
import app.listener.ResponseListener;

import java.util.ArrayList;

public class CargoFilterDialogFragment extends DialogFragment implements ResponseListener{

    public static final String TAG = CargoFilterDialogFragment.class.getSimpleName();

    public RecyclerView filterRecyclerView;
    public CargoFilterAdapter filterAdapter;
    public ArrayList<CargoPickupFilterModel> filterModels;
    public ResponseListener filterListener;
    public String editTextValue;

    /**
     * The listener comes through the constructor, so it is not restored when the fragment is
     * recreated by the system; the host activity then takes its place.
     */
    public CargoFilterDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public CargoFilterDialogFragment(ResponseListener listener) {
        this.filterListener = listener;
    }

    @Override
    public void onSuccess(int responseCode, String response, String status) {
        // The host is looked up only when the field is null; if it does not implement
        // ResponseListener, the field stays null and the result is dropped.
        if (filterListener == null && getActivity() instanceof ResponseListener) {
            filterListener = (ResponseListener) getActivity();
        }
        if (filterListener != null) {
            filterListener.onFailure(responseCode,response,status);
        }
        DialogFragment fragment = (DialogFragment) getFragmentManager().findFragmentByTag("FilterList");
    }

    @Override
    public void onFailure(int code, String message, String status) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cargo_filter_dialog, container,false);
        filterRecyclerView = view.findViewById(R.id.rv_cargo_filter);
        AnalyticsHelper.trackScreen(getContext(),TAG);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no layout manager or adapter is set, so the list stays empty.
        if (getArguments() != null) {
            filterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
            filterModels = getArguments().getParcelableArrayList("filter_list");
            editTextValue = getArguments().getString("editTextValue");
            filterAdapter = new CargoFilterAdapter(getContext(),filterModels,this,editTextValue);
            filterRecyclerView.setAdapter(filterAdapter);
        }
    }
}
