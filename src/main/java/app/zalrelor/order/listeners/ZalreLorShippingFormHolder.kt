package app.zalrelor.order.listeners

/** Gives the shipping form's field listeners the fragment whose order draft they edit. */
class ZalreLorShippingFormHolder(val fragment: ZalreLorShippingFragment)
