package app.pricematch.offer

import app.ui.binding.FragmentPriceMatchOfferBinding

/**
 * No-op block passed along with the binding of [PriceMatchOfferFragment].
 */
internal val BindingCleaner: FragmentPriceMatchOfferBinding.() -> Unit = {}
