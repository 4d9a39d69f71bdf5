/*
 * Gives typed access to the landing screen's root and its two social sign-up buttons, looked up
 * once when the layout is inflated and then read through public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.miroza.ptandroid.R;

/** activity_landing_screen: the social sign-up buttons. */
public final class ActivityLandingScreenBinding implements ViewBinding {
   public final FrameLayout root;
   public final Button signUpWithFacebookButton;
   public final Button signUpWithGoogleButton;

   /**
    * Casting throws ClassCastException if the layout's top view is not a FrameLayout, while a
    * missing button id only leaves that field null.
    */
   private ActivityLandingScreenBinding(View root) {
      this.root = (FrameLayout) root;
      this.signUpWithFacebookButton = root.findViewById(R.id.signUpWithFacebookButton);
      this.signUpWithGoogleButton = root.findViewById(R.id.signUpWithGoogleButton);
   }

   public static ActivityLandingScreenBinding inflate(LayoutInflater inflater) {
      return new ActivityLandingScreenBinding(inflater.inflate(R.layout.activity_landing_screen, null, false));
   }

   @Override
   public View getRoot() {
      return root;
   }
}
