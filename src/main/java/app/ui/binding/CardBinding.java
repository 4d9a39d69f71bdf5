/*
 * Keeps typed references to a card's root, action button, texts, icon and inner card, so callers
 * can fill the card without looking views up by id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
   public final CardView root;
   public final AppCompatButton actionButton;
   public final TextView titleText;
   public final TextView subtitleText;
   public final ImageView iconImage;
   public final TextView priceText;
   public final CardView cardView;
   public final TextView distanceText;

   /**
    * The two guidelines and the content layout only fill their argument positions and nothing
    * keeps them, so they cannot be reached later. root and cardView arrive as separate arguments
    * and are stored in separate fields.
    */
   public CardBinding(CardView root, Guideline startGuideline, AppCompatButton actionButton, ConstraintLayout contentLayout, TextView titleText, TextView subtitleText, ImageView iconImage, TextView priceText, CardView cardView, TextView distanceText, Guideline endGuideline) {
      this.root = root;
      this.actionButton = actionButton;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.iconImage = iconImage;
      this.priceText = priceText;
      this.cardView = cardView;
      this.distanceText = distanceText;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
