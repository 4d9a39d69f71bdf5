/*
 * Binds a scrolling form with two radio groups, several texts, a section holder and a summary
 * section, and adds header and payment-card holders that only inflate fills. inflate builds the
 * account balance layout, wraps three views in an ActionButtonBinding, and passes six radio
 * buttons that the constructor does not keep. It then creates the two holders from views found by
 * id. Callers read a selection through the RadioGroup fields, since the individual buttons are not
 * stored.
 */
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
    * contentLayout, all six RadioButton arguments and groupLayout are dropped; of the radio views,
    * only choiceGroup and optionGroup are kept.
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

   /** The balance header: its title. */
   public static final class HeaderSection {
      public final TextView titleText;

      HeaderSection(TextView titleText) {
         this.titleText = titleText;
      }
   }

   /** The default card row: its text, its icon and the edit action. */
   public static final class PaymentMethodsSection {
      public final TextView paymentCard;
      /**
       * cardEdit is typed as a plain View, so a view of any type under that id fits.
       */
      public final View cardEdit;
      public final android.widget.ImageView cardIcon;

      PaymentMethodsSection(TextView paymentCard, View cardEdit, android.widget.ImageView cardIcon) {
         this.paymentCard = paymentCard;
         this.cardEdit = cardEdit;
         this.cardIcon = cardIcon;
      }
   }

   // Sections of the account balance screen (fragment_account_balance), set by inflate.
   public HeaderSection headerSection;
   /**
    * Like headerSection, this is null on a binding made by the constructor alone.
    */
   public PaymentMethodsSection paymentMethodsSection;

   /** fragment_account_balance: the balance, the replenish amounts, the default card and the add button. */
   public static RadioFormBinding inflate(android.view.LayoutInflater inflater) {
      // No parent is given, so the returned view is the layout's root and must be a ScrollView for
      // the cast below.
      View root = inflater.inflate(com.miroza.ptandroid.R.layout.fragment_account_balance, null, false);
      // The ActionButtonBinding is built first from sectionHolder, addBalanceButton and titleView,
      // so it can be handed to the constructor as sectionHolder.
      ActionButtonBinding sectionHolder = new ActionButtonBinding(root.findViewById(com.miroza.ptandroid.R.id.sectionHolder),
            root.findViewById(com.miroza.ptandroid.R.id.addBalanceButton), root.findViewById(com.miroza.ptandroid.R.id.titleView));
      // contentLayout, summarySection and groupLayout get null, so summarySection is null after
      // inflate. The radio ids fill the buttons by position: radio25, radio30 and radio35 are the
      // choices, and radio50, radio45 and radio40 the options.
      RadioFormBinding binding = new RadioFormBinding((ScrollView) root, root.findViewById(com.miroza.ptandroid.R.id.titleText),
            root.findViewById(com.miroza.ptandroid.R.id.subtitleText), sectionHolder, root.findViewById(com.miroza.ptandroid.R.id.footerText), null,
            root.findViewById(com.miroza.ptandroid.R.id.radio25), root.findViewById(com.miroza.ptandroid.R.id.radio30),
            root.findViewById(com.miroza.ptandroid.R.id.radio35), root.findViewById(com.miroza.ptandroid.R.id.radio50),
            root.findViewById(com.miroza.ptandroid.R.id.radio45), root.findViewById(com.miroza.ptandroid.R.id.radio40), null, null,
            root.findViewById(com.miroza.ptandroid.R.id.choiceGroup), root.findViewById(com.miroza.ptandroid.R.id.optionGroup));
      // The header reuses the view already stored in titleText, so headerSection.titleText and
      // titleText are one object.
      binding.headerSection = new HeaderSection(binding.titleText);
      binding.paymentMethodsSection = new PaymentMethodsSection(root.findViewById(com.miroza.ptandroid.R.id.paymentCard),
            root.findViewById(com.miroza.ptandroid.R.id.cardEdit), root.findViewById(com.miroza.ptandroid.R.id.cardIcon));
      return binding;
   }
}
