/*
 * An EditText whose addTextChangedListener registers a watcher only while none is held: further
 * additions are ignored, and removing the held watcher frees the slot for the next one. The list
 * mirrors what was passed to the superclass so that its size can be queried.
 */
package app.search;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

public class SingleWatcherEditText extends AppCompatEditText {
    public static final String TAG = SingleWatcherEditText.class.getSimpleName();
    public ArrayList<TextWatcher> watchers;

    public SingleWatcherEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (watchers == null) {
            watchers = new ArrayList<>();
        }
        if(watchers.size() ==0){
            super.addTextChangedListener(watcher);
            watchers.add(watcher);
        }
    }

    public int getTextWatcherSize(){
        if(watchers == null){
            return 0;
        }
        Log.d(TAG, "getTextWatcherSize() called size:"+watchers.size());
        return watchers.size();
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        super.removeTextChangedListener(watcher);
        if (watchers != null) {
            // Only a watcher found in the list is dropped from it; the superclass removal runs
            // either way.
            int i = watchers.indexOf(watcher);

            if (i >= 0) {
                watchers.remove(i);
            }
        }
    }
}
