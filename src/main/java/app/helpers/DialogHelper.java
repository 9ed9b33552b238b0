/*
 * Static helpers that build and show Android dialogs. Plain alerts are built from strings or
 * resource ids, and confirm and yes/no dialogs report the user's choice through callbacks. A
 * language picker saves the choice, applies the locale and recreates the activity, and a
 * mobile-number dialog checks its input before returning it. OTP dialogs confirm on button press
 * or as soon as the typed text matches. Many overloads only forward to a few core builders:
 * showDialog, showResourceDialog, showDialogWithListeners, showErrorDialog and
 * showSingleButtonDialog. writeLogToFile appends time-stamped lines to a log.txt file.
 */
package app.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.selterix.unified_new_arch.R;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import androidx.core.content.ContextCompat;
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;

import app.callback.ErrorCallback;
import app.callback.FlagCallback;
import app.callback.TaskActionCallback;
import app.callback.VisibilityCallback;
import app.network.ApiRequest;
import app.network.ConfigRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

public class DialogHelper {

    /**
     * langIndex is the view id of the checked radio button, not its position in the group.
     */
    public static void onLanguageSelected(Activity activity, int langIndex) {
        selectLanguage(activity, langIndex);
    }

    /**
     * Saves the code through AppUtils, then updates the locale in the activity's resource
     * configuration. recreate() is needed so the views already on screen are inflated again with
     * strings in the new language. Without it, only views created later would change.
     */
    public static void setLocale(Activity activity, String langCode) {
        AppUtils.setLanguage(activity, langCode);
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = new Locale(langCode);
        resources.updateConfiguration(configuration, dm);
        activity.recreate();
    }

    /**
     * Maps radio button ids to the language codes "en", "hi" and "mr". Any other id matches no
     * case and changes nothing. That includes -1, which RadioGroup returns when nothing is
     * checked.
     */
    public static void selectLanguage(Activity activity, int langIndex) {
        switch (langIndex) {
            case R.id.rb_english:
                setLocale(activity, "en");
                break;
            case R.id.rb_hindi:
                setLocale(activity, "hi");
                break;
            case R.id.rb_marathi:
                setLocale(activity, "mr");
                break;
        }
    }

    /**
     * The reverse of selectLanguage: it checks the radio button for the stored code. A stored code
     * other than the three listed leaves every button unchecked.
     */
    public static void selectCurrentLanguage(Context context, View inflate) {
        switch (AppUtils.getLanguage(context)) {
            case "en":
                RadioButton rbEnglish = inflate.findViewById(R.id.rb_english);
                rbEnglish.setChecked(true);
                break;
            case "hi":
                RadioButton rbHindi = inflate.findViewById(R.id.rb_hindi);
                rbHindi.setChecked(true);
                break;
            case "mr":
                RadioButton rbMarathi = inflate.findViewById(R.id.rb_marathi);
                rbMarathi.setChecked(true);
                break;
        }
    }

