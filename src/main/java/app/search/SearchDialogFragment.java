/*
 * Shows a centred dialog with a title, a search box and a list, and re-runs the adapter's filter
 * over the passed items whenever the text changes. onCreate takes the listener from the parent
 * fragment, onCreateView reads the title and tag from the arguments, onResume sizes the window,
 * and onViewCreated builds the list and wires up the search box. The arguments Bundle stored in
 * onCreateView is used again in onViewCreated, so the fields are ready only because the fragment
 * lifecycle calls onCreate, onCreateView, onViewCreated and onResume in that order.
 */
package app.search;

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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.RangeListener;
import app.ui.adapters.FilterableListAdapter;

import com.selterix.unified_new_arch.R;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/**
 * Dialog that lists the parcelable items passed under "commenlist" and filters them as the user
 * types; the hosting fragment returned by getParentFragment() must implement RangeListener.
 */
public class SearchDialogFragment<T> extends DialogFragment {

    public ArrayList<T> items;

    public Bundle arguments;
    public RecyclerView recyclerView;
    public TextView titleView;
    public EditText searchEdit;
    public FilterableListAdapter adapter;
    public String logTag = SearchDialogFragment.class.getSimpleName();
    public RangeListener callback;
    public int fragmentTag;
    public String title;

    public SearchDialogFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.Dialog_FullScreen);

        try {
            // A parent that is not a RangeListener is rethrown with a clearer message; with no
            // parent fragment the cast of null succeeds and callback stays null.
            callback = (RangeListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement Callback interface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment, container, false);
        // getArguments() must be set before the dialog is shown, and the field is kept for
        // onViewCreated. A missing "stitle" gives an empty title and a missing "tag" gives 0.
        arguments = getArguments();
        arguments.getInt("fragmenttype");
        title = arguments.getString("stitle", "");
        fragmentTag = arguments.getInt("tag");
        return view;
    }


    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // Width is 85% of the display width, truncated, so 1080 px gives 918; the height follows
        // the content.
        int width = (int) (size.x * 0.85);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);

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
        // The list under "commenlist" replaces the empty list just created and is handed to the
        // adapter together with the callback and tag read earlier.
        items = (ArrayList) arguments.getParcelableArrayList("commenlist");
        adapter = new FilterableListAdapter(items, callback, fragmentTag);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        Log.d(logTag, "onViewCreated: " + items);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering runs after every edit with the full current text, so clearing the box
                // passes an empty string.
                adapter.getFilter().filter(editable.toString());
            }
        });


    }
}
