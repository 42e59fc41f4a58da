package de.zenvevan.data;

/**
 * An element of the offer tree: an offer, a folder of offers or an offer website.
 */
public interface OfferContent {

    BaseObjects.OBJECT_TYPE getOfferContentType();

    ImageSet getOfferContentImage();

    String getOfferContentName();

    Banderole getBanderole();

    boolean isFavorite();

    int getOrderIndex();

    long getObjectId();
}
