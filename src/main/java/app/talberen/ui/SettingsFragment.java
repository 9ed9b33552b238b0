package app.talberen.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.selterix.unified_new_arch.R;

import app.helpers.AppUtils;

/**
 * The app settings (drawer "Settings"): the language of the app, kept with AppUtils.setLanguage.
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioGroup languages = view.findViewById(R.id.rg_language);
        RadioButton hindi = view.findViewById(R.id.rb_language_hi);
        RadioButton english = view.findViewById(R.id.rb_language_en);
        if ("hi".equals(AppUtils.getLanguage(getContext()))) {
            hindi.setChecked(true);
        } else {
            english.setChecked(true);
        }
        languages.setOnCheckedChangeListener((group, checkedId) ->
                AppUtils.setLanguage(getContext(), checkedId == R.id.rb_language_hi ? "hi" : "en"));
    }
}
