/*
 * Shows hotel groups as a sectioned grid on top of CustomSectionedGridAdapter. updateDataSet wraps
 * each HotelsGroup in a HotelGroupSectionItemList and passes the list to the base class. The
 * number of items per row comes from two static column counts. The constructor sets them from the
 * is_tablet resource and a flag, and numberOfHorizontalItems picks one of them by the current
 * orientation each time it is called.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;

import de.zenvevan.R;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.HotelsGroup;
import de.zenvevan.presentation.components.model.HotelGroupSectionItemList;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;

public class HotelListAdapter extends CustomSectionedGridAdapter<Hotel> {

    public static final int COLUMNS_PHONE_PORTRAIT = 1;
    public static final int COLUMNS_PHONE_LANDSCAPE = 2;
    public static final int COLUMNS_TABLET_PORTRAIT = 2;
    public static final int COLUMNS_TABLET_LANDSCAPE = 3;

    /**
     * These are static, so every instance of this adapter shares them, and whichever instance ran
     * the setup last decides the counts for all of them.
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

    public HotelListAdapter(Context context, boolean isTablet) {
        super(context);
        setupColumnsAccordingToDeviceConfiguration(isTablet);
    }

    /**
     * Phones always get 1 column in portrait and 2 in landscape. When the is_tablet resource is
     * false, the flag is ignored. On a tablet, portrait is 2, and landscape is 1 when the flag is
     * true or 3 when it is false.
     */
    public void setupColumnsAccordingToDeviceConfiguration(boolean isTabletPortrait){
        if (mContext.getResources().getBoolean(R.bool.is_tablet)){
            if (isTabletPortrait){
                COLUMNS_PORTRAIT = COLUMNS_TABLET_PORTRAIT;
                COLUMNS_LANDSCAPE = COLUMNS_PHONE_PORTRAIT;
            } else {
                COLUMNS_PORTRAIT = COLUMNS_TABLET_PORTRAIT;
                COLUMNS_LANDSCAPE = COLUMNS_TABLET_LANDSCAPE;
            }
        } else {
            COLUMNS_PORTRAIT = COLUMNS_PHONE_PORTRAIT;
            COLUMNS_LANDSCAPE = COLUMNS_PHONE_LANDSCAPE;
        }
    }

    public void updateDataSet(ArrayList<HotelsGroup> hotelsGroups) {

        // A null argument leaves the current grid data in place and sends no update.
        if (hotelsGroups == null) {
            return;
        }

        ArrayList<HotelGroupSectionItemList> itemsSectionsList = new ArrayList<HotelGroupSectionItemList>();

        for (HotelsGroup hotelsGroup : hotelsGroups) {
            itemsSectionsList.add(new HotelGroupSectionItemList(hotelsGroup));
        }

        // The base class's grouped field is set before updateBaseDataSet receives that same list.
        mObjectsArrayGrouped = itemsSectionsList;
        super.updateBaseDataSet(mObjectsArrayGrouped);

    }

    @Override
    public int layoutResourceIdForHorizontalItem() {
        return R.layout.hotel_list_view_horizontal_item;
    }

}
