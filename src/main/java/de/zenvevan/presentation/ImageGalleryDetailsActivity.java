/*
 * Shows an ImageGallery, passed as a serializable extra, in a swipeable pager opened with a
 * shared-element transition from a thumbnail. launch and onCreate use the same transition name, so
 * the tapped view animates into the gallery view. The toolbar offers share, which shares the image
 * on the current page, and up, which takes the Back path. ZoomOutPageTransformer shrinks and fades
 * neighbouring pages while swiping.
 */
package de.zenvevan.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import de.zenvevan.R;
import de.zenvevan.data.ImageGallery;
import de.zenvevan.presentation.components.adapters.PageItem;
import de.zenvevan.presentation.components.adapters.ShareHelper;
import de.zenvevan.presentation.components.views.gallery.GalleryPageView;
import de.zenvevan.presentation.components.views.gallery.models.DetailsGalleryPageItemsFormatter;

import java.util.ArrayList;

public class ImageGalleryDetailsActivity extends BaseActivity {

    public static final String GALLERY_OBJECT_KEY = "gallery.object.image";
    private final static String IMAGE_TRANSITION_KEY = "image.transition";
    public static final int PAGE_MARGIN = 80;
    private GalleryPageView mImagesGalleryView;
    private ImageGallery mImageGallery;

    /**
     * The caller's bundle is expected to hold the gallery under GALLERY_OBJECT_KEY; fromView
     * becomes the shared element named IMAGE_TRANSITION_KEY.
     */
    public static void launch(Activity fromActivity, View fromView, Bundle bundle) {
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(fromActivity, fromView,IMAGE_TRANSITION_KEY);

        Intent intent = new Intent(fromActivity, ImageGalleryDetailsActivity.class);
        intent.putExtras(bundle);

        ActivityCompat.startActivity(fromActivity, intent, options.toBundle());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_image_gallery);

        mImagesGalleryView = (GalleryPageView) findViewById(R.id.images_gallery);
        mImagesGalleryView.setPageMargin(PAGE_MARGIN);

        // Can be null when the extra is missing; updateUI and shareButtonClicked then return
        // without doing anything.
        mImageGallery = (ImageGallery) getIntent().getSerializableExtra(GALLERY_OBJECT_KEY);

        updateUI();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        super.shouldEnableUpNavigation();

        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_baseline_arrow_back_24px);
        // SRC_ATOP keeps the arrow's shape and replaces its colour with white.
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        ViewCompat.setTransitionName(mImagesGalleryView, IMAGE_TRANSITION_KEY);
        mImagesGalleryView.setPageTransformer(new ZoomOutPageTransformer());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.share_white_icon, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_share) {
            shareButtonClicked();
            return true;
        }

        // Up is routed to onBackPressed, so it behaves exactly like the Back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void shareButtonClicked() {
        if (mImageGallery == null) {
            return;
        }

        int imagePosition = mImagesGalleryView.getCurrentPage();
        // Shares the gallery name, an empty text and the current image turned into a string;
        // String.valueOf yields "null" for a null image.
        new ShareHelper(mImageGallery.getName(), "", String.valueOf(mImageGallery.getImageAtPosition(imagePosition))).displayShareMenuPane(this);
    }

    public void updateUI() {
        if (mImageGallery == null) {
            return;
        }

        DetailsGalleryPageItemsFormatter formatter = new DetailsGalleryPageItemsFormatter();
        ArrayList<PageItem> pages = formatter.createZoomablePages(mImageGallery.getImages());
        mImagesGalleryView.loadPageItems(pages);
        // Set after the pages load, so the pager opens on the image position stored in the gallery
        // rather than on the first page.
        mImagesGalleryView.setCurrentPage(mImageGallery.getPosition());
    }

    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;


        /**
         * Position is 0 for the centred page, -1 for one page to the left and 1 for one page to
         * the right.
         */
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
// This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // At position 0.5, the scale is max(0.85, 0.5) = 0.85, so each margin is 7.5% of
                // the page's height or width.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // The shift pulls a shrunken page back toward the centre: pages on the left move
                // right, and pages on the right move left.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                // Alpha then maps scale linearly: a scale of 1 gives 1.0, and a scale of 0.85
                // gives 0.5 + 0 = 0.5.
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

}
