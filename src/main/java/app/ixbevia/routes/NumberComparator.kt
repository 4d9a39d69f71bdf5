package app.ixbevia.routes

object NumberComparator : Comparator<Number> {
    /**
     * Compares by double value. Equal values return 1, so the result is never 0.
     */
    override fun compare(o1: Number, o2: Number): Int = if (o1.toDouble() >= o2.toDouble()) 1 else -1
}
