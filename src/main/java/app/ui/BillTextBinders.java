/*
 * Shows a labelled value in a TextView, or sets the view to GONE when the value is null or empty;
 * the two binders differ only in their label.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class BillTextBinders {

  public static void setBatchId(String batchId, TextView txtView) {
    // isEmpty treats null and "" alike, while a whitespace-only value such as " " counts as
    // present and is shown.
    if (TextUtils.isEmpty(batchId)) {
      txtView.setVisibility(View.GONE);
    } else {
      txtView.setVisibility(View.VISIBLE);
      txtView.setText("Batch Id: " + batchId);
    }
  }

  public static void setEWayBillNo(String eWayBillNo, TextView txtView) {
    if (TextUtils.isEmpty(eWayBillNo)) {
      txtView.setVisibility(View.GONE);
    } else {
      txtView.setVisibility(View.VISIBLE);
      txtView.setText("E Way Bill No: " + eWayBillNo);
    }
  }
}
