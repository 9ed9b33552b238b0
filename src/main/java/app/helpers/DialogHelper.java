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

import d.b.k.c;

import f.a.a.b;
import f.a.a.f_2;
import f.a.a.f_2.d_2;
import f.a.a.f_2.m_2;

import app.callback.ErrorCallback;
import app.callback.FlagCallback;
import app.callback.TaskActionCallback;
import app.callback.VisibilityCallback;
import app.network.ApiRequest;
import app.network.ConfigRequest;

import java.util.Locale;

import org.json.JSONException;

public class DialogHelper {

    public static void onLanguageSelected(Activity activity, int langIndex) {
        selectLanguage(activity, langIndex);
    }

    public static void setLocale(Activity activity, String langCode) {
        AppUtils.setLanguage(activity, langCode);
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = new Locale(langCode);
        resources.updateConfiguration(configuration, dm);
        activity.recreate();
    }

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

    public static void showTwoButtonDialog(Context context, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener clickListener) {
        if (context == null)
            return;

        c.a builder = new c.a(context);
        builder.s(title);
        builder.i(message);
        builder.d(false);

        builder.p(positiveText, clickListener);
        builder.k(negativeText, clickListener);
        builder.d(false);
        builder.u();
    }

    public static void showSpannedDialog(Context context, String title, Spanned message, String positiveText, String negativeText, DialogInterface.OnClickListener clickListener) {
        if (context == null)
            return;

        c.a builder = new c.a(context);
        builder.s(title);
        builder.i(message);
        builder.d(false);

        builder.p(positiveText, clickListener);
        builder.k(negativeText, clickListener);
        builder.d(false);
        builder.u();
    }


    public static void showResourceDialog(Context context, int titleId, int mesageId, int positiveId, int negativeId, DialogInterface.OnClickListener clickListener) {
        if (context == null)
            return;

        c.a builder = new c.a(context);
        builder.s(context.getString(titleId));
        builder.i(context.getString(mesageId));
        builder.d(false);
        builder.p(context.getString(positiveId), clickListener);
        builder.k(negativeId != -1 ? context.getString(negativeId) : null, null);
        builder.d(false);
        builder.u();
    }


    public static void showSingleButtonDialog(Context context, String title, String message, String positiveButtonName, String negativeButtonName, DialogInterface.OnClickListener clickListener) {
        if (context == null)
            return;

        c.a builder = new c.a(context);
        builder.s(title);
        builder.i(message);
        builder.d(false);

        builder.p(positiveButtonName, clickListener);
        builder.k(negativeButtonName, null);
        builder.d(false);
        builder.u();
    }

