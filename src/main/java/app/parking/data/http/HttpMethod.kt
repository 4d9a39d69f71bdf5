package app.parking.data.http

/**
 * HTTP verbs passed to injected request functions; the parking fetch uses only GET.
 */
enum class HttpMethod
{
	GET, POST, PUT, DELETE
}
