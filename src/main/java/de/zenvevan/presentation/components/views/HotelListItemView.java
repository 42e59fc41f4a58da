/*
 * A hotel row view. It inflates hotel_item_view into itself through data binding, then shows a
 * hotel's title, locality and two-to-one image, loading the image with Picasso. Each constructor
 * runs init first, so the child views exist before updateHotelDetails binds a hotel.
 */
package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.squareup.picasso.Picasso;

import de.zenvevan.R;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.ImageSet;
import de.zenvevan.utils.Utils;

public class HotelListItemView extends RelativeLayout {
    private ImageView mImageView;
    private TextView mDetailsTextView;
    private TextView mNameTextView;


    public HotelListItemView(Context context) {
        super(context);
        init();
    }

    public HotelListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotelListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflates with attach set to true, so the layout becomes a child and the findViewById
        // calls below can find its views. The returned binding object is not kept.
        DataBindingUtil.inflate(layoutInflater, R.layout.hotel_item_view,
                this, true);
        mImageView = (ImageView) findViewById(R.id.hotel_image);
        mDetailsTextView = (TextView) findViewById(R.id.hotel_description);
        mNameTextView = (TextView) findViewById(R.id.hotel_name);
    }

    public void updateHotelDetails(Hotel hotel) {
        mNameTextView.setText(hotel.getTitle());
        // The locality line is hidden when the locality is null or empty, so it takes no space.
        // The text is still set in every case, so a recycled row does not keep the previous
        // hotel's locality.
        mDetailsTextView.setVisibility(Utils.isNullOrEmpty(hotel.getLocality()) ? View.GONE : View.VISIBLE);
        mDetailsTextView.setText(hotel.getLocality());
        setImage(hotel.getIcon());
    }


    /**
     * With no image set, a null path goes to Picasso. Picasso treats a null path as no request, so
     * no image is loaded for this row.
     */
    public void setImage(ImageSet imageSet) {
        String twoToOne = null;
        if (imageSet != null) {
            twoToOne = imageSet.getTwoToOne_L();
        }
        Picasso.get()
                .load(twoToOne)
                .into(mImageView);
    }


}
