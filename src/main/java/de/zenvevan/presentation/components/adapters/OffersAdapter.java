/*
 * Shows offer groups as a sectioned grid through CustomSectionedGridAdapter. updateDataSet wraps
 * each OfferGroup in an OfferGroupSectionItemList and hands the list to the base class. The number
 * of items per row comes from two static counts set from the is_tablet resource at construction.
 * numberOfHorizontalItems chooses between them by the current orientation on each call.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;

import de.zenvevan.R;
import de.zenvevan.data.OfferContent;
import de.zenvevan.data.OfferGroup;
import de.zenvevan.presentation.components.model.OfferGroupSectionItemList;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;

public class OffersAdapter extends CustomSectionedGridAdapter<OfferContent> {

    public static final int COLUMNS_PHONE_PORTRAIT = 2;
    public static final int COLUMNS_PHONE_LANDSCAPE = 3;
    public static final int COLUMNS_TABLET_PORTRAIT = 4;
    public static final int COLUMNS_TABLET_LANDSCAPE = 2;

    /**
     * These are static, so every OffersAdapter instance shares them, and the last setup call
     * decides the values for all of them.
     */
    public static int COLUMNS_PORTRAIT;
    public static int COLUMNS_LANDSCAPE;

    @Override
    public int numberOfHorizontalItems() {
        if (Utils.isDeviceOrientationLandscape()){
            return COLUMNS_LANDSCAPE;
        } else {
            return COLUMNS_PORTRAIT;
        }
    }

    public OffersAdapter(Context context) {
        super(context);
        setupColumnsAccordingToDeviceConfiguration();
    }

    /**
     * Phones get 2 items per row in portrait and 3 in landscape, and tablets get 4 in portrait and
     * 2 in landscape. The counts are fixed once here and not recomputed when the configuration
     * changes.
     */
    public void setupColumnsAccordingToDeviceConfiguration() {
        if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
            COLUMNS_PORTRAIT = COLUMNS_TABLET_PORTRAIT;
            COLUMNS_LANDSCAPE = COLUMNS_TABLET_LANDSCAPE;
        } else {
            COLUMNS_PORTRAIT = COLUMNS_PHONE_PORTRAIT;
            COLUMNS_LANDSCAPE = COLUMNS_PHONE_LANDSCAPE;
        }
    }

    public void updateDataSet(ArrayList<OfferGroup> offerGroups) {

        // A null argument is ignored: the existing sections stay and no update is sent.
        if(offerGroups==null){
            return;
        }

        ArrayList<OfferGroupSectionItemList> itemsSectionsList = new ArrayList<>();

        for (OfferGroup offerGroup : offerGroups) {
            itemsSectionsList.add(new OfferGroupSectionItemList(offerGroup));
        }

        // The base class's grouped field is assigned before that same list is passed to
        // updateBaseDataSet.
        mObjectsArrayGrouped = itemsSectionsList;
        super.updateBaseDataSet(mObjectsArrayGrouped);
    }

    @Override
    public int layoutResourceIdForHorizontalItem() {
        return R.layout.offer_list_view_horizontal_item;
    }
}
