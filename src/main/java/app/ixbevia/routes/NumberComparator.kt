package app.ixbevia.routes

object NumberComparator : Comparator<Number> {
    /**
     * Compares by double value; equal values give 0.
     */
    override fun compare(o1: Number, o2: Number): Int = o1.toDouble().compareTo(o2.toDouble())
}
