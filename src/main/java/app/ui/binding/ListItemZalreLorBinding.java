/*
 * Inflates a toll tag row made of a lone TextView and exposes that view twice, as root and as
 * zalreLorFirstLine.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.miroza.ptandroid.R;

/** list_item_zalre_lor: one toll tag row, its single line being the root. */
public final class ListItemZalreLorBinding implements ViewBinding {
   public final TextView root;
   public final TextView zalreLorFirstLine;

   private ListItemZalreLorBinding(TextView root) {
      this.root = root;
      this.zalreLorFirstLine = root;
   }

   /**
    * The cast throws ClassCastException if the layout root is not a TextView, and attach true
    * needs a non-null parent for addView.
    */
   public static ListItemZalreLorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
      View view = inflater.inflate(R.layout.list_item_zalre_lor, parent, false);
      if (attach) parent.addView(view);
      return new ListItemZalreLorBinding((TextView) view);
   }

   @Override
   public TextView getRoot() {
      return root;
   }
}
