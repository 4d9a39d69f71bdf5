package shared.mobile.core.ui.account.state

/** Made anew by ActivityStateHolderFactory; no code reads it yet, so it has no members. */
class ActivityStateHolder
