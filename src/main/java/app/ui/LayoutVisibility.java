/*
 * Sets the text and shows the enclosing LinearLayout, or hides the whole layout when the text is
 * null or empty; the TextView's own visibility is never changed.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LayoutVisibility{

 public static  void  setTextOrHide (String Text,TextView txtView,LinearLayout linearLayout){
     if (TextUtils.isEmpty(Text)){
         linearLayout.setVisibility(View.GONE);
     }else {
         linearLayout.setVisibility(View.VISIBLE);
         txtView. setText(Text);
     }
 }

}
