package app.cargo.common;

import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.RangeListener;
import app.ui.adapters.FilterableListAdapter;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupModel;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/**
 * Search dialog listing pickup entries as "name-(code)" strings, filtered as the user types. The
 * hosting fragment, found through getParentFragment(), must implement RangeListener.
 */
public class CargoSearchDialog<T> extends DialogFragment {
    public String logTag = CargoSearchDialog.class.getSimpleName();
    public ArrayList<T> items;
    public RecyclerView recyclerView;
    public EditText searchEdit;
    public FilterableListAdapter adapter;
    public TextView titleView;
    public int dialogTag;
    public String title;
    public RangeListener callback;
    public Bundle arguments;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CargoSearchDialog() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.Dialog_FullScreen);
        try {
            // Fails early with a clearer message if the host does not implement the callback,
            // instead of failing later when an item is picked.
            callback = (RangeListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Calling fragment must implement Callback interface");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.cargodialogfragment, container, false);

        // Arguments are read here because onViewCreated runs after this and relies on title, dialogTag and
        // arguments being set. A dialog shown without arguments fails here.
        arguments = getArguments();
        // The returned value is discarded.
        arguments.getInt("fragmenttype");
        title = arguments.getString("stitle", "");
        dialogTag = arguments.getInt("tag");
        return view;
    }

    @Override
    public void onResume() {
        // Size the dialog window to 85% of the screen width, centered
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display window1 = window.getWindowManager().getDefaultDisplay();
        window1.getSize(size);
        // Worked example: on a 1080 pixel wide display the dialog is 918 pixels wide, with height
        // wrapping its content.
        window.setLayout((int) (size.x * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // The layout is set before calling super.onResume().
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rcy_search_list);

        searchEdit = view.findViewById(R.id.edt_search_string);

        titleView = view.findViewById(R.id.txt_Title);
        titleView.setText(title);
        items = new ArrayList<>();
        // The list must be present under "commenlist"; a missing key gives null and the loop below
        // throws.
        ArrayList<CargoPickupModel> pickupModels = arguments.getParcelableArrayList("commenlist");

        for (int i = 0; i < pickupModels.size(); i++) {
            String item = pickupModels.get(i).getName() + "-(" + pickupModels.get(i).getCode() + ")";
            // Each entry is a String, so T must be String for the unchecked cast to hold when
            // items are read back.
            items.add((T) item);
        }

        // dialogTag is handed to the adapter so the shared callback can tell which dialog produced
        // a selection.
        adapter = new FilterableListAdapter(items, callback, dialogTag);

        // Set layout manager on the recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        // Set adapter on recyclerView
        recyclerView.setAdapter(adapter);
        Log.d(logTag, "onViewCreated: " + items);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after every edit, including deletions, so clearing the box
                // restores the full list.
                adapter.getFilter().filter(s.toString());
            }
        });

    }

}
