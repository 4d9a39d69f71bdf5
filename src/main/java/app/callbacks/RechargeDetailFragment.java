package app.callbacks;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.libraries.places.R;
import com.miroza.ptandroid.models.RechargeEvent;
import com.miroza.ptandroid.models.TollEventUtils;

import app.dialog2.NavigationFragment;
import app.notification.UserSession;
import app.request.FontType;
import app.util.AppExtensions;
import app.util.text.TextUtils2;

/**
 * Shows a single recharge event, passed in as the "rechargeEvent" argument.
 */
public class RechargeDetailFragment extends NavigationFragment {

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
        // Views are looked up in onViewCreated, not here.
        View view = inflater.inflate(2131558437, container, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the argument is missing, the detail fields keep their values from the layout.
        if (this.rechargeEvent != null) {

        balanceView.setText(
          AppExtensions.formatPrice(this.rechargeEvent.getBalanceIncrement()));

        double rechargeFee = this.rechargeEvent.getRechargeFee();
          // The fee is always shown, even when it is zero.
          this.feeView.setText(AppExtensions.formatPrice(rechargeFee));
          // a positive fee uses a different text color
          this.feeView.setTextColor(AppExtensions.colorOf(this,
                  rechargeFee > 0.0 ? 2131099942 : 2131099820));

          this.chargedView.setText(AppExtensions.formatPrice(this.rechargeEvent.getRechargeAmountCharged()));
          this.dateView.setText(TollEventUtils.formatDateWithTimezone(
            this.rechargeEvent.getPostDate()));
          this.feeLabelView.setText(this.rechargeEvent.getRechargeFeeLabel());
          // Shows the card masked, for example last four "1234" becomes "**** 1234".
          this.cardLast4View.setText(TextUtils2.newBuilderWith("**** ")
                  .append(this.rechargeEvent.getRechargeCardLast4())
                  .toString());

        // Zero means there is no card image, so the layout's image stays.
        int cardImageDrawable = rechargeEvent.getCardImageDrawable();
          if (cardImageDrawable != 0) {
              this.cardImageView.setImageResource(cardImageDrawable);
          }
      }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onResume, so the event and views are ready when onResume fills
        // them.
        this.rechargeEvent = (RechargeEvent)getArgsBundle().getParcelable("rechargeEvent");
        this.sendTitleChange("Balance Recharge");

        this.cardLast4View = (TextView)view.findViewById(2131362756);
        this.cardImageView = (ImageView)view.findViewById(2131362758);
        this.balanceView = (TextView)view.findViewById(2131361983);
        this.feeLabelView = (TextView)view.findViewById(2131362908);
        this.feeView = (TextView)view.findViewById(2131362907);
        this.chargedView = (TextView)view.findViewById(2131362065);
        this.dateView = (TextView)view.findViewById(2131363332);

        // The threshold comes from the session, not the event, so it is set once here rather than
        // on every resume.
        TextView thresholdView = (TextView)view.findViewById(2131363138);

        String thresholdText = TextUtils2.newBuilderWith("Current Recharge Threshold is ").append(AppExtensions.formatPrice(UserSession.Instance.getReplenishThreshold()))
                .toString();
          thresholdView.setText(thresholdText);

          // All these labels use the title font from the hosting activity.
          Typeface font = AppExtensions.getTypeface(this.getActivity(), FontType.TITLE_FONT);
          ((TextView)view.findViewById(R.id.title)).setTypeface(font);
          ((TextView)view.findViewById(2131363138)).setTypeface(font);
          ((TextView)view.findViewById(2131362761)).setTypeface(font);
          ((TextView)view.findViewById(2131361984)).setTypeface(font);
          ((TextView)view.findViewById(2131362908)).setTypeface(font);
          ((TextView)view.findViewById(2131362066)).setTypeface(font);
          ((TextView)view.findViewById(2131363333)).setTypeface(font);
          ((TextView)view.findViewById(2131362066)).setTypeface(font);
      }
}
