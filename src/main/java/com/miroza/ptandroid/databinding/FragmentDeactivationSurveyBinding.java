/*
 * Binds the deactivation survey layout: inflate creates it detached from any parent, and the
 * constructor caches the form container, the free-text input and the continue button, each looked
 * up by id under the root.
 */
package com.miroza.ptandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import com.miroza.ptandroid.R;

/** fragment_deactivation_survey: the reason options, the free-text reason and the continue button. */
public final class FragmentDeactivationSurveyBinding implements ViewBinding {
   public final ScrollView root;
   public final LinearLayout formLayout;
   public final EditText surveyOptionOtherInput;
   public final Button continueButton;

   private FragmentDeactivationSurveyBinding(View root) {
      // Here the root is a public field; it must be a ScrollView, though getRoot returns it typed
      // only as View.
      this.root = (ScrollView) root;
      this.formLayout = root.findViewById(R.id.formLayout);
      this.surveyOptionOtherInput = root.findViewById(R.id.surveyOptionOtherInput);
      this.continueButton = root.findViewById(R.id.continue_button);
   }

   public static FragmentDeactivationSurveyBinding inflate(LayoutInflater inflater) {
      return new FragmentDeactivationSurveyBinding(inflater.inflate(R.layout.fragment_deactivation_survey, null, false));
   }

   @Override
   public View getRoot() {
      return root;
   }
}
