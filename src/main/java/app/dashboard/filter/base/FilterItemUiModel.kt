/*
 * Links one filter option value to its label string resource.
 */
package app.dashboard.filter.base

data class FilterItemUiModel<Option>(val option: Option, val label: Int)
