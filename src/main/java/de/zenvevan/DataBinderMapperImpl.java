/*
 * Maps Android layout resource ids and root-view tags to data-binding objects for the app's
 * layouts. A static table turns each R.layout id into a dense internal number from 1 to 91.
 * getDataBinder uses that number to pick one of two switch methods, checks the root view's tag
 * against the layout's known folder variants, and constructs the matching binding class, or throws
 * when no tag matches. getLayoutId goes the other way, from a tag string to an R.layout id,
 * through a map that is built on first use, and convertBrIdToString names the two binding variable
 * ids. collectDependencies returns two further mappers.
 */
package de.zenvevan;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zenvevan.databinding.AccountLoginEmbeddedWebViewFragmentBindingImpl;
import de.zenvevan.databinding.AccountProfileActivityBindingImpl;
import de.zenvevan.databinding.ActivityCaddieRegistrationBindingImpl;
import de.zenvevan.databinding.AppBarMainTitleBindingImpl;
import de.zenvevan.databinding.BeaconsDebugFragmentBindingImpl;
import de.zenvevan.databinding.BookingDetailsHeaderViewBindingImpl;
import de.zenvevan.databinding.BookingEditableLayoutBindingImpl;
import de.zenvevan.databinding.BookingListItemViewBindingImpl;
import de.zenvevan.databinding.BookingsDetailsFragmentBindingImpl;
import de.zenvevan.databinding.BookingsFragmentBindingImpl;
import de.zenvevan.databinding.BookingsGroupViewBindingImpl;
import de.zenvevan.databinding.BookingsListFragmentBindingImpl;
import de.zenvevan.databinding.BrandInfoFragmentBindingImpl;
import de.zenvevan.databinding.BuffetIntroductionBindingImpl;
import de.zenvevan.databinding.BuffetStatisticsListBindingImpl;
import de.zenvevan.databinding.BuffetStatisticsTabLayoutBindingImpl;
import de.zenvevan.databinding.BuffetVotingBindingImpl;
import de.zenvevan.databinding.BuffetVotingFinishedBindingImpl;
import de.zenvevan.databinding.ButtonRedBindingImpl;
import de.zenvevan.databinding.CatalogFragmentBindingImpl;
import de.zenvevan.databinding.ConventionListItemBindingImpl;
import de.zenvevan.databinding.CustomWebBrowserFragmentBindingImpl;
import de.zenvevan.databinding.DetailsScreenButtonBindingImpl;
import de.zenvevan.databinding.DetailsScreenInfoBindingImpl;
import de.zenvevan.databinding.DetailsScreenListButtonsViewBindingImpl;
import de.zenvevan.databinding.DoorLockRegistrationBindingImpl;
import de.zenvevan.databinding.ExpandableDetailsItemBindingImpl;
import de.zenvevan.databinding.ExpandableTextViewBindingImpl;
import de.zenvevan.databinding.FieldBase64ViewBindingImpl;
import de.zenvevan.databinding.FieldDateTimeViewBindingImpl;
import de.zenvevan.databinding.FieldDetailOptionsBindingImpl;
import de.zenvevan.databinding.FieldEditTextViewBindingImpl;
import de.zenvevan.databinding.FieldHeaderViewBindingImpl;
import de.zenvevan.databinding.FieldInlineOptionsBindingImpl;
import de.zenvevan.databinding.FieldMultipleSelectTextViewBindingImpl;
import de.zenvevan.databinding.FieldOptionItemViewBindingImpl;
import de.zenvevan.databinding.FieldOptionsViewBindingImpl;
import de.zenvevan.databinding.FieldShoppingCartBindingImpl;
import de.zenvevan.databinding.FieldSpinnerViewBindingImpl;
import de.zenvevan.databinding.FieldSwitchViewBindingImpl;
import de.zenvevan.databinding.FieldSwitchWithTextViewBindingImpl;
import de.zenvevan.databinding.FiltersLeftPaneBindingImpl;
import de.zenvevan.databinding.FiltersListHeaderBindingImpl;
import de.zenvevan.databinding.FiltersListHeaderBindingSw600dpLandImpl;
import de.zenvevan.databinding.GamesWeekInterestsFragmentBindingImpl;
import de.zenvevan.databinding.HotelItemViewBindingImpl;
import de.zenvevan.databinding.ImageTextCardViewLayoutBindingImpl;
import de.zenvevan.databinding.InterestsListItemBindingImpl;
import de.zenvevan.databinding.KidsOverviewBindingImpl;
import de.zenvevan.databinding.ListScreenBindingImpl;
import de.zenvevan.databinding.MainListHeaderBindingImpl;
import de.zenvevan.databinding.MainListItemViewBindingImpl;
import de.zenvevan.databinding.MainNavigationBindingImpl;
import de.zenvevan.databinding.OfferItemViewBindingImpl;
import de.zenvevan.databinding.OrderCompleteFragmentBindingImpl;
import de.zenvevan.databinding.PinboardAddPostBindingImpl;
import de.zenvevan.databinding.PinboardFragmentBindingImpl;
import de.zenvevan.databinding.PinboardPostDetailsBindingImpl;
import de.zenvevan.databinding.PinboardPostDetailsHeaderBindingImpl;
import de.zenvevan.databinding.PinboardPostInfoBindingImpl;
import de.zenvevan.databinding.PinboardProfileLayoutBindingImpl;
import de.zenvevan.databinding.PostFormItemListBindingImpl;
import de.zenvevan.databinding.PostListItemBindingImpl;
import de.zenvevan.databinding.PreferencesFooterViewBindingImpl;
import de.zenvevan.databinding.PreferencesListItemBindingImpl;
import de.zenvevan.databinding.PreferencesListItemCheckBoxBindingImpl;
import de.zenvevan.databinding.ProductDetailsFragmentBindingImpl;
import de.zenvevan.databinding.RegistrationFormBindingImpl;
import de.zenvevan.databinding.RegistrationSignatureBindingImpl;
import de.zenvevan.databinding.RetryLayoutBindingImpl;
import de.zenvevan.databinding.ScreenActivitiesListBindingImpl;
import de.zenvevan.databinding.ScreenCallBindingImpl;
import de.zenvevan.databinding.ScreenContactBindingImpl;
import de.zenvevan.databinding.ScreenConventionCodeBindingImpl;
import de.zenvevan.databinding.ScreenConventionCodeConventionsBindingImpl;
import de.zenvevan.databinding.ScreenDirectoryBindingImpl;
import de.zenvevan.databinding.ScreenFiltersBindingImpl;
import de.zenvevan.databinding.ScreenFiltersBindingSw600dpLandImpl;
import de.zenvevan.databinding.ScreenGlobalSearchBindingImpl;
import de.zenvevan.databinding.ScreenImageGalleryBindingImpl;
import de.zenvevan.databinding.ScreenMainDetailsBindingImpl;
import de.zenvevan.databinding.ScreenMyInterestsBindingImpl;
import de.zenvevan.databinding.ScreenOffersBindingImpl;
import de.zenvevan.databinding.ScreenParticipatingHotelsDualPaneDisplayBindingImpl;
import de.zenvevan.databinding.ScreenParticipatingHotelsSinglePaneDisplayBindingImpl;
import de.zenvevan.databinding.ScreenPinboardBindingImpl;
import de.zenvevan.databinding.ScreenPreferencesBindingImpl;
import de.zenvevan.databinding.ScreenProfileBindingImpl;
import de.zenvevan.databinding.ScreenWebsiteDetailsBindingImpl;
import de.zenvevan.databinding.TaxonomiesFragmentBindingImpl;
import de.zenvevan.databinding.ThumbImageViewBindingImpl;
import de.zenvevan.databinding.WelcomeHomeDailyListBindingImpl;
import de.zenvevan.databinding.WelcomeHomeHotelFragmentBindingImpl;
import de.zenvevan.databinding.WelcomeHomeHotelFragmentBindingSw600dpImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the abstract lookups of the androidx DataBinderMapper. State lives only in static
 * tables: INTERNAL_LAYOUT_ID_LOOKUP here, and the maps of the two nested holder classes below.
 * After their static initializers run, the shown code only reads these tables, so instances carry
 * no state of their own. Each call to collectDependencies builds fresh instances of the other
 * mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder treats 0 as "not one of these layouts". The constants run without gaps in the
   * same order as the layout names, and the dispatch arithmetic in getDataBinder depends on that
   * numbering.
   */
  private static final int LAYOUT_ACCOUNTLOGINEMBEDDEDWEBVIEWFRAGMENT = 1;

  private static final int LAYOUT_ACCOUNTPROFILEACTIVITY = 2;

  private static final int LAYOUT_ACTIVITYCADDIEREGISTRATION = 3;

  private static final int LAYOUT_APPBARMAINTITLE = 4;

  private static final int LAYOUT_BEACONSDEBUGFRAGMENT = 5;

  private static final int LAYOUT_BOOKINGDETAILSHEADERVIEW = 6;

  private static final int LAYOUT_BOOKINGEDITABLELAYOUT = 7;

  private static final int LAYOUT_BOOKINGLISTITEMVIEW = 8;

  private static final int LAYOUT_BOOKINGSDETAILSFRAGMENT = 9;

  private static final int LAYOUT_BOOKINGSFRAGMENT = 10;

  private static final int LAYOUT_BOOKINGSGROUPVIEW = 11;

  private static final int LAYOUT_BOOKINGSLISTFRAGMENT = 12;

  private static final int LAYOUT_BRANDINFOFRAGMENT = 13;

  private static final int LAYOUT_BUFFETINTRODUCTION = 14;

  private static final int LAYOUT_BUFFETSTATISTICSLIST = 15;

  private static final int LAYOUT_BUFFETSTATISTICSTABLAYOUT = 16;

  private static final int LAYOUT_BUFFETVOTING = 17;

  private static final int LAYOUT_BUFFETVOTINGFINISHED = 18;

  private static final int LAYOUT_BUTTONRED = 19;

  private static final int LAYOUT_CATALOGFRAGMENT = 20;

  private static final int LAYOUT_CONVENTIONLISTITEM = 21;

  private static final int LAYOUT_CUSTOMWEBBROWSERFRAGMENT = 22;

  private static final int LAYOUT_DETAILSSCREENBUTTON = 23;

  private static final int LAYOUT_DETAILSSCREENINFO = 24;

  private static final int LAYOUT_DETAILSSCREENLISTBUTTONSVIEW = 25;

  private static final int LAYOUT_DOORLOCKREGISTRATION = 26;

  private static final int LAYOUT_EXPANDABLEDETAILSITEM = 27;

  private static final int LAYOUT_EXPANDABLETEXTVIEW = 28;

  private static final int LAYOUT_FIELDBASE64VIEW = 29;

  private static final int LAYOUT_FIELDDATETIMEVIEW = 30;

  private static final int LAYOUT_FIELDDETAILOPTIONS = 31;

  private static final int LAYOUT_FIELDEDITTEXTVIEW = 32;

  private static final int LAYOUT_FIELDHEADERVIEW = 33;

  private static final int LAYOUT_FIELDINLINEOPTIONS = 34;

  private static final int LAYOUT_FIELDMULTIPLESELECTTEXTVIEW = 35;

  private static final int LAYOUT_FIELDOPTIONITEMVIEW = 36;

  private static final int LAYOUT_FIELDOPTIONSVIEW = 37;

  private static final int LAYOUT_FIELDSHOPPINGCART = 38;

  private static final int LAYOUT_FIELDSPINNERVIEW = 39;

  private static final int LAYOUT_FIELDSWITCHVIEW = 40;

  private static final int LAYOUT_FIELDSWITCHWITHTEXTVIEW = 41;

  /**
   * Registered under one internal id like every layout, but the tag checks and InnerLayoutIdLookup
   * know this layout only from its layout-sw600dp-land folder. A root view tagged from the plain
   * layout folder therefore fails the tag check for this id.
   */
  private static final int LAYOUT_FILTERSLEFTPANE = 42;

  /**
   * A single internal id serves two folder variants of this layout. The case for 43 accepts either
   * the sw600dp-land tag or the plain tag, and returns a different binding class for each.
   */
  private static final int LAYOUT_FILTERSLISTHEADER = 43;

  private static final int LAYOUT_GAMESWEEKINTERESTSFRAGMENT = 44;

  private static final int LAYOUT_HOTELITEMVIEW = 45;

  private static final int LAYOUT_IMAGETEXTCARDVIEWLAYOUT = 46;

  private static final int LAYOUT_INTERESTSLISTITEM = 47;

  private static final int LAYOUT_KIDSOVERVIEW = 48;

  private static final int LAYOUT_LISTSCREEN = 49;

  /**
   * 50 is the highest id handled by internalGetViewDataBinding0: (50 - 1) / 50 = 0 in integer
   * division. Renumbering these constants moves layouts between the two switch methods, so each
   * case must stay in the method that its number selects.
   */
  private static final int LAYOUT_MAINLISTHEADER = 50;

  /**
   * 51 is the first id of the second block: (51 - 1) / 50 = 1, so getDataBinder sends it to
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_MAINLISTITEMVIEW = 51;

  private static final int LAYOUT_MAINNAVIGATION = 52;

  private static final int LAYOUT_OFFERITEMVIEW = 53;

  private static final int LAYOUT_ORDERCOMPLETEFRAGMENT = 54;

  private static final int LAYOUT_PINBOARDADDPOST = 55;

  private static final int LAYOUT_PINBOARDFRAGMENT = 56;

  private static final int LAYOUT_PINBOARDPOSTDETAILS = 57;

  private static final int LAYOUT_PINBOARDPOSTDETAILSHEADER = 58;

  private static final int LAYOUT_PINBOARDPOSTINFO = 59;

  private static final int LAYOUT_PINBOARDPROFILELAYOUT = 60;

  private static final int LAYOUT_POSTFORMITEMLIST = 61;

  private static final int LAYOUT_POSTLISTITEM = 62;

  private static final int LAYOUT_PREFERENCESFOOTERVIEW = 63;

  private static final int LAYOUT_PREFERENCESLISTITEM = 64;

  private static final int LAYOUT_PREFERENCESLISTITEMCHECKBOX = 65;

  private static final int LAYOUT_PRODUCTDETAILSFRAGMENT = 66;

  private static final int LAYOUT_REGISTRATIONFORM = 67;

  private static final int LAYOUT_REGISTRATIONSIGNATURE = 68;

  private static final int LAYOUT_RETRYLAYOUT = 69;

  private static final int LAYOUT_SCREENACTIVITIESLIST = 70;

  private static final int LAYOUT_SCREENCALL = 71;

  private static final int LAYOUT_SCREENCONTACT = 72;

  private static final int LAYOUT_SCREENCONVENTIONCODE = 73;

  private static final int LAYOUT_SCREENCONVENTIONCODECONVENTIONS = 74;

  private static final int LAYOUT_SCREENDIRECTORY = 75;

  /**
   * Like 43 and 91, this id is shared by a plain variant and a sw600dp-land variant. Each variant
   * has its own tag string and its own binding class.
   */
  private static final int LAYOUT_SCREENFILTERS = 76;

  private static final int LAYOUT_SCREENGLOBALSEARCH = 77;

  private static final int LAYOUT_SCREENIMAGEGALLERY = 78;

  private static final int LAYOUT_SCREENMAINDETAILS = 79;

  private static final int LAYOUT_SCREENMYINTERESTS = 80;

  private static final int LAYOUT_SCREENOFFERS = 81;

  private static final int LAYOUT_SCREENPARTICIPATINGHOTELSDUALPANEDISPLAY = 82;

  private static final int LAYOUT_SCREENPARTICIPATINGHOTELSSINGLEPANEDISPLAY = 83;

  private static final int LAYOUT_SCREENPINBOARD = 84;

  private static final int LAYOUT_SCREENPREFERENCES = 85;

  private static final int LAYOUT_SCREENPROFILE = 86;

  private static final int LAYOUT_SCREENWEBSITEDETAILS = 87;

  private static final int LAYOUT_TAXONOMIESFRAGMENT = 88;

  /**
   * The only tag this layout accepts comes from the layout-v21 folder. A plain
   * layout/thumb_image_view_0 tag is neither in the switch case nor in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_THUMBIMAGEVIEW = 89;

  private static final int LAYOUT_WELCOMEHOMEDAILYLIST = 90;

  /**
   * 91 is the largest internal id. It equals the capacity passed to INTERNAL_LAYOUT_ID_LOOKUP and
   * the number of entries in its static block. Its case accepts a plain tag and a sw600dp tag.
   */
  private static final int LAYOUT_WELCOMEHOMEHOTELFRAGMENT = 91;

  /**
   * Maps R.layout ids (keys) to the internal ids 1..91 (values). The initial capacity of 91
   * matches the 91 put calls below, so the array should not need to grow while it is filled. Keys
   * are plain ints, so an R.layout id that is not listed simply reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(91);

  static {
    // Exactly one entry per layout name, whatever folder variants exist. The variants are told
    // apart later by tag, not here. Because put replaces an existing key, registering one R.layout
    // id twice would keep only the last internal id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.account_login_embedded_web_view_fragment, LAYOUT_ACCOUNTLOGINEMBEDDEDWEBVIEWFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.account_profile_activity, LAYOUT_ACCOUNTPROFILEACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.activity_caddie_registration, LAYOUT_ACTIVITYCADDIEREGISTRATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.app_bar_main_title, LAYOUT_APPBARMAINTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.beacons_debug_fragment, LAYOUT_BEACONSDEBUGFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.booking_details_header_view, LAYOUT_BOOKINGDETAILSHEADERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.booking_editable_layout, LAYOUT_BOOKINGEDITABLELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.booking_list_item_view, LAYOUT_BOOKINGLISTITEMVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.bookings_details_fragment, LAYOUT_BOOKINGSDETAILSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.bookings_fragment, LAYOUT_BOOKINGSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.bookings_group_view, LAYOUT_BOOKINGSGROUPVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.bookings_list_fragment, LAYOUT_BOOKINGSLISTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.brand_info_fragment, LAYOUT_BRANDINFOFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.buffet_introduction, LAYOUT_BUFFETINTRODUCTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.buffet_statistics_list, LAYOUT_BUFFETSTATISTICSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.buffet_statistics_tab_layout, LAYOUT_BUFFETSTATISTICSTABLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.buffet_voting, LAYOUT_BUFFETVOTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.buffet_voting_finished, LAYOUT_BUFFETVOTINGFINISHED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.button_red, LAYOUT_BUTTONRED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.catalog_fragment, LAYOUT_CATALOGFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.convention_list_item, LAYOUT_CONVENTIONLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.custom_web_browser_fragment, LAYOUT_CUSTOMWEBBROWSERFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.details_screen_button, LAYOUT_DETAILSSCREENBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.details_screen_info, LAYOUT_DETAILSSCREENINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.details_screen_list_buttons_view, LAYOUT_DETAILSSCREENLISTBUTTONSVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.door_lock_registration, LAYOUT_DOORLOCKREGISTRATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.expandable_details_item, LAYOUT_EXPANDABLEDETAILSITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.expandable_text_view, LAYOUT_EXPANDABLETEXTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.field_base64_view, LAYOUT_FIELDBASE64VIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.field_date_time_view, LAYOUT_FIELDDATETIMEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.field_detail_options, LAYOUT_FIELDDETAILOPTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.field_edit_text_view, LAYOUT_FIELDEDITTEXTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.field_header_view, LAYOUT_FIELDHEADERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.field_inline_options, LAYOUT_FIELDINLINEOPTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.field_multiple_select_text_view, LAYOUT_FIELDMULTIPLESELECTTEXTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.field_option_item_view, LAYOUT_FIELDOPTIONITEMVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.field_options_view, LAYOUT_FIELDOPTIONSVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.field_shopping_cart, LAYOUT_FIELDSHOPPINGCART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.field_spinner_view, LAYOUT_FIELDSPINNERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.field_switch_view, LAYOUT_FIELDSWITCHVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.field_switch_with_text_view, LAYOUT_FIELDSWITCHWITHTEXTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.filters_left_pane, LAYOUT_FILTERSLEFTPANE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.filters_list_header, LAYOUT_FILTERSLISTHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.games_week_interests_fragment, LAYOUT_GAMESWEEKINTERESTSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.hotel_item_view, LAYOUT_HOTELITEMVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.image_text_card_view_layout, LAYOUT_IMAGETEXTCARDVIEWLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.interests_list_item, LAYOUT_INTERESTSLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.kids_overview, LAYOUT_KIDSOVERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.list_screen, LAYOUT_LISTSCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.main_list_header, LAYOUT_MAINLISTHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.main_list_item_view, LAYOUT_MAINLISTITEMVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.main_navigation, LAYOUT_MAINNAVIGATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.offer_item_view, LAYOUT_OFFERITEMVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.order_complete_fragment, LAYOUT_ORDERCOMPLETEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.pinboard_add_post, LAYOUT_PINBOARDADDPOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.pinboard_fragment, LAYOUT_PINBOARDFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.pinboard_post_details, LAYOUT_PINBOARDPOSTDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.pinboard_post_details_header, LAYOUT_PINBOARDPOSTDETAILSHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.pinboard_post_info, LAYOUT_PINBOARDPOSTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.pinboard_profile_layout, LAYOUT_PINBOARDPROFILELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.post_form_item_list, LAYOUT_POSTFORMITEMLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.post_list_item, LAYOUT_POSTLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.preferences_footer_view, LAYOUT_PREFERENCESFOOTERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.preferences_list_item, LAYOUT_PREFERENCESLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.preferences_list_item_check_box, LAYOUT_PREFERENCESLISTITEMCHECKBOX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.product_details_fragment, LAYOUT_PRODUCTDETAILSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.registration_form, LAYOUT_REGISTRATIONFORM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.registration_signature, LAYOUT_REGISTRATIONSIGNATURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.retry_layout, LAYOUT_RETRYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.screen_activities_list, LAYOUT_SCREENACTIVITIESLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.screen_call, LAYOUT_SCREENCALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.screen_contact, LAYOUT_SCREENCONTACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.screen_convention_code, LAYOUT_SCREENCONVENTIONCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.screen_convention_code_conventions, LAYOUT_SCREENCONVENTIONCODECONVENTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.screen_directory, LAYOUT_SCREENDIRECTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.screen_filters, LAYOUT_SCREENFILTERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.screen_global_search, LAYOUT_SCREENGLOBALSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.screen_image_gallery, LAYOUT_SCREENIMAGEGALLERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.screen_main_details, LAYOUT_SCREENMAINDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.screen_my_interests, LAYOUT_SCREENMYINTERESTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.screen_offers, LAYOUT_SCREENOFFERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.screen_participating_hotels_dual_pane_display, LAYOUT_SCREENPARTICIPATINGHOTELSDUALPANEDISPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.screen_participating_hotels_single_pane_display, LAYOUT_SCREENPARTICIPATINGHOTELSSINGLEPANEDISPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.screen_pinboard, LAYOUT_SCREENPINBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.screen_preferences, LAYOUT_SCREENPREFERENCES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.screen_profile, LAYOUT_SCREENPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.screen_website_details, LAYOUT_SCREENWEBSITEDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.taxonomies_fragment, LAYOUT_TAXONOMIESFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.thumb_image_view, LAYOUT_THUMBIMAGEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.welcome_home_daily_list, LAYOUT_WELCOMEHOMEDAILYLIST);
        // Last entry, internal id 91. Adding a layout needs a constant, a put here, a case in the
        // switch method that (id - 1) / 50 selects, and a tag entry in InnerLayoutIdLookup.
        // Otherwise getDataBinder and getLayoutId stop agreeing.
        INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenvevan.R.layout.welcome_home_hotel_fragment, LAYOUT_WELCOMEHOMEHOTELFRAGMENT);
  }

  /**
   * Builds the binding for internal ids 1 to 50; every id in that range has a case. Each case
   * accepts only the exact tag strings of its own layout and throws for any other tag.
   * getDataBinder has already rejected a null tag before calling here. The method returns the new
   * binding object directly.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Switches on the internal number, not the R.layout id. R.layout values are not small
    // consecutive ints, so the table lookup in getDataBinder is what makes these case labels
    // possible.
    switch(internalId) {
      case  LAYOUT_ACCOUNTLOGINEMBEDDEDWEBVIEWFRAGMENT: {
        // The literal is the receiver of equals, so a tag of any type is compared without a cast;
        // a non-String tag never matches. The string must match exactly, including the folder
        // prefix and the _0 suffix.
        if ("layout/account_login_embedded_web_view_fragment_0".equals(tag)) {
          return new AccountLoginEmbeddedWebViewFragmentBindingImpl(component, view);
        }
        // Reached when the internal id is right but the view carries another tag, for example one
        // belonging to another layout or an unknown folder. The message names the layout and
        // appends the received tag so the mismatch shows up in the exception.
        throw new IllegalArgumentException("The tag for account_login_embedded_web_view_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACCOUNTPROFILEACTIVITY: {
        if ("layout/account_profile_activity_0".equals(tag)) {
          return new AccountProfileActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for account_profile_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCADDIEREGISTRATION: {
        if ("layout/activity_caddie_registration_0".equals(tag)) {
          return new ActivityCaddieRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_caddie_registration is invalid. Received: " + tag);
      }
      case  LAYOUT_APPBARMAINTITLE: {
        if ("layout/app_bar_main_title_0".equals(tag)) {
          return new AppBarMainTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_bar_main_title is invalid. Received: " + tag);
      }
      case  LAYOUT_BEACONSDEBUGFRAGMENT: {
        if ("layout/beacons_debug_fragment_0".equals(tag)) {
          return new BeaconsDebugFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for beacons_debug_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKINGDETAILSHEADERVIEW: {
        if ("layout/booking_details_header_view_0".equals(tag)) {
          return new BookingDetailsHeaderViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for booking_details_header_view is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKINGEDITABLELAYOUT: {
        if ("layout/booking_editable_layout_0".equals(tag)) {
          return new BookingEditableLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for booking_editable_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKINGLISTITEMVIEW: {
        if ("layout/booking_list_item_view_0".equals(tag)) {
          return new BookingListItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for booking_list_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKINGSDETAILSFRAGMENT: {
        if ("layout/bookings_details_fragment_0".equals(tag)) {
          return new BookingsDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bookings_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKINGSFRAGMENT: {
        if ("layout/bookings_fragment_0".equals(tag)) {
          return new BookingsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bookings_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKINGSGROUPVIEW: {
        if ("layout/bookings_group_view_0".equals(tag)) {
          return new BookingsGroupViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bookings_group_view is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKINGSLISTFRAGMENT: {
        if ("layout/bookings_list_fragment_0".equals(tag)) {
          return new BookingsListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bookings_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BRANDINFOFRAGMENT: {
        if ("layout/brand_info_fragment_0".equals(tag)) {
          return new BrandInfoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brand_info_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BUFFETINTRODUCTION: {
        if ("layout/buffet_introduction_0".equals(tag)) {
          return new BuffetIntroductionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for buffet_introduction is invalid. Received: " + tag);
      }
      case  LAYOUT_BUFFETSTATISTICSLIST: {
        if ("layout/buffet_statistics_list_0".equals(tag)) {
          return new BuffetStatisticsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for buffet_statistics_list is invalid. Received: " + tag);
      }
      case  LAYOUT_BUFFETSTATISTICSTABLAYOUT: {
        if ("layout/buffet_statistics_tab_layout_0".equals(tag)) {
          return new BuffetStatisticsTabLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for buffet_statistics_tab_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BUFFETVOTING: {
        if ("layout/buffet_voting_0".equals(tag)) {
          return new BuffetVotingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for buffet_voting is invalid. Received: " + tag);
      }
      case  LAYOUT_BUFFETVOTINGFINISHED: {
        if ("layout/buffet_voting_finished_0".equals(tag)) {
          return new BuffetVotingFinishedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for buffet_voting_finished is invalid. Received: " + tag);
      }
      case  LAYOUT_BUTTONRED: {
        if ("layout/button_red_0".equals(tag)) {
          return new ButtonRedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for button_red is invalid. Received: " + tag);
      }
      case  LAYOUT_CATALOGFRAGMENT: {
        if ("layout/catalog_fragment_0".equals(tag)) {
          return new CatalogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for catalog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CONVENTIONLISTITEM: {
        if ("layout/convention_list_item_0".equals(tag)) {
          return new ConventionListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for convention_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMWEBBROWSERFRAGMENT: {
        if ("layout/custom_web_browser_fragment_0".equals(tag)) {
          return new CustomWebBrowserFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_web_browser_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILSSCREENBUTTON: {
        if ("layout/details_screen_button_0".equals(tag)) {
          return new DetailsScreenButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for details_screen_button is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILSSCREENINFO: {
        if ("layout/details_screen_info_0".equals(tag)) {
          return new DetailsScreenInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for details_screen_info is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILSSCREENLISTBUTTONSVIEW: {
        if ("layout/details_screen_list_buttons_view_0".equals(tag)) {
          return new DetailsScreenListButtonsViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for details_screen_list_buttons_view is invalid. Received: " + tag);
      }
      case  LAYOUT_DOORLOCKREGISTRATION: {
        if ("layout/door_lock_registration_0".equals(tag)) {
          return new DoorLockRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for door_lock_registration is invalid. Received: " + tag);
      }
      case  LAYOUT_EXPANDABLEDETAILSITEM: {
        if ("layout/expandable_details_item_0".equals(tag)) {
          return new ExpandableDetailsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for expandable_details_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EXPANDABLETEXTVIEW: {
        if ("layout/expandable_text_view_0".equals(tag)) {
          return new ExpandableTextViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for expandable_text_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FIELDBASE64VIEW: {
        if ("layout/field_base64_view_0".equals(tag)) {
          return new FieldBase64ViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for field_base64_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FIELDDATETIMEVIEW: {
        if ("layout/field_date_time_view_0".equals(tag)) {
          return new FieldDateTimeViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for field_date_time_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FIELDDETAILOPTIONS: {
        if ("layout/field_detail_options_0".equals(tag)) {
          return new FieldDetailOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for field_detail_options is invalid. Received: " + tag);
      }
      case  LAYOUT_FIELDEDITTEXTVIEW: {
        if ("layout/field_edit_text_view_0".equals(tag)) {
          return new FieldEditTextViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for field_edit_text_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FIELDHEADERVIEW: {
        if ("layout/field_header_view_0".equals(tag)) {
          return new FieldHeaderViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for field_header_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FIELDINLINEOPTIONS: {
        if ("layout/field_inline_options_0".equals(tag)) {
          return new FieldInlineOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for field_inline_options is invalid. Received: " + tag);
      }
      case  LAYOUT_FIELDMULTIPLESELECTTEXTVIEW: {
        if ("layout/field_multiple_select_text_view_0".equals(tag)) {
          return new FieldMultipleSelectTextViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for field_multiple_select_text_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FIELDOPTIONITEMVIEW: {
        if ("layout/field_option_item_view_0".equals(tag)) {
          return new FieldOptionItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for field_option_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FIELDOPTIONSVIEW: {
        if ("layout/field_options_view_0".equals(tag)) {
          return new FieldOptionsViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for field_options_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FIELDSHOPPINGCART: {
        if ("layout/field_shopping_cart_0".equals(tag)) {
          return new FieldShoppingCartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for field_shopping_cart is invalid. Received: " + tag);
      }
      case  LAYOUT_FIELDSPINNERVIEW: {
        if ("layout/field_spinner_view_0".equals(tag)) {
          return new FieldSpinnerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for field_spinner_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FIELDSWITCHVIEW: {
        if ("layout/field_switch_view_0".equals(tag)) {
          return new FieldSwitchViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for field_switch_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FIELDSWITCHWITHTEXTVIEW: {
        if ("layout/field_switch_with_text_view_0".equals(tag)) {
          return new FieldSwitchWithTextViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for field_switch_with_text_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERSLEFTPANE: {
        // Only the layout-sw600dp-land tag is accepted. Inflating this layout from a plain layout
        // folder would end in the IllegalArgumentException below.
        if ("layout-sw600dp-land/filters_left_pane_0".equals(tag)) {
          return new FiltersLeftPaneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filters_left_pane is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERSLISTHEADER: {
        // The order of the two checks does not change the result, because each is an exact string
        // comparison and a tag can equal at most one literal. The sw600dp-land tag yields
        // FiltersListHeaderBindingSw600dpLandImpl; the plain tag yields
        // FiltersListHeaderBindingImpl.
        if ("layout-sw600dp-land/filters_list_header_0".equals(tag)) {
          return new FiltersListHeaderBindingSw600dpLandImpl(component, view);
        }
        // Fallback for the plain folder variant. It is checked only after the wide-landscape tag
        // failed to match.
        if ("layout/filters_list_header_0".equals(tag)) {
          return new FiltersListHeaderBindingImpl(component, view);
        }
        // Neither variant tag matched, so the same layout id cannot be bound from this view.
        throw new IllegalArgumentException("The tag for filters_list_header is invalid. Received: " + tag);
      }
      case  LAYOUT_GAMESWEEKINTERESTSFRAGMENT: {
        if ("layout/games_week_interests_fragment_0".equals(tag)) {
          return new GamesWeekInterestsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for games_week_interests_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_HOTELITEMVIEW: {
        if ("layout/hotel_item_view_0".equals(tag)) {
          return new HotelItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hotel_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGETEXTCARDVIEWLAYOUT: {
        if ("layout/image_text_card_view_layout_0".equals(tag)) {
          return new ImageTextCardViewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_text_card_view_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_INTERESTSLISTITEM: {
        if ("layout/interests_list_item_0".equals(tag)) {
          return new InterestsListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for interests_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_KIDSOVERVIEW: {
        if ("layout/kids_overview_0".equals(tag)) {
          return new KidsOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kids_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTSCREEN: {
        if ("layout/list_screen_0".equals(tag)) {
          return new ListScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINLISTHEADER: {
        if ("layout/main_list_header_0".equals(tag)) {
          return new MainListHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_list_header is invalid. Received: " + tag);
      }
    }
    // Not reachable through getDataBinder: it only sends ids 1..50 here, and each of those has a
    // case that returns or throws. A direct call with an id outside the cases gets null.
    return null;
  }

  /**
   * Same pattern as internalGetViewDataBinding0 for internal ids 51 to 91; every one of them has a
   * case. The split into two methods follows the (id - 1) / 50 grouping in getDataBinder, not any
   * grouping by layout kind.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Internal id 51, the first id routed here: (51 - 1) / 50 = 1.
      case  LAYOUT_MAINLISTITEMVIEW: {
        if ("layout/main_list_item_view_0".equals(tag)) {
          return new MainListItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_list_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINNAVIGATION: {
        if ("layout/main_navigation_0".equals(tag)) {
          return new MainNavigationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_navigation is invalid. Received: " + tag);
      }
      case  LAYOUT_OFFERITEMVIEW: {
        if ("layout/offer_item_view_0".equals(tag)) {
          return new OfferItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for offer_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERCOMPLETEFRAGMENT: {
        if ("layout/order_complete_fragment_0".equals(tag)) {
          return new OrderCompleteFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_complete_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PINBOARDADDPOST: {
        if ("layout/pinboard_add_post_0".equals(tag)) {
          return new PinboardAddPostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pinboard_add_post is invalid. Received: " + tag);
      }
      case  LAYOUT_PINBOARDFRAGMENT: {
        if ("layout/pinboard_fragment_0".equals(tag)) {
          return new PinboardFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pinboard_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PINBOARDPOSTDETAILS: {
        if ("layout/pinboard_post_details_0".equals(tag)) {
          return new PinboardPostDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pinboard_post_details is invalid. Received: " + tag);
      }
      case  LAYOUT_PINBOARDPOSTDETAILSHEADER: {
        if ("layout/pinboard_post_details_header_0".equals(tag)) {
          return new PinboardPostDetailsHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pinboard_post_details_header is invalid. Received: " + tag);
      }
      case  LAYOUT_PINBOARDPOSTINFO: {
        if ("layout/pinboard_post_info_0".equals(tag)) {
          return new PinboardPostInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pinboard_post_info is invalid. Received: " + tag);
      }
      case  LAYOUT_PINBOARDPROFILELAYOUT: {
        if ("layout/pinboard_profile_layout_0".equals(tag)) {
          return new PinboardProfileLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pinboard_profile_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTFORMITEMLIST: {
        if ("layout/post_form_item_list_0".equals(tag)) {
          return new PostFormItemListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_form_item_list is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTLISTITEM: {
        if ("layout/post_list_item_0".equals(tag)) {
          return new PostListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PREFERENCESFOOTERVIEW: {
        if ("layout/preferences_footer_view_0".equals(tag)) {
          return new PreferencesFooterViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for preferences_footer_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PREFERENCESLISTITEM: {
        if ("layout/preferences_list_item_0".equals(tag)) {
          return new PreferencesListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for preferences_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PREFERENCESLISTITEMCHECKBOX: {
        if ("layout/preferences_list_item_check_box_0".equals(tag)) {
          return new PreferencesListItemCheckBoxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for preferences_list_item_check_box is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTDETAILSFRAGMENT: {
        if ("layout/product_details_fragment_0".equals(tag)) {
          return new ProductDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for product_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTRATIONFORM: {
        if ("layout/registration_form_0".equals(tag)) {
          return new RegistrationFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for registration_form is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTRATIONSIGNATURE: {
        if ("layout/registration_signature_0".equals(tag)) {
          return new RegistrationSignatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for registration_signature is invalid. Received: " + tag);
      }
      case  LAYOUT_RETRYLAYOUT: {
        if ("layout/retry_layout_0".equals(tag)) {
          return new RetryLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for retry_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENACTIVITIESLIST: {
        if ("layout/screen_activities_list_0".equals(tag)) {
          return new ScreenActivitiesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_activities_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENCALL: {
        if ("layout/screen_call_0".equals(tag)) {
          return new ScreenCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_call is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENCONTACT: {
        if ("layout/screen_contact_0".equals(tag)) {
          return new ScreenContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENCONVENTIONCODE: {
        if ("layout/screen_convention_code_0".equals(tag)) {
          return new ScreenConventionCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_convention_code is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENCONVENTIONCODECONVENTIONS: {
        if ("layout/screen_convention_code_conventions_0".equals(tag)) {
          return new ScreenConventionCodeConventionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_convention_code_conventions is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENDIRECTORY: {
        if ("layout/screen_directory_0".equals(tag)) {
          return new ScreenDirectoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_directory is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENFILTERS: {
        // Plain tag first, then the sw600dp-land tag. Since the comparisons are exact, the order
        // does not decide which class is built.
        if ("layout/screen_filters_0".equals(tag)) {
          return new ScreenFiltersBindingImpl(component, view);
        }
        // The wide-landscape variant gets its own binding class,
        // ScreenFiltersBindingSw600dpLandImpl, under the same internal id 76.
        if ("layout-sw600dp-land/screen_filters_0".equals(tag)) {
          return new ScreenFiltersBindingSw600dpLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_filters is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENGLOBALSEARCH: {
        if ("layout/screen_global_search_0".equals(tag)) {
          return new ScreenGlobalSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_global_search is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENIMAGEGALLERY: {
        if ("layout/screen_image_gallery_0".equals(tag)) {
          return new ScreenImageGalleryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_image_gallery is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENMAINDETAILS: {
        if ("layout/screen_main_details_0".equals(tag)) {
          return new ScreenMainDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_main_details is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENMYINTERESTS: {
        if ("layout/screen_my_interests_0".equals(tag)) {
          return new ScreenMyInterestsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_my_interests is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENOFFERS: {
        if ("layout/screen_offers_0".equals(tag)) {
          return new ScreenOffersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_offers is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENPARTICIPATINGHOTELSDUALPANEDISPLAY: {
        if ("layout/screen_participating_hotels_dual_pane_display_0".equals(tag)) {
          return new ScreenParticipatingHotelsDualPaneDisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_participating_hotels_dual_pane_display is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENPARTICIPATINGHOTELSSINGLEPANEDISPLAY: {
        if ("layout/screen_participating_hotels_single_pane_display_0".equals(tag)) {
          return new ScreenParticipatingHotelsSinglePaneDisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_participating_hotels_single_pane_display is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENPINBOARD: {
        if ("layout/screen_pinboard_0".equals(tag)) {
          return new ScreenPinboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_pinboard is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENPREFERENCES: {
        if ("layout/screen_preferences_0".equals(tag)) {
          return new ScreenPreferencesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_preferences is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENPROFILE: {
        if ("layout/screen_profile_0".equals(tag)) {
          return new ScreenProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENWEBSITEDETAILS: {
        if ("layout/screen_website_details_0".equals(tag)) {
          return new ScreenWebsiteDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_website_details is invalid. Received: " + tag);
      }
      case  LAYOUT_TAXONOMIESFRAGMENT: {
        if ("layout/taxonomies_fragment_0".equals(tag)) {
          return new TaxonomiesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for taxonomies_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_THUMBIMAGEVIEW: {
        // Only the layout-v21 folder tag is known for this layout, matching the single layout-v21
        // key in InnerLayoutIdLookup.
        if ("layout-v21/thumb_image_view_0".equals(tag)) {
          return new ThumbImageViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for thumb_image_view is invalid. Received: " + tag);
      }
      case  LAYOUT_WELCOMEHOMEDAILYLIST: {
        if ("layout/welcome_home_daily_list_0".equals(tag)) {
          return new WelcomeHomeDailyListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for welcome_home_daily_list is invalid. Received: " + tag);
      }
      case  LAYOUT_WELCOMEHOMEHOTELFRAGMENT: {
        // Default-folder variant of id 91. It produces WelcomeHomeHotelFragmentBindingImpl.
        if ("layout/welcome_home_hotel_fragment_0".equals(tag)) {
          return new WelcomeHomeHotelFragmentBindingImpl(component, view);
        }
        // The smallest-width-600dp variant produces WelcomeHomeHotelFragmentBindingSw600dpImpl.
        // Callers get a ViewDataBinding either way and cannot rely on the concrete class.
        if ("layout-sw600dp/welcome_home_hotel_fragment_0".equals(tag)) {
          return new WelcomeHomeHotelFragmentBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for welcome_home_hotel_fragment is invalid. Received: " + tag);
      }
    }
    // Not reachable through getDataBinder, for the same reason as in the first method: every id
    // from 51 to 91 has a case here that returns or throws.
    return null;
  }

  /**
   * Resolves a binding for one root view in three steps: translate the R.layout id to an internal
   * id, require a non-null view tag, then dispatch by block of 50. An unknown layoutId returns
   * null without touching view. A known one with a null view fails with a NullPointerException at
   * getTag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Missing keys read back as 0. Any R.layout id outside the 91 registered ones, including ids
    // from other modules, therefore yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Positive means the layout belongs to this mapper. Zero lets the method fall through to null.
    if(localizedLayoutId > 0) {
      // Read once and passed down, so every tag comparison in the switch methods sees the same
      // object.
      final Object tag = view.getTag();
      // A null tag is rejected here with a plain RuntimeException. The switch methods can
      // therefore assume a non-null tag, and their IllegalArgumentException covers only a tag that
      // is present but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups ids in blocks of 50. For example, id 1 gives 0/50 = 0, id 50 gives
      // 49/50 = 0, id 51 gives 50/50 = 1, and id 91 gives 90/50 = 1. An id of 101 or more would
      // give 2, which has no case and ends in null.
      switch((localizedLayoutId-1)/50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids, or for a block number that has no case.
    return null;
  }

  /**
   * Variant for a layout given as several root views. It checks only views[0] for a tag. A null or
   * empty array returns null before any lookup, and a null first element fails at getTag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guarded before indexing, so views[0] below cannot throw an ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. Tags on the remaining views are neither inspected nor
      // required.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch lists no cases. For a known layout id whose first view has a tag, control
      // leaves the switch and the method returns null.
      switch((localizedLayoutId-1)/50) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag checks: turns a tag string into the R.layout id that getDataBinder accepts.
   * A null tag returns 0 before InnerLayoutIdLookup is touched, so that holder class is not
   * initialized on this path. Unknown tags also return 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This is the first access to InnerLayoutIdLookup, so its static initializer fills the map on
    // the first non-null call. Java class initialization runs that block once.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing. Without it, a missing key would throw a
    // NullPointerException when the Integer is converted to the int return type.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks a binding variable id up in a SparseArray, which returns null for absent keys. Only ids
   * 0 and 1 have names, so any other id yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list with two newly created mappers on every call; the capacity of 2 matches the
   * two add calls. No mapper is cached or shared by this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper of the androidx data binding base adapters library, created with its no-argument
    // constructor.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper from another package in the program, referenced by its fully qualified name because
    // its simple name is the same as this class's name.
    result.add(new ro.dralato.weather.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the variable-id names. Its table is built only when convertBrIdToString first
   * reads sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 matches the two entries below. Keys are ints, so no boxing happens on lookup.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is paired with the name _all.
      sKeys.put(0, "_all");
      // Id 1 names imageStringUrl, the one other variable id this mapper can translate.
      sKeys.put(1, "imageStringUrl");
    }
  }

  /**
   * Holder for the tag-to-layout map that getLayoutId uses. The map has one key per tag string
   * that the switch methods accept, so layouts with folder variants appear more than once, all
   * pointing to the same R.layout id. Keeping this map and the switch cases in step keeps
   * getLayoutId and getDataBinder consistent.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 94 entries: the 91 layouts plus three extra variant tags (filters_list_header,
     * screen_filters, welcome_home_hotel_fragment). HashMap rounds a requested capacity of 94 up
     * to 128, and with the default load factor of 0.75 it resizes only after 96 entries, so all 94
     * puts fit without a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(94);

    static {
      sKeys.put("layout/account_login_embedded_web_view_fragment_0", de.zenvevan.R.layout.account_login_embedded_web_view_fragment);
      sKeys.put("layout/account_profile_activity_0", de.zenvevan.R.layout.account_profile_activity);
      sKeys.put("layout/activity_caddie_registration_0", de.zenvevan.R.layout.activity_caddie_registration);
      sKeys.put("layout/app_bar_main_title_0", de.zenvevan.R.layout.app_bar_main_title);
      sKeys.put("layout/beacons_debug_fragment_0", de.zenvevan.R.layout.beacons_debug_fragment);
      sKeys.put("layout/booking_details_header_view_0", de.zenvevan.R.layout.booking_details_header_view);
      sKeys.put("layout/booking_editable_layout_0", de.zenvevan.R.layout.booking_editable_layout);
      sKeys.put("layout/booking_list_item_view_0", de.zenvevan.R.layout.booking_list_item_view);
      sKeys.put("layout/bookings_details_fragment_0", de.zenvevan.R.layout.bookings_details_fragment);
      sKeys.put("layout/bookings_fragment_0", de.zenvevan.R.layout.bookings_fragment);
      sKeys.put("layout/bookings_group_view_0", de.zenvevan.R.layout.bookings_group_view);
      sKeys.put("layout/bookings_list_fragment_0", de.zenvevan.R.layout.bookings_list_fragment);
      sKeys.put("layout/brand_info_fragment_0", de.zenvevan.R.layout.brand_info_fragment);
      sKeys.put("layout/buffet_introduction_0", de.zenvevan.R.layout.buffet_introduction);
      sKeys.put("layout/buffet_statistics_list_0", de.zenvevan.R.layout.buffet_statistics_list);
      sKeys.put("layout/buffet_statistics_tab_layout_0", de.zenvevan.R.layout.buffet_statistics_tab_layout);
      sKeys.put("layout/buffet_voting_0", de.zenvevan.R.layout.buffet_voting);
      sKeys.put("layout/buffet_voting_finished_0", de.zenvevan.R.layout.buffet_voting_finished);
      sKeys.put("layout/button_red_0", de.zenvevan.R.layout.button_red);
      sKeys.put("layout/catalog_fragment_0", de.zenvevan.R.layout.catalog_fragment);
      sKeys.put("layout/convention_list_item_0", de.zenvevan.R.layout.convention_list_item);
      sKeys.put("layout/custom_web_browser_fragment_0", de.zenvevan.R.layout.custom_web_browser_fragment);
      sKeys.put("layout/details_screen_button_0", de.zenvevan.R.layout.details_screen_button);
      sKeys.put("layout/details_screen_info_0", de.zenvevan.R.layout.details_screen_info);
      sKeys.put("layout/details_screen_list_buttons_view_0", de.zenvevan.R.layout.details_screen_list_buttons_view);
      sKeys.put("layout/door_lock_registration_0", de.zenvevan.R.layout.door_lock_registration);
      sKeys.put("layout/expandable_details_item_0", de.zenvevan.R.layout.expandable_details_item);
      sKeys.put("layout/expandable_text_view_0", de.zenvevan.R.layout.expandable_text_view);
      sKeys.put("layout/field_base64_view_0", de.zenvevan.R.layout.field_base64_view);
      sKeys.put("layout/field_date_time_view_0", de.zenvevan.R.layout.field_date_time_view);
      sKeys.put("layout/field_detail_options_0", de.zenvevan.R.layout.field_detail_options);
      sKeys.put("layout/field_edit_text_view_0", de.zenvevan.R.layout.field_edit_text_view);
      sKeys.put("layout/field_header_view_0", de.zenvevan.R.layout.field_header_view);
      sKeys.put("layout/field_inline_options_0", de.zenvevan.R.layout.field_inline_options);
      sKeys.put("layout/field_multiple_select_text_view_0", de.zenvevan.R.layout.field_multiple_select_text_view);
      sKeys.put("layout/field_option_item_view_0", de.zenvevan.R.layout.field_option_item_view);
      sKeys.put("layout/field_options_view_0", de.zenvevan.R.layout.field_options_view);
      sKeys.put("layout/field_shopping_cart_0", de.zenvevan.R.layout.field_shopping_cart);
      sKeys.put("layout/field_spinner_view_0", de.zenvevan.R.layout.field_spinner_view);
      sKeys.put("layout/field_switch_view_0", de.zenvevan.R.layout.field_switch_view);
      sKeys.put("layout/field_switch_with_text_view_0", de.zenvevan.R.layout.field_switch_with_text_view);
      // This sw600dp-land tag is the only key for filters_left_pane, in line with its switch case.
      sKeys.put("layout-sw600dp-land/filters_left_pane_0", de.zenvevan.R.layout.filters_left_pane);
      // Two keys share the filters_list_header R.layout id. getLayoutId returns the same int for
      // both, and getDataBinder then tells the two apart again by comparing the tag.
      sKeys.put("layout-sw600dp-land/filters_list_header_0", de.zenvevan.R.layout.filters_list_header);
      // Plain-folder key for the same layout as the line above.
      sKeys.put("layout/filters_list_header_0", de.zenvevan.R.layout.filters_list_header);
      sKeys.put("layout/games_week_interests_fragment_0", de.zenvevan.R.layout.games_week_interests_fragment);
      sKeys.put("layout/hotel_item_view_0", de.zenvevan.R.layout.hotel_item_view);
      sKeys.put("layout/image_text_card_view_layout_0", de.zenvevan.R.layout.image_text_card_view_layout);
      sKeys.put("layout/interests_list_item_0", de.zenvevan.R.layout.interests_list_item);
      sKeys.put("layout/kids_overview_0", de.zenvevan.R.layout.kids_overview);
      sKeys.put("layout/list_screen_0", de.zenvevan.R.layout.list_screen);
      sKeys.put("layout/main_list_header_0", de.zenvevan.R.layout.main_list_header);
      sKeys.put("layout/main_list_item_view_0", de.zenvevan.R.layout.main_list_item_view);
      sKeys.put("layout/main_navigation_0", de.zenvevan.R.layout.main_navigation);
      sKeys.put("layout/offer_item_view_0", de.zenvevan.R.layout.offer_item_view);
      sKeys.put("layout/order_complete_fragment_0", de.zenvevan.R.layout.order_complete_fragment);
      sKeys.put("layout/pinboard_add_post_0", de.zenvevan.R.layout.pinboard_add_post);
      sKeys.put("layout/pinboard_fragment_0", de.zenvevan.R.layout.pinboard_fragment);
      sKeys.put("layout/pinboard_post_details_0", de.zenvevan.R.layout.pinboard_post_details);
      sKeys.put("layout/pinboard_post_details_header_0", de.zenvevan.R.layout.pinboard_post_details_header);
      sKeys.put("layout/pinboard_post_info_0", de.zenvevan.R.layout.pinboard_post_info);
      sKeys.put("layout/pinboard_profile_layout_0", de.zenvevan.R.layout.pinboard_profile_layout);
      sKeys.put("layout/post_form_item_list_0", de.zenvevan.R.layout.post_form_item_list);
      sKeys.put("layout/post_list_item_0", de.zenvevan.R.layout.post_list_item);
      sKeys.put("layout/preferences_footer_view_0", de.zenvevan.R.layout.preferences_footer_view);
      sKeys.put("layout/preferences_list_item_0", de.zenvevan.R.layout.preferences_list_item);
      sKeys.put("layout/preferences_list_item_check_box_0", de.zenvevan.R.layout.preferences_list_item_check_box);
      sKeys.put("layout/product_details_fragment_0", de.zenvevan.R.layout.product_details_fragment);
      sKeys.put("layout/registration_form_0", de.zenvevan.R.layout.registration_form);
      sKeys.put("layout/registration_signature_0", de.zenvevan.R.layout.registration_signature);
      sKeys.put("layout/retry_layout_0", de.zenvevan.R.layout.retry_layout);
      sKeys.put("layout/screen_activities_list_0", de.zenvevan.R.layout.screen_activities_list);
      sKeys.put("layout/screen_call_0", de.zenvevan.R.layout.screen_call);
      sKeys.put("layout/screen_contact_0", de.zenvevan.R.layout.screen_contact);
      sKeys.put("layout/screen_convention_code_0", de.zenvevan.R.layout.screen_convention_code);
      sKeys.put("layout/screen_convention_code_conventions_0", de.zenvevan.R.layout.screen_convention_code_conventions);
      sKeys.put("layout/screen_directory_0", de.zenvevan.R.layout.screen_directory);
      sKeys.put("layout/screen_filters_0", de.zenvevan.R.layout.screen_filters);
      // Second key for screen_filters. It must stay identical to the literal in the id-76 case, or
      // that variant could never be bound.
      sKeys.put("layout-sw600dp-land/screen_filters_0", de.zenvevan.R.layout.screen_filters);
      sKeys.put("layout/screen_global_search_0", de.zenvevan.R.layout.screen_global_search);
      sKeys.put("layout/screen_image_gallery_0", de.zenvevan.R.layout.screen_image_gallery);
      sKeys.put("layout/screen_main_details_0", de.zenvevan.R.layout.screen_main_details);
      sKeys.put("layout/screen_my_interests_0", de.zenvevan.R.layout.screen_my_interests);
      sKeys.put("layout/screen_offers_0", de.zenvevan.R.layout.screen_offers);
      sKeys.put("layout/screen_participating_hotels_dual_pane_display_0", de.zenvevan.R.layout.screen_participating_hotels_dual_pane_display);
      sKeys.put("layout/screen_participating_hotels_single_pane_display_0", de.zenvevan.R.layout.screen_participating_hotels_single_pane_display);
      sKeys.put("layout/screen_pinboard_0", de.zenvevan.R.layout.screen_pinboard);
      sKeys.put("layout/screen_preferences_0", de.zenvevan.R.layout.screen_preferences);
      sKeys.put("layout/screen_profile_0", de.zenvevan.R.layout.screen_profile);
      sKeys.put("layout/screen_website_details_0", de.zenvevan.R.layout.screen_website_details);
      sKeys.put("layout/taxonomies_fragment_0", de.zenvevan.R.layout.taxonomies_fragment);
      // The layout-v21 prefix is part of the key, so a lookup with the plain-folder form of this
      // tag returns 0.
      sKeys.put("layout-v21/thumb_image_view_0", de.zenvevan.R.layout.thumb_image_view);
      sKeys.put("layout/welcome_home_daily_list_0", de.zenvevan.R.layout.welcome_home_daily_list);
      sKeys.put("layout/welcome_home_hotel_fragment_0", de.zenvevan.R.layout.welcome_home_hotel_fragment);
      // Last of the three extra variant keys. With it the map holds 94 entries against the
      // capacity of 94 requested above.
      sKeys.put("layout-sw600dp/welcome_home_hotel_fragment_0", de.zenvevan.R.layout.welcome_home_hotel_fragment);
    }
  }
}
