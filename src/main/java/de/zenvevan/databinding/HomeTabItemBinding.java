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
 * A view binding for the {@link androidx.constraintlayout.widget.ConstraintLayout} item {@code home_tab_item.xml} layout file.
 * <p>
 * Optionally use {@link #inflate(LayoutInflater)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)} to create
 * and inflate the corresponding layout to get a bound view from it.
 */
public final class HomeTabItemBinding implements ViewBinding {

  /**
   * The root view of the inflated layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view instance for {@link androidx.cardview.widget.CardView} item.
   */
  @NonNull
  public final CardView welcomeCardView;

  /**
   * A view instance for {@link android.widget.ImageView} item.
   */
  @NonNull
  public final ImageView welcomeTabImage;

  /**
   * A view instance for {@link de.zenvevan.presentation.components.views.CustomFontTextView} item.
   */
  @NonNull
  public final CustomFontTextView welcomeTabTitle;

  /**
   * The card, image and title are all required. The root must be a ConstraintLayout.
   */
  private HomeTabItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView welcomeCardView,
      @NonNull ImageView welcomeTabImage, @NonNull CustomFontTextView welcomeTabTitle) {
    this.rootView = rootView;
    this.welcomeCardView = welcomeCardView;
    this.welcomeTabImage = welcomeTabImage;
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
  public static HomeTabItemBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static HomeTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the item root. parent only provides
    // layout parameters.
    View view = inflater.inflate(R.layout.home_tab_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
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
  public static HomeTabItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves the id of the first view not found.
    missingId: {
      // These ids come from the application's R class, while the layout id comes from de.zenvevan.R.
      // Both must name the same merged resources.
      id = de.promptus.mssngr.alpenresort_schwarz.R.id.welcome_card_view;
      CardView welcomeCardView = rootView.findViewById(id);
      if (welcomeCardView == null) {
        break missingId;
      }

      id = de.promptus.mssngr.alpenresort_schwarz.R.id.welcome_tab_image;
      ImageView welcomeTabImage = rootView.findViewById(id);
      if (welcomeTabImage == null) {
        break missingId;
      }

      id = de.promptus.mssngr.alpenresort_schwarz.R.id.welcome_tab_title;
      CustomFontTextView welcomeTabTitle = rootView.findViewById(id);
      if (welcomeTabTitle == null) {
        break missingId;
      }

      // Casts the root. A different top-level type in home_tab_item throws ClassCastException.
      return new HomeTabItemBinding((ConstraintLayout) rootView, welcomeCardView, welcomeTabImage,
          welcomeTabTitle);
    }
    // Turns the failing id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
