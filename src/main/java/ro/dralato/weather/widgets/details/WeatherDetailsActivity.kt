/*
 * Shows only what WeatherManager keeps and starts no download, so with nothing kept only the
 * background and the close button work. The picture behind comes from the static blurListener,
 * which has to be set before this screen is created for a background to appear.
 */
package ro.dralato.weather.widgets.details

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import ro.dralato.weather.R
import ro.dralato.weather.managers.WeatherManager
import ro.dralato.weather.widgets.InfoCurrentWeatherView
import kotlin.math.roundToInt

/**
 * The weather at the hotel now and for the coming days, as last loaded, over a blurred picture
 * of the screen it was opened from.
 */
class WeatherDetailsActivity : AppCompatActivity() {

    /**
     * Gives the picture of the screen the details open over, blurred; null for none.
     */
    fun interface BlurListener {
        fun createBlurredBackground(): Bitmap?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.weather_details_activity)
        blurListener?.createBlurredBackground()?.let {
            findViewById<ImageView>(R.id.weather_details_background).setImageBitmap(it)
        }
        findViewById<View>(R.id.weather_details_close).setOnClickListener { finish() }

        val weather = WeatherManager.instance().weather ?: return
        findViewById<InfoCurrentWeatherView>(R.id.info_current_weather_view).updateUI(weather)
        findViewById<TextView>(R.id.weather_summary_text_view).text = weather.current?.summary
        val days = findViewById<LinearLayout>(R.id.weather_details_days)
        // The offset is in milliseconds: 7200000 gives a fixed zone two hours ahead of UTC.
        val zone = DateTimeZone.forOffsetMillis(WeatherManager.hotelTimeZoneOffset.toInt())
        for (day in weather.daily.orEmpty()) {
            // Each time is read with its own offset and then moved into the hotel zone, so 23:00Z
            // with a +02:00 hotel is named after the next day.
            val name = day.time?.let { DateTime(it).withZone(zone).dayOfWeek().asShortText } ?: ""
            // Only the bounds present are joined: 12.4 and 19.6 give 12° / 20°. With neither bound
            // the result is an empty string, which the filter below drops along with an empty name
            // or summary.
            val temperatures = listOfNotNull(day.temperatureMin, day.temperatureMax).joinToString(" / ") { "${it.roundToInt()}°" }
            days.addView(TextView(this).apply {
                text = listOf(name, temperatures, day.summary.orEmpty()).filter { it.isNotEmpty() }.joinToString("   ")
                setPadding(0, 8, 0, 8)
            })
        }
    }

    companion object {
        @JvmStatic
        var blurListener: BlurListener? = null
    }
}
