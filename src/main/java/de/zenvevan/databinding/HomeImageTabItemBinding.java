package de.zenvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.CustomFontTextView;

/**
 * A view binding for the {@link androidx.constraintlayout.widget.ConstraintLayout} item {@code home_image_tab_item.xml} layout file.
 * <p>
 * Optionally use {@link #inflate(LayoutInflater)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)} to create
 * and inflate the corresponding layout to get a bound view from it.
 */
public final class HomeImageTabItemBinding implements ViewBinding {

  /**
   * The root view of the inflated layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view instance for {@link android.view.View} item.
   */
  @NonNull
  public final View gradientView;

  /**
   * A view instance for {@link android.widget.ImageView} item.
   */
  @NonNull
  public final ImageView tileBackgroundImage;

  /**
   * A view instance for {@link androidx.cardview.widget.CardView} item.
   */
  @NonNull
  public final CardView welcomeCardView;

  /**
   * A view instance for {@link de.zenvevan.presentation.components.views.CustomFontTextView} item.
   */
  @NonNull
  public final CustomFontTextView welcomeTabTitle;

  /**
   * All four children are required. The root must be a ConstraintLayout.
   */
  private HomeImageTabItemBinding(@NonNull ConstraintLayout rootView, @NonNull View gradientView,
      @NonNull ImageView tileBackgroundImage, @NonNull CardView welcomeCardView,
      @NonNull CustomFontTextView welcomeTabTitle) {
    this.rootView = rootView;
    this.gradientView = gradientView;
    this.tileBackgroundImage = tileBackgroundImage;
    this.welcomeCardView = welcomeCardView;
    this.welcomeTabTitle = welcomeTabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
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
  public static HomeImageTabItemBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static HomeImageTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the tile root rather than parent. parent
    // only lends layout parameters.
    View view = inflater.inflate(R.layout.home_image_tab_item, parent, false);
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
  public static HomeImageTabItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched. After a break, the error names that id.
    missingId: {
      // Ids come from the application's R class, while the layout comes from de.zenvevan.R. Lookups
      // succeed only if both refer to the same merged resources.
      id = de.promptus.mssngr.alpenresort_schwarz.R.id.gradient_view;
      // Any View type satisfies this lookup. The views below are cast on assignment and throw
      // ClassCastException if the view under that id has another type.
      View gradientView = rootView.findViewById(id);
      if (gradientView == null) {
        break missingId;
      }

      id = de.promptus.mssngr.alpenresort_schwarz.R.id.tile_background_image;
      ImageView tileBackgroundImage = rootView.findViewById(id);
      if (tileBackgroundImage == null) {
        break missingId;
      }

      id = de.promptus.mssngr.alpenresort_schwarz.R.id.welcome_card_view;
      CardView welcomeCardView = rootView.findViewById(id);
      if (welcomeCardView == null) {
        break missingId;
      }

      id = de.promptus.mssngr.alpenresort_schwarz.R.id.welcome_tab_title;
      CustomFontTextView welcomeTabTitle = rootView.findViewById(id);
      if (welcomeTabTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new HomeImageTabItemBinding((ConstraintLayout) rootView, gradientView,
          tileBackgroundImage, welcomeCardView, welcomeTabTitle);
    }
    // Reports the first missing view by its full resource name, then fails with
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
