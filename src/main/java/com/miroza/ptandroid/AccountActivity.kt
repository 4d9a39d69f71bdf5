/*
 * Activity built on BaseFragmentActivity that also acts as an OnValueSelectedListener.
 */
package com.miroza.ptandroid

import app.dashboard.livedata.OnValueSelectedListener
import com.miroza.ptandroid.bases.BaseFragmentActivity

class AccountActivity : BaseFragmentActivity(), OnValueSelectedListener {

}
