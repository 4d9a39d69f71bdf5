/*
 * Wraps a single OnboardingView, exposed unchanged as view.
 */
package app.onboarding.model

class ViewHolder(val view: OnboardingView)
