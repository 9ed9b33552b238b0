package app.ui.search;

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

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import app.callbacks2.RangeListener;
import app.search.SearchDialogFragment;
import app.ui.adapters.FilterableListAdapter;

/**
 * Same list dialog as SearchDialog, except that picks go to a listener taken from getActivity() instead of
 * to the dialog itself.
 */
public class CallbackSearchDialog<T> extends androidx.fragment.app.DialogFragment {



    public String logTag = SearchDialogFragment.class.getSimpleName();

    public Bundle arguments;

    public EditText searchField;

    public FilterableListAdapter adapter;

    public TextView titleView;

    public RecyclerView recyclerView;

    public String subtitle;

    public int tag;

    public RangeListener callback;
    public ArrayList<T> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style must be set before the dialog window is created, which is why it happens in onCreate.
        setStyle(1, R.style.Dialog_FullScreen);
        // getActivity() must implement RangeListener; any other type fails at creation rather than later on
        // a pick.
        try {
            callback = (RangeListener) getActivity();
        } catch (ClassCastException e) {
            // The rethrow replaces the default cast message with one naming the requirement.
            throw new ClassCastException("Calling fragment must implement Callback interface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialogfragment, container,
                false);
        // Fields read here are used again in onViewCreated, so onCreateView must run before onViewCreated.
        arguments = getArguments();
        // Read but never used afterwards.
        int alertType = arguments.getInt("fragmenttype");
        subtitle = arguments.getString("stitle", "");
        tag = arguments.getInt("tag");
        return rootView;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();

        // Store dimensions of the screen in `size`
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);


// Set the width of the dialog proportional to 85% of the screen width
        window.setLayout((int) (size.x * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.CENTER);


        // Call super after sizing
        super.onResume();


    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rcy_search_list);
        searchField = view.findViewById(R.id.edt_search_string);
        titleView = view.findViewById(R.id.txt_Title);
        titleView.setText(subtitle);
        // This list is replaced two lines later, so it never holds data.
        items = new ArrayList<>();

        ArrayList arrayList = arguments.getParcelableArrayList("commenlist");

        // items and the adapter share the same list object; with no "commenlist" argument both are
        // null.
        items = arrayList;
        // Picks in the list go straight to the listener captured in onCreate, not to this dialog.
        adapter = new FilterableListAdapter<T>(arrayList, callback, tag);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        Log.d(logTag, "onViewCreated: " + items);
        setTextWatcher();


    }

    private void setTextWatcher() {
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit filters the full list using the whole current text.
                adapter.getFilter().filter(editable.toString());
            }
        });
    }
}
