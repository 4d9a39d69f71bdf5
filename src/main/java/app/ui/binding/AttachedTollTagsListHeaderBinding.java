/*
 * Wraps a header layout that consists of a single TextView, so the root is the only view kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.miroza.ptandroid.R;

/** attached_toll_tags_list_header: the title over the attached toll tags. */
public final class AttachedTollTagsListHeaderBinding implements ViewBinding {
   public final TextView root;

   private AttachedTollTagsListHeaderBinding(TextView root) {
      this.root = root;
   }

   /**
    * Inflating with attachToRoot false and adding afterwards gives the header its parent's layout
    * params and keeps the returned view castable to TextView. Attach true with a null parent fails
    * at addView.
    */
   public static AttachedTollTagsListHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
      View view = inflater.inflate(R.layout.attached_toll_tags_list_header, parent, false);
      if (attach) parent.addView(view);
      return new AttachedTollTagsListHeaderBinding((TextView) view);
   }

   @Override
   public TextView getRoot() {
      return root;
   }
}
