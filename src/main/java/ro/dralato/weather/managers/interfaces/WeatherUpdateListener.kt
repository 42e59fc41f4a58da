/*
 * Receives the end of a weather load: the weather, or an error message.
 */
package ro.dralato.weather.managers.interfaces

import ro.dralato.weather.service.webservice.model.Weather

interface WeatherUpdateListener {
    fun onWeatherUpdatedSuccess(weather: Weather)

    fun onWeatherUpdatedError(message: String)
}
