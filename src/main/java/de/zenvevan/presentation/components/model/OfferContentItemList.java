/*
 * Holds one OfferContent. When a row is drawn, it binds the given offer onto an OfferListItemView,
 * and getObject returns the stored content.
 */
package de.zenvevan.presentation.components.model;

import android.view.View;

import de.zenvevan.data.OfferContent;
import de.zenvevan.presentation.components.interfaces.ItemList;
import de.zenvevan.presentation.components.views.OfferListItemView;

public class OfferContentItemList<U> implements ItemList<OfferContent>
{
    OfferContent mOfferContent;

    public OfferContentItemList(OfferContent content)
    {
        this.mOfferContent = content;
    }

    /**
     * The row view must be an OfferListItemView, or the cast throws. The argument is what gets
     * shown, not the stored field.
     */
    @Override
    public void updateView(View view, OfferContent object)
    {
        ((OfferListItemView) view).updateView(object);
    }

    @Override
    public OfferContent getObject()
    {
        return mOfferContent;
    }
}
