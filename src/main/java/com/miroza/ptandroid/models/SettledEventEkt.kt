/*
 * Maps settled-event network response types to the same-named presentation models, with one
 * extension function per event kind. Each function passes fields by position and does no
 * conversion. The constructor argument order must therefore match each presentation class exactly.
 * If two fields of the same type swapped places, the code would still compile but the values would
 * land in the wrong fields.
 */
package com.miroza.ptandroid.models

/**
 * Passes seventeen fields. postDate and rollingBalance come first here and in each of the other
 * three mappers.
 */
fun com.miroza.network.response.toll.event.settled.PaidEvent.toPresentation(): PaidEvent = PaidEvent(
    this.postDate,
    this.rollingBalance,
    this.basePrice,
    this.priceModifiers,
    this.tollEventId,
    this.tollFlagged,
    this.tollIncidentDate,
    this.tollIncidentDateTz,
    this.tollName,
    this.tollAuthority,
    this.tollState,
    this.tollType,
    this.tollVehicle,
    this.totalPrice,
    this.tollLocality,
    this.tollLatitude,
    this.tollLongitude
)

fun com.miroza.network.response.toll.event.settled.RechargeEvent.toPresentation():
    RechargeEvent = RechargeEvent(
        this.postDate,
        this.rollingBalance,
        this.rechargeFee,
        this.rechargeFeeLabel,
        this.balanceIncrement,
        this.rechargeAmountCharged,
        this.rechargeCardLast4,
        this.type,
        this.rechargeCardType
)

/**
 * The refund amount and the balance increment are copied separately, so neither value is derived
 * from the other.
 */
fun com.miroza.network.response.toll.event.settled.RefundEvent.toPresentation():
    RefundEvent = RefundEvent(
        this.postDate,
        this.rollingBalance,
        this.balanceIncrement,
        this.refundAmount
)
fun com.miroza.network.response.toll.event.settled.PTCreditEvent.toPresentation(): PTCreditEvent = PTCreditEvent(
    this.postDate,
    this.rollingBalance,
    this.creditAmount
)
