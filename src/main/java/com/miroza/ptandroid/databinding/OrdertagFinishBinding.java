/*
 * Binds the order-confirmation layout: inflate creates ordertag_finish without a parent, and the
 * constructor caches its toolbar, texts and primary button. It groups the balance text into a
 * small AccountBalanceRow holder, so callers read it as accountBalanceRow.currentBalanceValue.
 */
package com.miroza.ptandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.ToolbarBinding;
import com.miroza.ptandroid.R;

/** ordertag_finish: the placed toll tag order, its address, price and the balance left. */
public final class OrdertagFinishBinding implements ViewBinding {
   private final ScrollView rootView;
   public final ToolbarBinding contentBinding;
   public final TextView subtitleView;
   public final TextView emailSentConfirmation;
   public final TextView totalPrice;
   public final TextView shippingAddress;
   public final AccountBalanceRow accountBalanceRow;
   public final Button primaryButton;
   public final TextView purchaseAnotherZalreLor;

   /** account_balance_row: the current balance. */
   public static final class AccountBalanceRow {
      public final TextView currentBalanceValue;

      /**
       * The row holds only the value TextView handed in and keeps no reference to any row
       * container view.
       */
      AccountBalanceRow(TextView currentBalanceValue) {
         this.currentBalanceValue = currentBalanceValue;
      }
   }

   private OrdertagFinishBinding(View root) {
      this.rootView = (ScrollView) root;
      // The toolbar is looked up once and passed as both ToolbarBinding constructor arguments, so
      // both refer to the same Toolbar instance.
      Toolbar toolbar = root.findViewById(R.id.toolbar);
      this.contentBinding = new ToolbarBinding(toolbar, toolbar);
      this.subtitleView = root.findViewById(R.id.subtitleView);
      this.emailSentConfirmation = root.findViewById(R.id.emailSentConfirmation);
      this.totalPrice = root.findViewById(R.id.totalPrice);
      this.shippingAddress = root.findViewById(R.id.shippingAddress);
      // currentBalanceValue is searched from the screen's root rather than from a row view, so
      // this finds the first view with that id anywhere in the layout.
      this.accountBalanceRow = new AccountBalanceRow(root.findViewById(R.id.currentBalanceValue));
      this.primaryButton = root.findViewById(R.id.primaryButton);
      this.purchaseAnotherZalreLor = root.findViewById(R.id.purchaseAnotherZalreLor);
   }

   public static OrdertagFinishBinding inflate(LayoutInflater inflater) {
      return new OrdertagFinishBinding(inflater.inflate(R.layout.ordertag_finish, null, false));
   }

   @Override
   public ScrollView getRoot() {
      return rootView;
   }
}
