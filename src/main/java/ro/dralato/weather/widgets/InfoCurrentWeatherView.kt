/*
 * A text view for the current temperature, which the weather details screen fills.
 */
package ro.dralato.weather.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ro.dralato.weather.service.webservice.model.Weather
import kotlin.math.roundToInt

/**
 * The temperature now, in whole degrees.
 */
class InfoCurrentWeatherView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun updateUI(weather: Weather) {
        // roundToInt breaks ties upward, so 21.5 shows as 22°; with no current temperature the
        // text is emptied.
        text = weather.current?.temperature?.let { "${it.roundToInt()}°" } ?: ""
    }
}
