/*
 * Binds the tag number input row; its inflate takes a parent and an attach flag, and the
 * constructor caches the icon, the number text and the clear icon.
 */
package com.miroza.ptandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.miroza.ptandroid.R;

/** zalre_lor_input_view: the chosen toll tag's number with its icon and clear button. */
public final class ZalreLorInputViewBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final ImageView iconView;
   public final TextView zalreLorNumberField;
   public final ImageView clearZalreLor;

   private ZalreLorInputViewBinding(View root) {
      this.rootView = (LinearLayout) root;
      this.iconView = root.findViewById(R.id.iconView);
      this.zalreLorNumberField = root.findViewById(R.id.zalreLorNumberField);
      this.clearZalreLor = root.findViewById(R.id.clearZalreLor);
   }

   public static ZalreLorInputViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
      // Inflating against the parent with attachToRoot false gives the root layout params for that
      // parent type, and attaching is then done by hand; parent must be non-null whenever attach
      // is true.
      View view = inflater.inflate(R.layout.zalre_lor_input_view, parent, false);
      if (attach) parent.addView(view);
      return new ZalreLorInputViewBinding(view);
   }

   @Override
   public LinearLayout getRoot() {
      return rootView;
   }
}
