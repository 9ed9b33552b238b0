package pda.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText for hand-held barcode scanners that type the code into the focused field and end it
 * with Enter (a key press, an editor action or a newline character). The registered listener is
 * told of every change of the text with complete = false, and of each finished read with
 * complete = true. The static helpers clean a scanned or typed code the same way for every input
 * path.
 */
public class AutoScanEditText extends AppCompatEditText {

    /** Told of the text as it changes (complete false) and of each finished read (complete true). */
    public interface BarcodeReadListener {
        void onBarcodeRead(String barcode, boolean complete);
    }

    /** The same listener under its other name. */
    public interface OnBarcodeReadListener extends BarcodeReadListener {
    }

    private BarcodeReadListener barcodeReadListener;
    /** Set while the listener runs, so a setText from inside it is not reported again. */
    private boolean dispatching;
    /** Set while the line break that ended a read is taken out of the text. */
    private boolean removingTerminator;

    public AutoScanEditText(Context context) {
        super(context);
        init();
    }

    public AutoScanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoScanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            private boolean endsRead;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                endsRead = false;
                for (int i = start; i < start + count && i < s.length(); i++) {
                    char c = s.charAt(i);
                    if (c == '\n' || c == '\r') {
                        endsRead = true;
                        break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (removingTerminator) {
                    return;
                }
                boolean complete = endsRead;
                if (complete) {
                    // The line break ends the read; like the Enter key, it is not kept in the field.
                    removingTerminator = true;
                    try {
                        for (int i = s.length() - 1; i >= 0; i--) {
                            char c = s.charAt(i);
                            if (c == '\n' || c == '\r') {
                                s.delete(i, i + 1);
                            }
                        }
                    } finally {
                        removingTerminator = false;
                    }
                }
                dispatch(s.toString(), complete);
            }
        });
    }

    public void setBarcodeReadListener(BarcodeReadListener listener) {
        this.barcodeReadListener = listener;
    }

    private void dispatch(String text, boolean complete) {
        if (barcodeReadListener == null || dispatching) {
            return;
        }
        dispatching = true;
        try {
            barcodeReadListener.onBarcodeRead(text, complete);
        } finally {
            dispatching = false;
        }
    }

    private static boolean isEnterKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter ends the read; it is not typed into the field.
        if (isEnterKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (isEnterKey(keyCode)) {
            dispatch(getText() == null ? "" : getText().toString(), true);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        dispatch(getText() == null ? "" : getText().toString(), true);
    }

    // ---- cleaning of scanned and typed codes ----

    /**
     * The code without the line breaks, tabs and NUL characters a scanner adds, and without
     * leading and trailing blanks.
     */
    public static String cleanBarcode(CharSequence code) {
        if (code == null) {
            return "";
        }
        return code.toString()
                .replace("\n", "")
                .replace("\r", "")
                .replace("\t", "")
                .replace("\0", "")
                .trim();
    }

    public static String normalizeBarcode(CharSequence code) {
        return cleanBarcode(code);
    }

    public static String normalize(CharSequence code) {
        return cleanBarcode(code);
    }

    public static String normalizeCode(CharSequence code) {
        return cleanBarcode(code);
    }

    public static String normalizeInput(CharSequence code) {
        return cleanBarcode(code);
    }

    public static String normalizeText(CharSequence code) {
        return cleanBarcode(code);
    }

    public static String sanitize(CharSequence code) {
        return cleanBarcode(code);
    }

    public static String purifyShipmentId(CharSequence code) {
        return cleanBarcode(code);
    }

    public static String cleanScanData(CharSequence code) {
        return cleanBarcode(code);
    }

    public static String cleanText(CharSequence code) {
        return cleanBarcode(code);
    }

    public static String cleanInput(CharSequence code) {
        return cleanBarcode(code);
    }

    public static String clean(CharSequence code) {
        return cleanBarcode(code);
    }

    public static String parseBarcode(CharSequence code) {
        return cleanBarcode(code);
    }

    public static String formatScannedCode(CharSequence code) {
        return cleanBarcode(code);
    }

    public static String formatBagNumber(CharSequence code) {
        return cleanBarcode(code);
    }
}
