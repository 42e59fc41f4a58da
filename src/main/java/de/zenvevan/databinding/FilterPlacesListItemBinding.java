package de.zenvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.CustomFontTextView;

/**
 * A view binding for the {@link android.widget.LinearLayout} item {@code filter_places_list_item.xml} layout file.
 * <p>
 * Optionally use {@link #inflate(LayoutInflater)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)} to create
 * and inflate the corresponding layout to get a bound view from it.
 */
public final class FilterPlacesListItemBinding implements ViewBinding {

  /**
   * The root view of the inflated layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view instance for {@link android.widget.CheckBox} item.
   */
  @NonNull
  public final CheckBox checkBox;

  /**
   * A view instance for {@link de.zenvevan.presentation.components.views.CustomFontTextView} item.
   */
  @NonNull
  public final CustomFontTextView name;

  /**
   * A view instance for {@link android.widget.LinearLayout} item.
   */
  @NonNull
  public final LinearLayout placesLinearLayout;

  /**
   * All three views are required. bind never builds an instance with a missing child.
   */
  private FilterPlacesListItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull CustomFontTextView name, @NonNull LinearLayout placesLinearLayout) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.name = name;
    this.placesLinearLayout = placesLinearLayout;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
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
  public static FilterPlacesListItemBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FilterPlacesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view by hand. This way the returned view is always
    // the item root, which bind needs. parent still supplies the layout parameters.
    View view = inflater.inflate(R.layout.filter_places_list_item, parent, false);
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
  public static FilterPlacesListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. After a break, id names the first view that was
    // not found.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.name;
      CustomFontTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // placesLinearLayout is the root itself. The root must therefore be a LinearLayout, or this
      // cast throws ClassCastException.
      LinearLayout placesLinearLayout = (LinearLayout) rootView;

      return new FilterPlacesListItemBinding((LinearLayout) rootView, checkBox, name,
          placesLinearLayout);
    }
    // The message uses the full resource name of the missing id, in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
