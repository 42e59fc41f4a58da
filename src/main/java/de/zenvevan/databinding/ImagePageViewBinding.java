package de.zenvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zenvevan.R;

/**
 * A view binding for the {@link android.widget.RelativeLayout} item {@code image_page_view.xml} layout file.
 * <p>
 * Optionally use {@link #inflate(LayoutInflater)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)} to create
 * and inflate the corresponding layout to get a bound view from it.
 */
public final class ImagePageViewBinding implements ViewBinding {

  /**
   * The root view of the inflated layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A view instance for {@link android.widget.ImageView} item.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * A view instance for {@link android.widget.ImageView} item.
   */
  @NonNull
  public final ImageView placeholderImage;

  /**
   * Both image views are required. The root must be a RelativeLayout.
   */
  private ImagePageViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView placeholderImage) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.placeholderImage = placeholderImage;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a instance for this view binding from the given {@code inflater}.
   *
   * @param inflater The LayoutInflater instance.
   *
   * @return A view binding instance.
   */
  @NonNull
  public static ImagePageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a instance for this view binding from the given {@code inflater}.
   *
   * @param inflater The LayoutInflater instance.
   * @param parent Optional parent to be used for layout parameters.
   * @param attachToParent Whether the inflated hierarchy should be attached to {@code parent}.
   *
   * @return A view binding instance.
   */
  @NonNull
  public static ImagePageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the page root that bind expects.
    View view = inflater.inflate(R.layout.image_page_view, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds a view instance of this view binding with that of a given root view.
   *
   * @param rootView A view instance to bind this instance with.
   *
   * @return A view binding instance.
   */
  @NonNull
  public static ImagePageViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the error below names the first missing view.
    missingId: {
      // image_view comes from the application's R class, while placeholderImage comes from
      // de.zenvevan.R. Both must exist in image_page_view.
      id = de.promptus.mssngr.alpenresort_schwarz.R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.placeholderImage;
      ImageView placeholderImage = rootView.findViewById(id);
      if (placeholderImage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a RelativeLayout.
      return new ImagePageViewBinding((RelativeLayout) rootView, imageView, placeholderImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
