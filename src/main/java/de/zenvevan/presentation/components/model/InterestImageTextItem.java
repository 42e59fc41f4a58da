/*
 * Turns an Interest into the text and drawable id of an image-and-text item. Both are computed
 * once in the constructor and then returned as they are.
 */
package de.zenvevan.presentation.components.model;

import de.zenvevan.data.Interest;
import de.zenvevan.presentation.components.interfaces.ImageTextItem;
import de.zenvevan.utils.Constants;
import de.zenvevan.utils.Utils;

public class InterestImageTextItem implements ImageTextItem<Interest>
{
    private Interest mInterest;
    private String mText;
    private int mResImageId;

    public InterestImageTextItem(Interest interest)
    {
        mInterest = interest;
        mText = interest.getName();
        // The drawable name is "interest_icon_id_" followed by the object id. For example, id 7
        // gives "interest_icon_id_7", which is then looked up among the drawable resources. The
        // name is read only once, so later changes to the interest are not reflected.
        StringBuilder iconNameBuilder = new StringBuilder(100);
        iconNameBuilder.append("interest_icon_id_").append(interest.getObjectId());
        mResImageId = Utils.getResourceIdFromFolder(Constants.RESOURCE_TYPE.DRAWABLE, iconNameBuilder.toString());
    }

    @Override
    public String getText()
    {
        return mText;
    }

    @Override
    public int getDrawableId()
    {
        return mResImageId;
    }

    @Override
    public Interest getObject()
    {
        return mInterest;
    }
}
