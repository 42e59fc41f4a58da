package de.zenvevan.data;

/**
 * An element of the offer tree: an offer, a folder of offers or an offer website. Its object id
 * comes with it being the parent of media content.
 */
public interface OfferContent extends MediaContentParentReference {

    BaseObjects.OBJECT_TYPE getOfferContentType();

    ImageSet getOfferContentImage();

    String getOfferContentName();

    Banderole getBanderole();

    boolean isFavorite();

    int getOrderIndex();
}
