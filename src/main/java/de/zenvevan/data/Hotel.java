/*
 * Holds one hotel's data, mapped to table columns through ActiveAndroid's @Column annotations and,
 * where the JSON key differs from the field name, to Gson keys through @SerializedName. The
 * constructor marks the object as a hotel and starts each list field it declares as an empty list,
 * so the list getters return non-null lists until a setter or clone puts null in. The places and
 * phone numbers lists carry no @Column, so they are not stored with the hotel row and must be
 * filled in memory. clone pulls another hotel's state into this one, while clonePlacesList gives a
 * list of independent Place copies.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Hotel extends BaseObjects {

    /**
     * Stored as a plain int column here, while Offer and OfferFolder keep their group ids as long.
     */
    @Column(name = "group_id")
    private int groupId;

    @Column(name = "address1")
    @SerializedName("address_1")
    private String address1;

    @Column(name = "address2")
    @SerializedName("address_2")
    private String address2;

    @Column(name = "zip_code")
    private String zip;

    @Column(name = "city")
    private String city;

    @Column(name = "description")
    private String description;

    @Column(name = "website")
    private String website;

    @Column(name = "client_id")
    private int clientId;

    @Column(name = "country")
    private String country;

    @Column(name = "locality")
    private String locality;

    @Column(name = "timezone")
    private String timezone;

    @Column(name = "pc_caddie_enabled")
    private boolean pcCaddieEnabled;

    @Column(name = "places_enabled")
    private boolean placesEnabled;

    @Column(name = "has_interests")
    private boolean hasInterests;


    /**
     * Maps to a column named checked, so queries on this flag must use that name.
     */
    @Column(name = "checked")
    private boolean isCheckedIn;

    @Column(name = "venue_slug")
    private String slug;

    @Column(name = "brand_slug")
    private String brandSlug;

    @Column(name = "timezone_utc_offset")
    private long timezoneUtcOffset;

    @Column(name = "show_weather")
    private boolean showWeather;

    @Column(name = "default_locale")
    private String defaultLocale;

    @Column(name = "privacy_statement_url")
    private String privacyStatementUrl;

    /**
     * Declared with cascading delete and update foreign-key actions in the schema ActiveAndroid
     * builds from these annotations.
     */
    @Column(name = "hotel_custom_options", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    private HotelCustomOptions customOptions;

    /**
     * Same cascading foreign-key setup as customOptions.
     */
    @Column(name = "estimote", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    private Estimote estimote;

    /**
     * Has no column, so it is not saved with the hotel; Place holds its own fk_hotel column
     * pointing at a hotel.
     */
    private ArrayList<Place> places;

    /**
     * Also not a column; getFirstPhoneNumber reads index 0 of this list.
     */
    private ArrayList<PhoneNumber> phoneNumbers;

    /**
     * Exposed as List but replaced only through setEnabledLocales, which takes an ArrayList.
     */
    @Column(name = "enabled_locales")
    private List<String> enabledLocales;

    public Hotel() {

        // mObjectType and images come from BaseObjects; fixing the type here marks every instance
        // as HOTEL, and the lists start empty rather than null.
        mObjectType = OBJECT_TYPE.HOTEL;
        places = new ArrayList<Place>();
        images = new ArrayList<>();
        phoneNumbers = new ArrayList<PhoneNumber>();
        enabledLocales = new ArrayList<String>();

    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public boolean isPlacesEnabled() {
        return placesEnabled;
    }

    public void setPlacesEnabled(boolean placesEnabled) {
        this.placesEnabled = placesEnabled;
    }

    public ArrayList<Place> getPlaces() {
        return places;
    }

    public void setPlaces(ArrayList<Place> places) {
        this.places = places;
    }

    /**
     * Builds a new list with one new Place per entry through the Place copy constructor, so
     * changing a copy's title or checked flag leaves this hotel's places untouched; the copies
     * still share their hotel and icon references. A null list gives null and an empty list gives
     * an empty list.
     */
    public ArrayList<Place> clonePlacesList() {

        if (places == null) {
            return null;
        }
        else {
            ArrayList<Place> clonedPlaces = new ArrayList<>();
            for (Place place : places) {
                clonedPlaces.add(new Place(place));
            }
            return clonedPlaces;
        }
    }

    public boolean hasInterests() {
        return hasInterests;
    }

    public void setHasInterests(boolean hasInterests) {
        this.hasInterests = hasInterests;
    }

    public boolean isPcCaddieEnabled() {
        return pcCaddieEnabled;
    }

    public void setPcCaddieEnabled(boolean pcCaddieEnabled) {
        this.pcCaddieEnabled = pcCaddieEnabled;
    }

    /**
     * Writes the same field as setPcCaddieEnabled.
     */
    public void setIsPcCaddieEnabled(boolean pcCaddieEnabled) {
        this.pcCaddieEnabled = pcCaddieEnabled;
    }
    
    public ArrayList<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(ArrayList<PhoneNumber> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Supplies the description wherever the base type's text is asked for.
     */
    @Override
    public String getText() {
        return description;
    }

    /**
     * Never returns null: with a null or empty list it returns a fresh PhoneNumber that is not
     * added to the list; otherwise it returns the first entry, so a list [p1, p2] gives p1.
     */
    public PhoneNumber getFirstPhoneNumber() {

        if (phoneNumbers == null || phoneNumbers.isEmpty()) {
            return new PhoneNumber();
        }
        else {
            return phoneNumbers.get(0);
        }
    }

    public boolean isCheckedIn() {
        return isCheckedIn;
    }

    public void setIsCheckedIn(boolean isCheckedIn) {
        this.isCheckedIn = isCheckedIn;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    /**
     * Copies field by field after the base fields. The enabledLocales, places, phoneNumbers,
     * customOptions and estimote fields are shared references, not copies, so later changes to them show up on
     * both hotels. Use clonePlacesList when the places need to be independent.
     */
    public void clone(Hotel hotel) {

        // Base fields are copied first, then each hotel field in turn; a field added to this class
        // has to be assigned here too or clones will not carry it.
        super.clone(hotel);
        address1 = hotel.getAddress1();
        address2 = hotel.getAddress2();
        zip = hotel.getZip();
        city = hotel.getCity();
        description = hotel.getDescription();
        website = hotel.getWebsite();
        clientId = hotel.getClientId();
        country = hotel.getCountry();
        locality = hotel.getLocality();
        timezone = hotel.getTimezone();
        pcCaddieEnabled = hotel.isPcCaddieEnabled();
        placesEnabled = hotel.isPlacesEnabled();
        hasInterests = hotel.hasInterests();
        groupId = hotel.getGroupId();
        isCheckedIn = hotel.isCheckedIn();
        slug = hotel.getSlug();
        brandSlug = hotel.getBrandSlug();
        timezoneUtcOffset = hotel.getTimezoneUtcOffset();
        showWeather = hotel.isShowWeather();
        defaultLocale = hotel.getDefaultLocale();
        privacyStatementUrl = hotel.getPrivacyStatementUrl();
        enabledLocales = hotel.getEnabledLocales();
        places = hotel.getPlaces();
        phoneNumbers = hotel.getPhoneNumbers();
        customOptions = hotel.getCustomOptions();
        estimote = hotel.getEstimote();
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getBrandSlug() {
        return brandSlug;
    }

    public void setBrandSlug(String brandSlug) {
        this.brandSlug = brandSlug;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public long getTimezoneUtcOffset() {
        return timezoneUtcOffset;
    }

    public void setTimezoneUtcOffset(long timezoneUtcOffset) {
        this.timezoneUtcOffset = timezoneUtcOffset;
    }

    public boolean isShowWeather() {
        return showWeather;
    }

    public void setShowWeather(boolean showWeather) {
        this.showWeather = showWeather;
    }

    public String getDefaultLocale() {
        return defaultLocale;
    }

    public void setDefaultLocale(String defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    public List<String> getEnabledLocales() {
        return enabledLocales;
    }

    public void setEnabledLocales(ArrayList<String> enabledLocales) {
        this.enabledLocales = enabledLocales;
    }

    public String getPrivacyStatementUrl() {
        return privacyStatementUrl;
    }

    public void setPrivacyStatementUrl(String privacyStatementUrl) {
        this.privacyStatementUrl = privacyStatementUrl;
    }

    public HotelCustomOptions getCustomOptions() {
        return customOptions;
    }

    public void setCustomOptions(HotelCustomOptions customOptions) {
        this.customOptions = customOptions;
    }

    public Estimote getEstimote() {
        return estimote;
    }

    public void setEstimote(Estimote estimote) {
        this.estimote = estimote;
    }

}
