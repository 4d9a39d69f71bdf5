/*
 * Subclassing Gson's TypeToken keeps Array<String> available at runtime for parsing.
 */
package app.network.api2

import com.google.gson.reflect.TypeToken

class StringArrayTypeToken : TypeToken<Array<String>>() {}
