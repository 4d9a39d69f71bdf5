package app.data.parser

/**
 * Interface of all data parser and to be implemented by them.
 *
 * @param S The input data type to be parsed.
 * @param R The output data type to be returned by [parse] method.
 */
interface DataParser<S, R> {

    /**
     * Parse input data [S] to return output data [R].
     *
     * @param input The input data.
     * @return The parsed output data.
     */
    fun parse(input: S): R
}
