/*
 * Base for classes that turn a URL's query string into a map of decoded parameters. A null query
 * gives an empty map.
 */
package app.url

import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLDecoder

abstract class QueryParser {

	/*
	Splits the URL query into decoded key/value pairs.
	 */
	fun parseQuery(url: URL): MutableMap<String, String> = mutableMapOf<String, String>().apply {
		url.query?.split("&")?.forEach {
			// A pair without "=" gets an empty value, e.g. "a=1&b" gives a→"1" and b→"". Only the
			// first "=" splits, so "x=1=2" gives x→"1=2".
			val indexOfEqualSign: Int = it.indexOf("=")

			try {
				val key: String =
					URLDecoder.decode(if (indexOfEqualSign < 0) it else it.substring(0, indexOfEqualSign), "UTF-8")

				val value: String =
					if (indexOfEqualSign < 0) "" else URLDecoder.decode(it.substring(indexOfEqualSign + 1), "UTF-8")

				// A repeated key keeps its last value.
				this[key] = value

			} catch (e: UnsupportedEncodingException) {
				e.printStackTrace()
			}
		}
	}
}
