/*
 * Gives the sign-in screen typed access to its views: inflate builds the activity_sign_in view
 * tree with no parent, and the private constructor looks up each view once by id and keeps it in a
 * final field, so callers never call findViewById themselves.
 */
package com.miroza.ptandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.miroza.ptandroid.R;

/** activity_sign_in: the links and social sign-in buttons the screen reaches through the binding. */
public final class ActivitySignInBinding implements ViewBinding {
   private final ScrollView rootView;
   public final TextView textForgotpass;
   public final TextView orText;
   public final TextView clearMetricsTv;
   public final Button facebookSigninBtn;
   public final Button googleSigninBtn;

   private ActivitySignInBinding(View root) {
      // The layout's root must be a ScrollView or this cast throws; getRoot hands back this same
      // view.
      this.rootView = (ScrollView) root;
      this.textForgotpass = root.findViewById(R.id.text_forgotpass);
      this.orText = root.findViewById(R.id.orText);
      this.clearMetricsTv = root.findViewById(R.id.clear_metrics_tv);
      this.facebookSigninBtn = root.findViewById(R.id.facebook_signin_btn);
      this.googleSigninBtn = root.findViewById(R.id.google_signin_btn);
   }

   public static ActivitySignInBinding inflate(LayoutInflater inflater) {
      return new ActivitySignInBinding(inflater.inflate(R.layout.activity_sign_in, null, false));
   }

   @Override
   public ScrollView getRoot() {
      return rootView;
   }
}