    /**
     * One listener serves both buttons, so it must tell them apart by its `which` argument:
     * BUTTON_POSITIVE is -1 and BUTTON_NEGATIVE is -2. setCancelable(false) means Back and outside
     * taps do not close the dialog.
     */
    public static void showTwoButtonDialog(Context context, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener clickListener) {
        if (context == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton(positiveText, clickListener);
        builder.setNegativeButton(negativeText, clickListener);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Works like showTwoButtonDialog, but the message is a Spanned, so styling such as bold or
     * colour spans is kept.
     */
    public static void showSpannedDialog(Context context, String title, Spanned message, String positiveText, String negativeText, DialogInterface.OnClickListener clickListener) {
        if (context == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton(positiveText, clickListener);
        builder.setNegativeButton(negativeText, clickListener);
        builder.setCancelable(false);
        builder.show();
    }


    /**
     * Passing -1 as negativeId gives null negative text, and AlertDialog hides a button whose text
     * is empty. Example: (…, R.string.ok, -1, l) shows only the positive button. The negative
     * button has no listener and only closes the dialog.
     */
    public static void showResourceDialog(Context context, int titleId, int mesageId, int positiveId, int negativeId, DialogInterface.OnClickListener clickListener) {
        if (context == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(titleId));
        builder.setMessage(context.getString(mesageId));
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(positiveId), clickListener);
        builder.setNegativeButton(negativeId != -1 ? context.getString(negativeId) : null, null);
        builder.setCancelable(false);
        builder.show();
    }


    /**
     * Only the positive button calls clickListener. The negative button just closes the dialog.
     */
    public static void showSingleButtonDialog(Context context, String title, String message, String positiveButtonName, String negativeButtonName, DialogInterface.OnClickListener clickListener) {
        if (context == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton(positiveButtonName, clickListener);
        builder.setNegativeButton(negativeButtonName, null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * The dialog stays open until the server date equals the device date. The neutral "Check
     * Again" button gets a plain View listener in onShow, because buttons exist only after show().
     * A direct listener also replaces AlertDialog's automatic dismiss, so a failed check leaves
     * the dialog up.
     */
    public static void showRetryDialog(final Context context, String title, String message, String positiveButtonName, String negativeButtonName, DialogInterface.OnClickListener clickListener) {
        if (context == null)
            return;
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton(positiveButtonName, clickListener);
        builder.setNeutralButton("Check Again", null);
        builder.setNegativeButton(negativeButtonName, null);
        builder.setCancelable(false);

        // create() is used instead of builder.show() so the OnShowListener is attached before the
        // dialog appears.
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialogInterface) {
                Button buttonNeutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                buttonNeutral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With a network, it runs ConfigRequest and then compares
                        // AppUtils.getServerDate with AppUtils.getCurrentDate, ignoring case. A
                        // match closes the dialog and clears the post-version-check flag. A
                        // mismatch shows a toast naming the server date. Without a network, it
                        // only shows a toast.
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            ApiRequest configRequest = new ConfigRequest(true, context, null);
                            try {
                                // A JSONException is printed and swallowed, and the date
                                // comparison below still runs.
                                configRequest.execute(null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String serverDate = AppUtils.getServerDate(context);
                            String currentDate = AppUtils.getCurrentDate();
                            if (serverDate.equalsIgnoreCase(currentDate)) {
                                dialog.dismiss();
                                AppUtils.setShowChangeDialogAfterVersionCheck(context, false);
                            } else {
                                Toast.makeText(context, "Please set date " + AppUtils.getServerDate(context), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "No internet connection! Please turn on internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * Unlike showTwoButtonDialog, each button gets its own listener, and either listener may be
     * null so that button only closes the dialog.
     */
    public static void showDialogWithListeners(Context context, String title, String message, String positiveButtonName, String negativeButtonName, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        if (context == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton(positiveButtonName, okListener);
        builder.setNegativeButton(negativeButtonName, cancelListener);
        builder.setCancelable(false);
        builder.show();

    }

    /**
     * Returns the dialog already shown. On valid input, errorCallback.onError receives the entered
     * number as its value. The OK button belongs to the inflated layout, not to MaterialDialog, so
     * it must close the dialog itself. cancelable(true) lets Back close it without any callback.
     */
    public static Dialog showMobileNumberDialog(final Context context, final ErrorCallback errorCallback, String mobileNumber, final String type) {
        final Dialog dialog;

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View inflate = inflater.inflate(R.layout.dialog_edit_num, null, false);
        final EditText editText = inflate.findViewById(R.id.editTextNumber);
        editText.setText(mobileNumber);
        // set cursor on end of the text
        int cursorPosition = 0;
        // Moves the cursor to the end of the prefilled number so typing continues after it.
        if (editText != null) {
            cursorPosition = editText.getText().length();
            Selection.setSelection(editText.getText(), cursorPosition);
        }
        builder.customView(inflate, false);
        builder.title(type);
        builder.cancelable(true);
        dialog = builder.show();
        Button btnOk = inflate.findViewById(R.id.okButton);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInputValid()) {
                    errorCallback.onError(editText.getText().toString());
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            // The checks run in order. Empty text gives "Please enter mobile number". More than 10
            // characters, or 1 to 9 characters, gives the 10-digit message. Exactly 10 characters
            // goes to AppUtils.isValidMobileNumber. Example: "98765" has length 5 and fails the
            // third branch.
            private boolean isInputValid() {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(context, "Please enter mobile number", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (editText.getText().toString().length() <= 0 || editText.getText().toString().length() > 10) {
                    Toast.makeText(context, "Please enter 10 digit mobile number", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (editText.getText().toString().length() < 10 && editText.getText().toString().length() > 0) {
                    Toast.makeText(context, "Please enter 10 digit mobile number", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    if (!AppUtils.isValidMobileNumber(editText.getText().toString())) {
                        Toast.makeText(context, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    return true;
                }
            }
        });
        return dialog;
    }

    /**
     * There is no null check on context here. Title and message are resource ids, and the OK
     * button only closes the dialog.
     */
    public static void showResourceAlert(Context context, int title, int message) {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.setPositiveButton(context.getString(R.string.ok), null);
        mDialog.show();
    }

    public static void showAlert(Context context, String title, String message) {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.setPositiveButton(context.getString(R.string.ok), null);
        mDialog.show();
    }

    /**
     * photoDes is a drawable resource id shown in the help layout. The empty "done" listener still
     * closes the dialog, because AlertDialog buttons close by default.
     */
    public static void showHelpDialog(Context context, int photoDes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View inflate = inflater.inflate(R.layout.dialog_help, null, false);

        ImageView chequeHelp = inflate.findViewById(R.id.imageViewChequeHelp);
        chequeHelp.setImageResource(photoDes);

        builder.setView(inflate);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Before showing, it pre-checks the stored language. The Cancel and Submit buttons come from
     * the layout rather than the AlertDialog, so each one calls dismiss() itself.
     */
    public static void showLanguageDialog(final Context context, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View inflate = inflater.inflate(R.layout.language_selection_dialog, null, false);
        final Button btnCancel = inflate.findViewById(R.id.btn_cancel);
        final Button btnSubmit = inflate.findViewById(R.id.btn_submit);
        final RadioGroup radioGroup = inflate.findViewById(R.id.radioGroup);
        selectCurrentLanguage(context, inflate);

        builder.setView(inflate);
        builder.setCancelable(false);
        final Dialog dialog = builder.show();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                // This reaches setLocale, which recreates the activity. The dialog is then closed.
                onLanguageSelected(activity, selectedId);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * A null title leaves the dialog without a title. Both buttons still close the dialog when
     * callback is null. The dialog stays cancelable, so Back closes it without calling either
     * method.
     */
    public static void showConfirmDialog(Activity activity, String title, String message,
                                         final DialogCallback callback) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        if (title != null) {
            alertDialog.setTitle(title);
        }
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                activity.getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onPositive(dialog);
                        }
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                activity.getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onNegative(dialog);
                        }
                    }
                });
        alertDialog.show();
    }

    /**
     * The dialog is not cancelable, so the OK button is the only way out. Only onPositive is ever
     * called.
     */
    public static void showOkDialog(Activity activity, String title, String message,
                                    final DialogCallback callback) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        if (title != null) {
            alertDialog.setTitle(title);
        }
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                activity.getString(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onPositive(dialog);
                        }
                    }
                });
        alertDialog.show();
    }

    /**
     * Shows a title, a message and an OK button that only closes the dialog.
     */
    public static void showMessageDialog(Context context, String title, String message) {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.setPositiveButton(context.getString(R.string.ok), null);
        mDialog.show();
    }

    /**
     * OK opens the system Settings screen through an implicit intent. The dialog stays cancelable,
     * so Back skips this.
     */
    public static void showSettingsDialog(final Context context, String title, String message) {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
            }
        });
        mDialog.show();
    }

    /**
     * Title, message and positive label are wrapped in a red font tag and parsed by Html.fromHtml.
     * Any markup characters inside them, such as '<', are read as HTML. The negative label stays
     * plain and only closes the dialog.
     */
    public static void showErrorDialog(Context context, String title, String message, String positiveButtonName, String negativeButtonName, DialogInterface.OnClickListener clickListener) {
        if (context == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(Html.fromHtml("<font color='#FF0000'>" + title + "</font>"));
        builder.setMessage(Html.fromHtml("<font color='#FF0000'>" + message + "</font>"));
        builder.setCancelable(false);

        builder.setPositiveButton(Html.fromHtml("<font color='#FF0000'>" + positiveButtonName + "</font>"), clickListener);
        builder.setNegativeButton(negativeButtonName, null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Builds the dialog without showing it, so the caller must call show() on the result.
     * autoDismiss(false) makes each handler decide whether the dialog closes. A match confirms
     * through onVisibilityChanged(true) plus onClear, and Cancel reports false.
     */
    public static Dialog showVerifyCodeDialog(final Context context, final VisibilityCallback visibilityCallback, final String OTP, final TaskActionCallback taskCallback, final boolean getQuestionDialog) {
        final Dialog dialog;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View inflate = inflater.inflate(R.layout.dialog_verify_code, null, false);
        final EditText editText = inflate.findViewById(R.id.editTextNumber);
        // set cursor on end of the text
        int cursorPosition = 0;
        if (editText != null) {
            cursorPosition = editText.getText().length();
            Selection.setSelection(editText.getText(), cursorPosition);
        }
        builder.customView(inflate, false);
        builder.title(R.string.confirm_delivery);
        builder.cancelable(false);
        builder.positiveColor(ContextCompat.getColor(context, R.color.black));
        builder.negativeColor(ContextCompat.getColor(context, R.color.black));
        builder.positiveText(R.string.confirm);
        builder.negativeText(R.string.cancel);
        builder.autoDismiss(false);
        builder.onPositive(new SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(context, R.string.enter_otp, Toast.LENGTH_SHORT).show();
                } else {
                    // In bypass mode with a question dialog and at least 2 pending tasks, a wrong
                    // code does several things. It resets the selected index to -1, reports true
                    // and dismisses. The check below then still runs: it toasts the mismatch and
                    // calls onRefresh. Example: pending 3, typed "1234", OTP "5678".
                    if (AppUtils.isSecurityCodeBypass(context)) {
                        if (getQuestionDialog && (taskCallback.getPendingCount() >= 2) && !OTP.equalsIgnoreCase(editText.getText().toString())) {
                            taskCallback.setSelectedIndex(-1);
                            visibilityCallback.onVisibilityChanged(true);
                            dialog.dismiss();
                        }
                        if (checkOtpMatches(OTP, editText, context, true)) {
                            visibilityCallback.onVisibilityChanged(true);
                            taskCallback.onClear();
                            dialog.dismiss();
                        } else {
                            if (getQuestionDialog) {
                                taskCallback.onRefresh();
                            }
                        }
                    } else if (checkOtpMatches(OTP, editText, context, true)) {
                        visibilityCallback.onVisibilityChanged(true);
                        taskCallback.onClear();
                        dialog.dismiss();
                    }
                }
            }

        });
        builder.onNegative(new SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                visibilityCallback.onVisibilityChanged(false);
                dialog.dismiss();
            }
        });
        builder.canceledOnTouchOutside(false);
        dialog = builder.build();

        // Runs after every edit with toasts turned off, so partial input stays quiet. Once the
        // text equals the OTP, ignoring case, it confirms and closes without a button press.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (checkOtpMatches(OTP, editText, context, false)) {
                    visibilityCallback.onVisibilityChanged(true);
                    if (taskCallback != null) {
                        taskCallback.onClear();
                    }
                    dialog.dismiss();
                }
            }
        });
        // Asks for the soft keyboard to show as soon as the dialog window appears.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    /**
     * Follows the same flow as showVerifyCodeDialog, but reports through three flags. A match
     * sends (true,false,false), the bypass skip (true,true,false), Cancel (false,false,false) and
     * "OTP not present" (true,false,true).
     */
    public static Dialog showVerifyCodeDialogForType(final Context context, final FlagCallback flagCallback, final String OTP, final TaskActionCallback taskCallback, final boolean getQuestionDialog, final int type) {
        final Dialog dialog;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View inflate = inflater.inflate(R.layout.dialog_verify_code, null, false);
        final EditText editText = inflate.findViewById(R.id.editTextNumber);
        // set cursor on end of the text
        int cursorPosition = 0;
        if (editText != null) {
            cursorPosition = editText.getText().length();
            Selection.setSelection(editText.getText(), cursorPosition);
        }
        builder.customView(inflate, false);
        builder.title(R.string.confirm_delivery);
        builder.cancelable(false);
        builder.positiveColor(ContextCompat.getColor(context, R.color.black));
        builder.negativeColor(ContextCompat.getColor(context, R.color.black));
        builder.positiveText(R.string.confirm);
        builder.negativeText(R.string.cancel);
        builder.autoDismiss(false);
        builder.onPositive(new SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(context, R.string.enter_otp, Toast.LENGTH_SHORT).show();
                } else {
                    if (AppUtils.isSecurityCodeBypass(context)) {
                        if (getQuestionDialog && (taskCallback.getPendingCount() >= 2) && !OTP.equalsIgnoreCase(editText.getText().toString())) {
                            taskCallback.setSelectedIndex(-1);
                            flagCallback.onFlagsChanged(true, true, false);
                            dialog.dismiss();
                        }

                        if (checkOtpMatches(OTP, editText, context, true)) {
                            flagCallback.onFlagsChanged(true, false, false);
                            taskCallback.onClear();
                            dialog.dismiss();
                        } else {
                            if (getQuestionDialog) {
                                taskCallback.onRefresh();
                            }
                        }
                    } else if (checkOtpMatches(OTP, editText, context, true)) {
                        flagCallback.onFlagsChanged(true, false, false);
                        taskCallback.onClear();
                        dialog.dismiss();
                    }
                }
            }

        });
        builder.onNegative(new SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                flagCallback.onFlagsChanged(false, false, false);
                dialog.dismiss();
            }
        });
        builder.canceledOnTouchOutside(false);

        // Only type 3 adds the neutral "OTP not present" button. It calls taskCallback.onCancel
        // instead of onClear.
        if (type == 3) {
            builder.neutralColor(ContextCompat.getColor(context, R.color.black));
            builder.neutralText("OTP not present");
            builder.onNeutral(new SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    flagCallback.onFlagsChanged(true, false, true);
                    taskCallback.onCancel();
                    dialog.dismiss();
                }
            });
        }

        dialog = builder.build();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (checkOtpMatches(OTP, editText, context, false)) {
                    flagCallback.onFlagsChanged(true, false, false);
                    if (taskCallback != null) {
                        taskCallback.onClear();
                    }
                    dialog.dismiss();
                }
            }
        });
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    /**
     * Receives button presses from showConfirmDialog and showOkDialog. The dialog is passed in so
     * the handler can close it or inspect it.
     */
    public interface DialogCallback {
        void onPositive(DialogInterface dialogInterface);

        void onNegative(DialogInterface dialogInterface);
    }


    /**
     * Reports yes as true and no as false. cancel() closes the dialog, and since no cancel
     * listener is set here it acts like dismiss. Back is disabled.
     */
    public static void showYesNoDialog(Context context, String title, String message,
                                       final VisibilityCallback callback) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        if (title != null) {
            alertDialog.setTitle(title);
        }
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                context.getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onVisibilityChanged(true);
                        }
                        dialog.cancel();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                context.getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onVisibilityChanged(false);
                        }
                        dialog.cancel();
                    }
                });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    /**
     * Forwards to validateOtp with the same arguments.
     */
    public static boolean checkOtpMatches(String OTP, EditText editText, Context context, boolean showToast) {
        return validateOtp(OTP, editText, context, showToast);
    }
    /**
     * The whole text must equal OTP, ignoring case, so "ab12" matches "AB12". OTP must not be
     * null, since equalsIgnoreCase is called on it. When showToast is false, a mismatch is silent.
     */
    public static boolean validateOtp(String OTP, EditText editText, Context context, boolean showToast) {
        if (!OTP.equalsIgnoreCase(editText.getText().toString())) {
            if (showToast) {
                Toast.makeText(context, R.string.opt_not_valid, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Has the same behaviour as showTwoButtonDialog: one listener serves both buttons and the
     * dialog cannot be cancelled.
     */
    public static void showDialog(Context context, String title, String message, String positiveButtonName, String negativeButtonName, DialogInterface.OnClickListener clickListener) {
        if (context == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton(positiveButtonName, clickListener);
        builder.setNegativeButton(negativeButtonName, clickListener);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Resource-id overload that forwards unchanged to showResourceDialog, including the -1 rule
     * for no negative button.
     */
    public static void showDialog(Context context, int titleId, int messageId, int positiveId, int negativeId, DialogInterface.OnClickListener clickListener) {
        showResourceDialog(context, titleId, messageId, positiveId, negativeId, clickListener);
    }

    /**
     * A second name for showResourceDialog with the same arguments.
     */
    public static void showAlertDialog(Context context, int titleId, int messageId, int positiveId, int negativeId, DialogInterface.OnClickListener clickListener) {
        showResourceDialog(context, titleId, messageId, positiveId, negativeId, clickListener);
    }

    /**
     * Forwards to the String showDialog, so clickListener receives both button presses.
     */
    public static void showAlertDialog(Context context, String title, String message, String positiveButtonName, String negativeButtonName, DialogInterface.OnClickListener clickListener) {
        showDialog(context, title, message, positiveButtonName, negativeButtonName, clickListener);
    }

    /**
     * Forwards to showDialogWithListeners, with separate OK and cancel listeners.
     */
    public static void showConfirmationDialog(Context context, String title, String message, String positiveButtonName, String negativeButtonName, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        showDialogWithListeners(context, title, message, positiveButtonName, negativeButtonName, okListener, cancelListener);
    }

    /**
     * Another alias of showDialogWithListeners.
     */
    public static void showConfirmation(Context context, String title, String message, String positiveButtonName, String negativeButtonName, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        showDialogWithListeners(context, title, message, positiveButtonName, negativeButtonName, okListener, cancelListener);
    }

    /**
     * Forwards to showErrorDialog, so the title, message and positive label appear in red.
     */
    public static void showWarningDialog(Context context, String title, String message, String positiveButtonName, String negativeButtonName, DialogInterface.OnClickListener clickListener) {
        showErrorDialog(context, title, message, positiveButtonName, negativeButtonName, clickListener);
    }

    /**
     * Forwards to showSingleButtonDialog: only the positive button calls clickListener.
     */
    public static void showAlert(Context context, String title, String message, String positiveButtonName, String negativeButtonName, DialogInterface.OnClickListener clickListener) {
        showSingleButtonDialog(context, title, message, positiveButtonName, negativeButtonName, clickListener);
    }

    /**
     * The message in a snackbar, as app.ui2.DialogHelper.showSnackbar: red on black when isNegative,
     * white on green when adProgress.
     */
    public static void showAlert(Context context, String title, String message, String positiveButtonName, String negativeButtonName,
                                 DialogInterface.OnClickListener clickListener, boolean adProgress, boolean isNegative) {
        app.ui2.DialogHelper.showSnackbar(context, title, message, positiveButtonName, negativeButtonName, clickListener, adProgress, isNegative);
    }

    /**
     * Same as showMessageDialog, except that a null context returns without showing anything.
     */
    public static void showInfoDialog(Context context, String title, String message) {
        if (context == null)
            return;

        AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.setPositiveButton(context.getString(R.string.ok), null);
        mDialog.show();
    }

    /**
     * Adds no methods, so it has the same contract as DialogCallback under another name.
     */
    public interface ConfirmDialogListener extends DialogCallback {
    }

    /**
     * Appends one time-stamped line to log.txt in the given folder, creating the folder if needed.
     */
    public static void writeLogToFile(String tag, String folderPath, String text) {
        try {
            File folder = new File(folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The second argument true opens the file in append mode, so earlier lines are kept.
            FileOutputStream fileOutputStream = new FileOutputStream(new File(folder, "log.txt"), true);
            PrintWriter printWriter = new PrintWriter(fileOutputStream);
            // The 12-hour clock with an AM/PM marker gives lines of the form "dd/MM/yy hh:mm:ss PM
            // tag : text". Locale.US keeps the marker in English on any device locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy hh:mm:ss a", Locale.US);
            printWriter.println(dateFormat.format(new Date()) + " " + tag + " : " + text);
            printWriter.flush();
            // Closing the PrintWriter also closes the stream under it, so the later close() has
            // nothing left to release.
            printWriter.close();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
