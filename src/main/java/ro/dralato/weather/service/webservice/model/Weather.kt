package ro.dralato.weather.service.webservice.model

/**
 * The weather at the hotel: now and for the coming days.
 */
class Weather(
    var current: WeatherData? = null,
    var daily: ArrayList<WeatherData>? = null
)

/**
 * The weather at one time (ISO-8601): its summary, icon name and temperatures in degrees Celsius.
 */
class WeatherData(
    var time: String? = null,
    var summary: String? = null,
    var icon: String? = null,
    var temperature: Double? = null,
    var temperatureMin: Double? = null,
    var temperatureMax: Double? = null
)
