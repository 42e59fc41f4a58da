package ro.dralato.weather.managers

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import ro.dralato.weather.managers.interfaces.WeatherUpdateListener
import ro.dralato.weather.service.webservice.model.Weather

/**
 * Loads the weather of a URL and keeps it until it is reset, so that the views of one screen share
 * one download.
 */
class WeatherManager private constructor() {

    private var context: Context? = null
    private var requestQueue: RequestQueue? = null
    private var weatherUrl: String? = null

    var weather: Weather? = null
        private set

    fun initWeatherManagerWithApplicationContext(context: Context) {
        this.context = context
        requestQueue = null
    }

    fun resetWeatherData() {
        weather = null
        weatherUrl = null
    }

    /**
     * Answers at once with the weather kept for the same URL; otherwise downloads it.
     */
    fun loadWeatherDataWithUrl(url: String?, listener: WeatherUpdateListener) {
        val context = context
        if (url == null || context == null) {
            listener.onWeatherUpdatedError(NOT_AVAILABLE)
            return
        }
        val keptWeather = weather
        if (keptWeather != null && url == weatherUrl) {
            listener.onWeatherUpdatedSuccess(keptWeather)
            return
        }
        val queue = requestQueue ?: Volley.newRequestQueue(context).also { requestQueue = it }
        queue.add(StringRequest(url, { body ->
            val loaded = gson.fromJson(body, Weather::class.java)
            if (loaded?.current == null) {
                listener.onWeatherUpdatedError(NOT_AVAILABLE)
            } else {
                weather = loaded
                weatherUrl = url
                listener.onWeatherUpdatedSuccess(loaded)
            }
        }, { error -> listener.onWeatherUpdatedError(error.message ?: NOT_AVAILABLE) }))
    }

    companion object {
        const val NOT_AVAILABLE = "Weather not available"
        private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        private val instance = WeatherManager()

        /**
         * The offset of the hotel's time zone in milliseconds, by which weather times are shown.
         */
        var hotelTimeZoneOffset: Long = 0
            private set

        @JvmStatic
        fun instance(): WeatherManager = instance

        @JvmStatic
        fun setTimeZoneOffset(offset: Long) {
            hotelTimeZoneOffset = offset
        }
    }
}
