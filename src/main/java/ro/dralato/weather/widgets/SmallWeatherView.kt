/*
 * A compact weather panel that inflates its own layout, starts with the weather area hidden, and
 * on refresh shows a spinner while WeatherManager loads data with this view as the listener. A
 * success callback goes through updateUI and an error goes through
 * displayNotAvailableWeatherMessage. Every path ends in enableWeatherNotAvailableUIComponents,
 * which switches the spinner, the weather area, the current-weather part, the details button and
 * clickability together. A tap on the view or on the button opens WeatherDetailsActivity.
 */
package ro.dralato.weather.widgets

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import ro.dralato.weather.R
import ro.dralato.weather.managers.WeatherManager
import ro.dralato.weather.managers.interfaces.WeatherUpdateListener
import ro.dralato.weather.service.webservice.model.Weather
import ro.dralato.weather.widgets.details.WeatherDetailsActivity

class SmallWeatherView : RelativeLayout, WeatherUpdateListener {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /**
     * Every constructor calls this. Inflating with attachToRoot true makes the layout's children
     * direct descendants, so the findViewById calls here and in the other methods find them.
     */
    fun init() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.weather_view_small, this, true)

        val weatherLayout = findViewById(R.id.weather_view) as LinearLayout
        weatherLayout.visibility = View.GONE

        val detailsButton = findViewById(R.id.weather_details_button) as ImageButton
        detailsButton.setOnClickListener {
            showDetailsScreen()
        }

        // On Android, setting a click listener also makes the view clickable, which is why
        // clickability is reset afterwards.
        setOnClickListener{
            showDetailsScreen()
        }

        // Stays non-clickable until weather data is available
        this.isClickable = false
    }

    /**
     * The url is passed on unchanged and may be null. The spinner stays visible until a callback
     * reaches enableWeatherNotAvailableUIComponents, which hides it.
     */
    fun refresh(url: String?) {
        val progressBar = findViewById(R.id.progress_view) as ProgressBar
        progressBar.visibility = View.VISIBLE
        WeatherManager.instance().loadWeatherDataWithUrl(url, this)
    }

    /**
     * A tap on the view opens the details screen; the view keeps its clickable state, so that only
     * happens while weather data is shown.
     */
    fun setClickListenerForDetailsScreen() {
        // setOnClickListener would turn clickability on, so the previous state is saved here and
        // restored afterwards.
        val clickable = isClickable
        setOnClickListener { showDetailsScreen() }
        isClickable = clickable
    }

    private fun showDetailsScreen() {
        val intent = Intent(context, WeatherDetailsActivity::class.java)
        context.startActivity(intent)
    }

    private fun updateUI(weather: Weather) {
        val current = weather.current
        // Without current conditions the weather counts as not available.
        if (current == null) {
            displayNotAvailableWeatherMessage(WeatherManager.NOT_AVAILABLE)
        } else {
            val partCurrentWeatherView = findViewById(R.id.info_current_weather_view) as InfoCurrentWeatherView
            partCurrentWeatherView.updateUI(weather)

            val weatherSummaryView = findViewById(R.id.weather_summary_text_view) as TextView
            weatherSummaryView.text = current.summary

            enableWeatherNotAvailableUIComponents(false)
        }
    }

    private fun displayNotAvailableWeatherMessage(message : String) {
        val weatherSummaryView = findViewById(R.id.weather_summary_text_view) as TextView
        weatherSummaryView.text = message
        enableWeatherNotAvailableUIComponents(true)
    }

    /**
     * Passing false makes the current-weather part and the details button VISIBLE and the view
     * clickable; passing true makes them GONE and the view not clickable. In both cases the
     * spinner is hidden and the weather area is shown, so the summary text always appears.
     */
    private fun enableWeatherNotAvailableUIComponents(isWeatherNotAvailable: Boolean) {
        var visibility = View.GONE
        if(!isWeatherNotAvailable){
            visibility = View.VISIBLE
        }
        val partCurrentWeatherView = findViewById(R.id.info_current_weather_view) as InfoCurrentWeatherView
        partCurrentWeatherView.visibility = visibility

        val detailsButton = findViewById(R.id.weather_details_button) as ImageButton
        detailsButton.visibility = visibility

        this.isClickable = !isWeatherNotAvailable

        val progressBar = findViewById(R.id.progress_view) as ProgressBar
        progressBar.visibility = View.GONE

        val weatherLayout = findViewById(R.id.weather_view) as LinearLayout
        weatherLayout.visibility = View.VISIBLE
    }

    /**
     * Each callback only forwards to a UI method, so whichever result arrives last decides what is
     * shown.
     */
    override fun onWeatherUpdatedSuccess(weather: Weather) {
        updateUI(weather)
    }

    override fun onWeatherUpdatedError(message: String) {
        displayNotAvailableWeatherMessage(message)
    }

}
