/*
 * Picks the backend base URL and API key from whether this is a develop build and which flavor it
 * is, then builds the application info string. All three results live in public static fields that
 * stay null until setConfigOptions runs, so it must be called before they are read. It also needs
 * the application context to be available.
 */
package de.zenvevan.utils.brandConfig;

import android.content.res.Resources;

import de.zenvevan.R;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.Utils;

import java.net.MalformedURLException;
import java.net.URL;

public class BrandsConfig {

    public static URL BASE_URL;
    public static String API_KEY;
    public static String APPLICATION_INFO;
    private static final String EXPERIMENTAL_BUILD_TYPE = "experimental";

    public static void setConfigOptions(Boolean isDevelopBuild,String flavor) {


        Resources resources = ApplicationProvider.context().getResources();

        if (isDevelopBuild) {

            // Among develop builds only the experimental flavor is special. Any other flavor,
            // including null, gets staging.
            if (EXPERIMENTAL_BUILD_TYPE.equals(flavor)) {

                BASE_URL = createBaseUrl(resources.getString(R.string.experimental_url));
                API_KEY = "YOUR_EXPERIMENTAL_API_KEY";

            } else {

                BASE_URL = createBaseUrl(resources.getString(R.string.staging_url));
                API_KEY = "YOUR_STAGING_API_KEY";
            }

        } else {
                BASE_URL = createBaseUrl(resources.getString(R.string.production_url));
                API_KEY = "YOUR_PRODUCTION_API_KEY";
        }

        // Joins name and version with a slash and ends with a space, e.g. "App" and "1.2" give
        // "App/1.2 ".
        APPLICATION_INFO = Utils.getApplicationName() + "/" + Utils.getApplicationVersion() + " ";
    }

    /**
     * A string that does not parse as a URL yields null, which then ends up in BASE_URL.
     */
    private static URL createBaseUrl(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
