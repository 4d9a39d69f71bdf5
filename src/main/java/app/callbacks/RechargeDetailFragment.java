/*
 * Shows the details of one recharge event in a fragment. onCreateView inflates the layout.
 * onViewCreated reads the RechargeEvent from the arguments, sets the title, caches the value
 * views, fills the recharge-threshold line and applies the title font to the labels. onResume then
 * writes the event's amounts, fee, date, fee label and card into the cached views. onResume
 * therefore depends on onViewCreated having run first, and it fills nothing when no event was
 * passed.
 */
package app.callbacks;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miroza.ptandroid.R;
import com.miroza.ptandroid.models.RechargeEvent;
import com.miroza.ptandroid.models.TollEventUtils;

import app.dialog2.NavigationFragment;
import app.notification.UserSession;
import app.request.FontType;
import app.util.AppExtensions;
import app.util.text.TextUtils2;

public class RechargeDetailFragment extends NavigationFragment {

   /**
    * Parcelable read from the "rechargeEvent" argument; null when the bundle has no such entry,
    * which leaves the value views at their layout defaults.
    */
   public RechargeEvent rechargeEvent;
   public TextView cardLast4View;
   public ImageView cardImageView;
   public TextView balanceView;
   public TextView feeLabelView;
   public TextView feeView;
   public TextView chargedView;
   public TextView dateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.recharge_detail, container, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.rechargeEvent != null) {

        balanceView.setText(
          AppExtensions.formatPrice(this.rechargeEvent.getBalanceIncrement()));

        double rechargeFee = this.rechargeEvent.getRechargeFee();
          this.feeView.setText(AppExtensions.formatPrice(rechargeFee));
          // a positive fee uses a different text color
          this.feeView.setTextColor(AppExtensions.colorOf(this,
                  rechargeFee > 0.0 ? R.color.pt_red : R.color.black_color));

          this.chargedView.setText(AppExtensions.formatPrice(this.rechargeEvent.getRechargeAmountCharged()));
          this.dateView.setText(TollEventUtils.formatDateWithTimezone(
            this.rechargeEvent.getPostDate()));
          this.feeLabelView.setText(this.rechargeEvent.getRechargeFeeLabel());
          // The card number is masked as "**** " plus the stored last four digits, e.g. "****
          // 4242".
          this.cardLast4View.setText(TextUtils2.newBuilderWith("**** ")
                  .append(this.rechargeEvent.getRechargeCardLast4())
                  .toString());

        int cardImageDrawable = rechargeEvent.getCardImageDrawable();
          // A drawable id of 0 means no card image, so the image view keeps whatever the layout
          // gives it.
          if (cardImageDrawable != 0) {
              this.cardImageView.setImageResource(cardImageDrawable);
          }
      }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before the views are cached; onResume relies on this field.
        this.rechargeEvent = (RechargeEvent)getArgsBundle().getParcelable("rechargeEvent");
        this.sendTitleChange("Balance Recharge");

        this.cardLast4View = (TextView)view.findViewById(R.id.card_last4);
        this.cardImageView = (ImageView)view.findViewById(R.id.card_image);
        this.balanceView = (TextView)view.findViewById(R.id.balance_value);
        this.feeLabelView = (TextView)view.findViewById(R.id.recharge_fee_label);
        this.feeView = (TextView)view.findViewById(R.id.recharge_fee);
        this.chargedView = (TextView)view.findViewById(R.id.charged_value);
        this.dateView = (TextView)view.findViewById(R.id.recharge_date);

        TextView thresholdView = (TextView)view.findViewById(R.id.details);

        // The threshold comes from the current user session rather than from the event.
        String thresholdText = TextUtils2.newBuilderWith("Current Recharge Threshold is ").append(AppExtensions.formatPrice(UserSession.Instance.getReplenishThreshold()))
                .toString();
          thresholdView.setText(thresholdText);

          // The same title typeface is applied to each label and to the details line.
          Typeface font = AppExtensions.getTypeface(this.getActivity(), FontType.TITLE_FONT);
          ((TextView)view.findViewById(R.id.title)).setTypeface(font);
          ((TextView)view.findViewById(R.id.details)).setTypeface(font);
          ((TextView)view.findViewById(R.id.card_label)).setTypeface(font);
          ((TextView)view.findViewById(R.id.balance_label)).setTypeface(font);
          ((TextView)view.findViewById(R.id.recharge_fee_label)).setTypeface(font);
          ((TextView)view.findViewById(R.id.charged_label)).setTypeface(font);
          ((TextView)view.findViewById(R.id.recharge_date_label)).setTypeface(font);
          ((TextView)view.findViewById(R.id.charged_label)).setTypeface(font);
      }
}
