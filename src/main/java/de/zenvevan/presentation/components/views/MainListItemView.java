/*
 * Fills one list row from an activity, an offer, an offer website or a directory entry. Each
 * public method picks an icon, a title and a subtitle and hands them to update. update hides the
 * subtitle when it is empty and hides the icon when there is no URL; an icon that is present is
 * loaded with Picasso.
 */
package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import de.zenvevan.data.Activity;
import de.zenvevan.data.ImageSet;
import de.zenvevan.data.Offer;
import de.zenvevan.data.OfferWebsite;
import de.zenvevan.data.directory.DirectoryContent;
import de.zenvevan.databinding.MainListItemViewBinding;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsDate;

/**
 * A row of the app's lists: the content's icon, its title and a line about it, such as the time
 * and place of an activity.
 */
public class MainListItemView extends LinearLayout {

    private final MainListItemViewBinding binding;

    public MainListItemView(Context context) {
        this(context, null);
    }

    public MainListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = MainListItemViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void updateItemWithActivity(Activity activity) {
        String time = UtilsDate.INSTANCE.formatActivityTime(activity, getContext());
        String place = activity.getPlaceName();
        // Time and place are joined with " · " when both are present, so "10:00" and "Hall" give
        // "10:00 · Hall". If one of them is empty, the other stands alone. If both are empty,
        // update hides the line.
        String subtitle = Utils.isNullOrEmpty(place) ? time : Utils.isNullOrEmpty(time) ? place : time + " · " + place;
        update(activity.getIcon(), activity.getTitle(), subtitle);
    }

    public void updateItemWithOffer(Offer offer) {
        update(offer.getIcon(), offer.getTitle(), offer.getPlaceName());
    }

    public void updateItemWithOfferWebsite(OfferWebsite offerWebsite) {
        // An offer website shows its URL as the subtitle.
        update(offerWebsite.getIcon(), offerWebsite.getTitle(), offerWebsite.getUrl());
    }

    public void updateItemWithDirectoryContent(DirectoryContent directoryContent, String title) {
        // The caller supplies the title, and a null subtitle hides that line.
        update(directoryContent.getIcon(), title, null);
    }

    private void update(ImageSet icon, String title, String subtitle) {
        binding.mainListItemTitle.setText(title);
        binding.mainListItemSubtitle.setText(subtitle);
        // Visibility is set on every update, so a row reused for an item without a subtitle does
        // not keep the old line.
        binding.mainListItemSubtitle.setVisibility(Utils.isNullOrEmpty(subtitle) ? View.GONE : View.VISIBLE);
        // Only the small one-to-one variant of the image set is used. A missing image set hides
        // the icon just as a null URL does.
        String iconUrl = icon != null ? icon.getOneToOne_S() : null;
        binding.mainListItemIcon.setVisibility(iconUrl == null ? View.GONE : View.VISIBLE);
        if (iconUrl != null) {
            Picasso.get().load(iconUrl).into(binding.mainListItemIcon);
        }
    }
}