    public static void showRetryDialog(final Context context, String title, String message, String positiveButtonName, String negativeButtonName, DialogInterface.OnClickListener clickListener) {
        if (context == null)
            return;
        final c.a builder = new c.a(context);
        builder.s(title);
        builder.i(message);
        builder.d(false);

        builder.p(positiveButtonName, clickListener);
        builder.l("Check Again", null);
        builder.k(negativeButtonName, null);
        builder.d(false);

        final c dialog = builder.a();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialogInterface) {
                Button buttonNeutral = dialog.e(c.BUTTON_NEUTRAL);
                buttonNeutral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            ApiRequest configRequest = new ConfigRequest(true, context, null);
                            try {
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

    public static void showDialogWithListeners(Context context, String title, String message, String positiveButtonName, String negativeButtonName, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        if (context == null)
            return;

        c.a builder = new c.a(context);
        builder.s(title);
        builder.i(message);
        builder.d(false);

        builder.p(positiveButtonName, okListener);
        builder.k(negativeButtonName, cancelListener);
        builder.d(false);
        builder.u();

    }

    public static Dialog showMobileNumberDialog(final Context context, final ErrorCallback errorCallback, String mobileNumber, final String type) {
        final Dialog dialog;

        d_2 builder = new d_2(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View inflate = inflater.inflate(R.layout.dialog_edit_num, null, false);
        final EditText editText = inflate.findViewById(R.id.editTextNumber);
        editText.setText(mobileNumber);
        // set cursor on end of the text
        int cursorPosition = 0;
        if (editText != null) {
            cursorPosition = editText.getText().length();
            Selection.setSelection(editText.getText(), cursorPosition);
        }
        builder.f(inflate, false);
        builder.A(type);
        builder.c(true);
        dialog = builder.y();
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

    public static void showResourceAlert(Context context, int title, int message) {
        c.a mDialog = new c.a(context);
        mDialog.r(title);
        mDialog.h(message);
        mDialog.p(context.getString(R.string.ok), null);
        mDialog.u();
    }

    public static void showAlert(Context context, String title, String message) {
        c.a mDialog = new c.a(context);
        mDialog.s(title);
        mDialog.i(message);
        mDialog.p(context.getString(R.string.ok), null);
        mDialog.u();
    }

    public static void showHelpDialog(Context context, int photoDes) {
        c.a builder = new c.a(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View inflate = inflater.inflate(R.layout.dialog_help, null, false);

        ImageView chequeHelp = inflate.findViewById(R.id.imageViewChequeHelp);
        chequeHelp.setImageResource(photoDes);

        builder.t(inflate);
        builder.d(false);
        builder.o(R.string.done, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.d(false);
        builder.u();
    }

    public static void showLanguageDialog(final Context context, final Activity activity) {
        c.a builder = new c.a(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View inflate = inflater.inflate(R.layout.language_selection_dialog, null, false);
        final Button btnCancel = inflate.findViewById(R.id.btn_cancel);
        final Button btnSubmit = inflate.findViewById(R.id.btn_submit);
        final RadioGroup radioGroup = inflate.findViewById(R.id.radioGroup);
        selectCurrentLanguage(context, inflate);

        builder.t(inflate);
        builder.d(false);
        final Dialog dialog = builder.u();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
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

    public static void showConfirmDialog(Activity activity, String title, String message,
                                         final DialogCallback callback) {
        c alertDialog = new c.a(activity).a();
        if (title != null) {
            alertDialog.setTitle(title);
        }
        alertDialog.i(message);
        alertDialog.h(c.BUTTON_POSITIVE,
                activity.getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onPositive(dialog);
                        }
                    }
                });
        alertDialog.h(c.BUTTON_NEGATIVE,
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

    public static void showOkDialog(Activity activity, String title, String message,
                                    final DialogCallback callback) {
        c alertDialog = new c.a(activity).a();
        if (title != null) {
            alertDialog.setTitle(title);
        }
        alertDialog.i(message);
        alertDialog.setCancelable(false);
        alertDialog.h(c.BUTTON_POSITIVE,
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

    public static void showMessageDialog(Context context, String title, String message) {
        c.a mDialog = new c.a(context);
        mDialog.s(title);
        mDialog.i(message);
        mDialog.p(context.getString(R.string.ok), null);
        mDialog.u();
    }

    public static void showSettingsDialog(final Context context, String title, String message) {
        c.a mDialog = new c.a(context);
        mDialog.s(title);
        mDialog.i(message);
        mDialog.p(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
            }
        });
        mDialog.u();
    }

    public static void showErrorDialog(Context context, String title, String message, String positiveButtonName, String negativeButtonName, DialogInterface.OnClickListener clickListener) {
        if (context == null)
            return;

        c.a builder = new c.a(context);
        builder.s(Html.fromHtml("<font color='#FF0000'>" + title + "</font>"));
        builder.i(Html.fromHtml("<font color='#FF0000'>" + message + "</font>"));
        builder.d(false);

        builder.p(Html.fromHtml("<font color='#FF0000'>" + positiveButtonName + "</font>"), clickListener);
        builder.k(negativeButtonName, null);
        builder.d(false);
        builder.u();
    }

    public static Dialog showVerifyCodeDialog(final Context context, final VisibilityCallback visibilityCallback, final String OTP, final TaskActionCallback taskCallback, final boolean getQuestionDialog) {
        final Dialog dialog;
        d_2 builder = new d_2(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View inflate = inflater.inflate(R.layout.dialog_verify_code, null, false);
        final EditText editText = inflate.findViewById(R.id.editTextNumber);
        // set cursor on end of the text
        int cursorPosition = 0;
        if (editText != null) {
            cursorPosition = editText.getText().length();
            Selection.setSelection(editText.getText(), cursorPosition);
        }
        builder.f(inflate, false);
        builder.z(R.string.confirm_delivery);
        builder.c(false);
        builder.u(d.j.f.b.d(context, R.color.black));
        builder.k(d.j.f.b.d(context, R.color.black));
        builder.w(R.string.confirm);
        builder.m(R.string.cancel);
        builder.a(false);
        builder.t(new m_2() {
            @Override
            public void a(f_2 dialog, b which) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(context, R.string.enter_otp, Toast.LENGTH_SHORT).show();
                } else {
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
        builder.r(new m_2() {
            @Override
            public void a(f_2 dialog, b which) {
                visibilityCallback.onVisibilityChanged(false);
                dialog.dismiss();
            }
        });
        builder.d(false);
        dialog = builder.b();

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
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    public static Dialog showVerifyCodeDialogForType(final Context context, final FlagCallback flagCallback, final String OTP, final TaskActionCallback taskCallback, final boolean getQuestionDialog, final int type) {
        final Dialog dialog;
        d_2 builder = new d_2(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View inflate = inflater.inflate(R.layout.dialog_verify_code, null, false);
        final EditText editText = inflate.findViewById(R.id.editTextNumber);
        // set cursor on end of the text
        int cursorPosition = 0;
        if (editText != null) {
            cursorPosition = editText.getText().length();
            Selection.setSelection(editText.getText(), cursorPosition);
        }
        builder.f(inflate, false);
        builder.z(R.string.confirm_delivery);
        builder.c(false);
        builder.u(d.j.f.b.d(context, R.color.black));
        builder.k(d.j.f.b.d(context, R.color.black));
        builder.w(R.string.confirm);
        builder.m(R.string.cancel);
        builder.a(false);
        builder.t(new m_2() {
            @Override
            public void a(f_2 dialog, b which) {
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
        builder.r(new m_2() {
            @Override
            public void a(f_2 dialog, b which) {
                flagCallback.onFlagsChanged(false, false, false);
                dialog.dismiss();
            }
        });
        builder.d(false);

        if (type == 3) {
            builder.o(d.j.f.b.d(context, R.color.black));
            builder.q("OTP not present");
            builder.s(new m_2() {
                @Override
                public void a(f_2 dialog, b which) {
                    flagCallback.onFlagsChanged(true, false, true);
                    taskCallback.onCancel();
                    dialog.dismiss();
                }
            });
        }

        dialog = builder.b();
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

    public interface DialogCallback {
        void onPositive(DialogInterface dialogInterface);

        void onNegative(DialogInterface dialogInterface);
    }


    public static void showYesNoDialog(Context context, String title, String message,
                                       final VisibilityCallback callback) {
        c alertDialog = new c.a(context).a();
        if (title != null) {
            alertDialog.setTitle(title);
        }
        alertDialog.i(message);
        alertDialog.h(c.BUTTON_POSITIVE,
                context.getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onVisibilityChanged(true);
                        }
                        dialog.cancel();
                    }
                });
        alertDialog.h(c.BUTTON_NEGATIVE,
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
    public static boolean checkOtpMatches(String OTP, EditText editText, Context context, boolean showToast) {
        return validateOtp(OTP, editText, context, showToast);
    }
    public static boolean validateOtp(String OTP, EditText editText, Context context, boolean showToast) {
        if (!OTP.equalsIgnoreCase(editText.getText().toString())) {
            if (showToast) {
                Toast.makeText(context, R.string.opt_not_valid, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }
}
