/*
 * Binds the toll-tag edit screen. inflate inflates activity_edit_zalre_lor without a parent, and
 * the constructor finds each view by id once so the activity reaches them as fields. The toolbar
 * and the progress bar are wrapped in small holders rather than exposed directly.
 */
package com.miroza.ptandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.ToolbarBinding;
import com.miroza.ptandroid.R;

/** activity_edit_zalre_lor: one toll tag, its vehicle and the attach / remove actions. */
public final class ActivityEditZalreLorBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final ToolbarBinding toolbarInclude;
   public final TextView zalreLorType;
   public final TextView zalreLorTypeInfo;
   public final TextView zalreLorId;
   public final TextView zalreLorRegions;
   public final TextView connectedCarLabel;
   public final TextView connectedCarValue;
   public final Button attachZalreLor;
   public final TextView removeZalreLor;
   public final ProgressBarInclude progressBarInclude;

   /** progress_bar_include: the progress indicator over the screen. */
   public static final class ProgressBarInclude {
      public final ProgressBar progressBar;

      ProgressBarInclude(ProgressBar progressBar) {
         this.progressBar = progressBar;
      }
   }

   private ActivityEditZalreLorBinding(View root) {
      // The cast requires the layout's root to be a LinearLayout, and getRoot returns it with that
      // type.
      this.rootView = (LinearLayout) root;
      Toolbar toolbar = root.findViewById(R.id.toolbar);
      // The same Toolbar is passed for both arguments.
      this.toolbarInclude = new ToolbarBinding(toolbar, toolbar);
      this.zalreLorType = root.findViewById(R.id.zalreLorType);
      this.zalreLorTypeInfo = root.findViewById(R.id.zalreLorTypeInfo);
      this.zalreLorId = root.findViewById(R.id.zalreLorId);
      this.zalreLorRegions = root.findViewById(R.id.zalreLorRegions);
      this.connectedCarLabel = root.findViewById(R.id.connectedCarLabel);
      this.connectedCarValue = root.findViewById(R.id.connectedCarValue);
      this.attachZalreLor = root.findViewById(R.id.attachZalreLor);
      this.removeZalreLor = root.findViewById(R.id.removeZalreLor);
      // If the progressBar id is missing, the holder is still created and only its progressBar
      // field is null.
      this.progressBarInclude = new ProgressBarInclude(root.findViewById(R.id.progressBar));
   }

   public static ActivityEditZalreLorBinding inflate(LayoutInflater inflater) {
      // A null parent with attachToRoot false returns the layout's own root, unattached and
      // without layout params from a parent.
      return new ActivityEditZalreLorBinding(inflater.inflate(R.layout.activity_edit_zalre_lor, null, false));
   }

   @Override
   public LinearLayout getRoot() {
      return rootView;
   }
}
