/*
 * Grid cell that shows an OfferContent's name and image, with an optional banderole label. Every
 * constructor runs init, which inflates offer_item_view into this layout and looks up the three
 * views. updateView then fills them for one item and can be called again when the cell is reused.
 */
package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.squareup.picasso.Picasso;

import de.zenvevan.R;
import de.zenvevan.data.Banderole;
import de.zenvevan.data.ImageSet;
import de.zenvevan.data.OfferContent;
import de.zenvevan.utils.Utils;

/**
 * A cell of the offers grid: the picture and name of an offer, folder or offer website, with the
 * offer's banderole over the picture.
 */
public class OfferListItemView extends RelativeLayout {
    private ImageView mImageView;
    private TextView mNameTextView;
    private TextView mBanderoleTextView;

    public OfferListItemView(Context context) {
        super(context);
        init();
    }

    public OfferListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OfferListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Inflating with attach set to true puts the layout under this RelativeLayout, so the
        // findViewById calls below reach its children.
        DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.offer_item_view, this, true);
        mImageView = (ImageView) findViewById(R.id.offer_image);
        mNameTextView = (TextView) findViewById(R.id.offer_name);
        mBanderoleTextView = (TextView) findViewById(R.id.offer_banderole);
    }

    public void updateView(OfferContent offerContent) {
        mNameTextView.setText(offerContent.getOfferContentName());

        Banderole banderole = offerContent.getBanderole();
        // The banderole shows only when it exists and has a non-empty title; otherwise the label
        // is GONE.
        boolean hasBanderole = banderole != null && !Utils.isNullOrEmpty(banderole.getTitle());
        mBanderoleTextView.setVisibility(hasBanderole ? View.VISIBLE : View.GONE);
        if (hasBanderole) {
            mBanderoleTextView.setText(banderole.getTitle());
            // An empty colour falls back to app_accent_color. A given colour goes through
            // Color.parseColor, which reads strings such as #RRGGBB or #AARRGGBB.
            mBanderoleTextView.setBackgroundColor(Utils.isNullOrEmpty(banderole.getColor())
                    ? getResources().getColor(R.color.app_accent_color, null) : Color.parseColor(banderole.getColor()));
        }

        // The square picture the offers' thumbnails are downloaded in
        ImageSet imageSet = offerContent.getOfferContentImage();
        // Without an image set the path is null, and Picasso starts no download for it.
        Picasso.get()
                .load(imageSet == null ? null : imageSet.getOneToOne_M())
                .into(mImageView);
    }
}
