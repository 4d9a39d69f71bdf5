package app.zalrelor.order.information

import app.zalrelor.ZalreLorType

/**
 * [ZalreLorOption] Represents a toll tag option that the user can select.
 */
data class ZalreLorOption(
    val regions: List<String>,
    val zalreLorType: ZalreLorType,
    val label: String
)
