/*
 * Lists the checked hotel's enabled locales, each shown as a display name plus a flag emoji, with
 * the user's saved language marked. Tapping a row applies the change only when online. It stores
 * the preference, installs a new locale context, reinitialises and resets weather data and deletes
 * localised content. It then restarts main navigation on the preferences tab and closes this
 * screen.
 */
package de.zenvevan.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.Hotel;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.managers.ObjectsManager;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.components.adapters.LanguagesSwitchAdapter;
import de.zenvevan.presentation.components.model.LanguageItemList;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.LocaleUtils;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ro.dralato.weather.managers.WeatherManager;

public class LanguageSwitchActivity extends BaseActivity {

    LanguagesSwitchAdapter languagesSwitchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_switch);

        ListView languagesListView = (ListView) findViewById(R.id.languages_list_view);
        View listViewHeader = getLayoutInflater().inflate(R.layout.main_list_header, languagesListView, false);
        // The header is not selectable, but it still occupies list position 0, which the click
        // handler corrects for.
        languagesListView.addHeaderView(listViewHeader, null, false);
        TextView headerTitle = (TextView) listViewHeader.findViewById(de.promptus.mssngr.alpenresort_schwarz.R.id.header_title);
        headerTitle.setText(getString(R.string.change_language));

        HotelManager hotelManager = HotelManager.instance();
        Hotel checkedHotel = hotelManager.getCheckedHotel();
        List<String> locales = checkedHotel.getEnabledLocales();
        languagesSwitchAdapter = createLanguagesSwitchAdapter(locales);
        languagesListView.setAdapter(languagesSwitchAdapter);

        languagesListView.setOnItemClickListener((parent, view, position, id) -> {
            // getItemAtPosition goes through the header-aware adapter, so the raw position works
            // here, while the adapter's own index needs the header count subtracted.
            LanguageItemList languageItemList =  (LanguageItemList)parent.getItemAtPosition(position);

            boolean couldChangeLanguage = couldChangeLanguage(languageItemList);
            if (couldChangeLanguage) {
                languagesSwitchAdapter.updateCheckedItemPosition(position - languagesListView.getHeaderViewsCount());
            }
        });
    }



    private boolean couldChangeLanguage(LanguageItemList languageItemList) {
        // Offline, an alert is shown and nothing is changed, so the checked row stays where it
        // was.
        if (!Utils.isNetworkConnected()) {
            String networkErrorTitle = getString(R.string.error);
            String networkErrorMessage = getString(R.string.no_connectivity_error_message);
            Utils.showOkAlertDialog(this, networkErrorTitle, networkErrorMessage, null);
            return false;
        }
        String newLanguage = languageItemList.getLanguageIdentifier();
        // The saved preference comes first; the new locale context is built and installed before
        // the weather manager is reinitialised with it.
        PreferencesManager.Companion.instance().setPreferenceCustomLanguageIdentifier(newLanguage);
        Context updatedLocaleContext = LocaleUtils.INSTANCE.setupCustomLocale(ApplicationProvider.context(), newLanguage);
        ApplicationProvider.setUpdatedLocaleContext(updatedLocaleContext);
        WeatherManager weatherManager = WeatherManager.instance();
        weatherManager.initWeatherManagerWithApplicationContext(updatedLocaleContext);
        weatherManager.resetWeatherData();
        ObjectsManager.instance().deleteCurrentLocalisedContent();

        // Main navigation is restarted on the PREFERENCES tab, so the user lands back in settings
        // under the new language.
        Intent intent = Utils.createIntentToStartMainNavigationOnTab(NavigationItemType.PREFERENCES, null, null);
        startActivity(intent);
        Utils.closeCachedActivity();
        finish();

        return true;
    }

    private LanguagesSwitchAdapter createLanguagesSwitchAdapter(List<String> locales) {
        String selectedLanguage = PreferencesManager.Companion.instance().getUserLanguage();
        List<LanguageItemList> languageItemList = new ArrayList<>();
        int position = 0;
        int currentLocalePosition = -1;
        for (String localeName : locales) {
            // The code is used as both language and country; for example, "de" gives de_DE, whose
            // country localeToEmoji turns into a flag.
            Locale locale = new Locale(localeName, localeName);
            String displayLanguage = locale.getDisplayLanguage();
            String emoji;
            // Locale.UK's language is "en", so "en" takes the UK country flag instead of deriving
            // one from an en_EN locale.
            if (Locale.UK.getLanguage().contains(localeName)) {
                emoji = LocaleUtils.INSTANCE.countryToEmoji(Locale.UK.getCountry());
            } else {
                emoji = LocaleUtils.INSTANCE.localeToEmoji(locale);
            }
            displayLanguage += " " + emoji;
            languageItemList.add(new LanguageItemList(localeName, displayLanguage));

            // Matched case-insensitively against the saved language; if no locale matches, the
            // position stays -1.
            if (localeName.equalsIgnoreCase(selectedLanguage)) {
                currentLocalePosition = position;
            }
            position++;
        }

        return new LanguagesSwitchAdapter(this, languageItemList, currentLocalePosition);
    }
}
