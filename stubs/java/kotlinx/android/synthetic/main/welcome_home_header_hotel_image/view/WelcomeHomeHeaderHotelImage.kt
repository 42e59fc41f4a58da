// Stand-in for the synthetic view properties of the Kotlin Android Extensions compiler plugin,
// which no longer exists: the properties HomeItemHotelImage uses, the views of
// welcome_home_header_hotel_image found by id under a View.
package kotlinx.android.synthetic.main.welcome_home_header_hotel_image.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.zenvevan.R
import ro.dralato.weather.widgets.SmallWeatherView

val View.welcome_header_image: ImageView get() = findViewById(R.id.welcome_header_image)

val View.welcome_header_title: TextView get() = findViewById(R.id.welcome_header_title)

val View.welcome_header_stay: TextView get() = findViewById(R.id.welcome_header_stay)

val View.welcome_current_weather_view: SmallWeatherView get() = findViewById(R.id.welcome_current_weather_view)
