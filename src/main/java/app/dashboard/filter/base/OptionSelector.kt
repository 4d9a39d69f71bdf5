package app.dashboard.filter.base

abstract class OptionSelector<Option> {

    // Returns the options whose chip ids are among the selected ones.
    fun <O> Map<Int, FilterItemUiModel<O>>.getSelectedOptions(selectedOptions: List<Int>): List<O> {
        // Result follows map order, not selection order; ids absent from the map are ignored.
        return filterKeys { it in selectedOptions }.map { it.value.option }
    }

    @JvmName("selectedOptionsOf") fun <O> getSelectedOptions(options: Map<Int, FilterItemUiModel<O>>, selectedOptions: List<Int>): List<O> =
        options.getSelectedOptions(selectedOptions)
}
