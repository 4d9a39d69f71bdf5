package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class RadioFormBinding implements ViewBinding {
   public final ScrollView root;
   public final TextView titleText;
   public final TextView subtitleText;
   public final ActionButtonBinding sectionHolder;
   public final TextView footerText;
   public final ConstraintImagesBinding summarySection;
   public final RadioGroup choiceGroup;
   public final RadioGroup optionGroup;

   /**
    * The six RadioButtons, contentLayout and groupLayout are not stored, so selection can only be
    * handled through choiceGroup and optionGroup. sectionHolder and summarySection are nested
    * bindings.
    */
   public RadioFormBinding(ScrollView root, TextView titleText, TextView subtitleText, ActionButtonBinding sectionHolder, TextView footerText, ConstraintLayout contentLayout, RadioButton firstChoice, RadioButton secondChoice, RadioButton thirdChoice, RadioButton firstOption, RadioButton secondOption, RadioButton thirdOption, ConstraintImagesBinding summarySection, LinearLayout groupLayout, RadioGroup choiceGroup, RadioGroup optionGroup) {
      this.root = root;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.sectionHolder = sectionHolder;
      this.footerText = footerText;
      this.summarySection = summarySection;
      this.choiceGroup = choiceGroup;
      this.optionGroup = optionGroup;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
