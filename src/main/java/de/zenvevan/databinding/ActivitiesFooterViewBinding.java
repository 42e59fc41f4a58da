package de.zenvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.zenvevan.R;

/**
 * A view binding for the {@code activities_footer_view.xml} layout file.
 */
public final class ActivitiesFooterViewBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout. bind casts to it, and getRoot returns it typed.
   */
  private final LinearLayout rootView;

  public final LinearLayout emptyFooter;

  public final ProgressBar loadingActivitiesProgress;

  private ActivitiesFooterViewBinding(LinearLayout rootView, LinearLayout emptyFooter,
      ProgressBar loadingActivitiesProgress) {
    this.rootView = rootView;
    this.emptyFooter = emptyFooter;
    this.loadingActivitiesProgress = loadingActivitiesProgress;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link ActivitiesFooterViewBinding} with no additional attachment to
   * the parent.
   * <p>
   * <strong>Note:</strong> When inflating it is preferable to pass a parent view to the
   * {@code inflater} if you plan to embed the returned binding in a parent. Otherwise, all layout
   * params will be unset.
   *
   * @param inflater the {@code LayoutInflater} to create a new instance with
   * @return a new instance of the {@code ActivitiesFooterViewBinding} for the inflated View
   */
  public static ActivitiesFooterViewBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's layout params from XML are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link ActivitiesFooterViewBinding}.
   *
   * @param inflater the LayoutInflater to use to inflate the new View
   * @param parent the parent to use for the new View's default LayoutParams or {@code null} if no
   * parent is available
   * @param attachToParent if {@code true}, inflated layout will be attached to the {@code parent}
   * @return a new instance of the {@code ActivitiesFooterViewBinding} for the inflated View
   */
  public static ActivitiesFooterViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the returned view is always the footer root. Attachment is
    // handled below.
    final View inflatedView = inflater.inflate(R.layout.activities_footer_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(inflatedView);
    }
    return ActivitiesFooterViewBinding.bind(inflatedView);
  }

  /**
   * Binds the specified {@link View} to the {@link ActivitiesFooterViewBinding}.
   *
   * @param rootView The view to be bound.
   * @return a new instance of the {@code ActivitiesFooterViewBinding} for the inflated View
   */
  @NonNull
  public static ActivitiesFooterViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to the missing view, so the error names the first
    // absent one. The empty footer is checked before the progress bar.
    missingId: {
      id = R.id.empty_footer;
      LinearLayout emptyFooter = rootView.findViewById(id);
      if (emptyFooter == null) {
        break missingId;
      }

      id = R.id.loading_activities_progress;
      ProgressBar loadingActivitiesProgress = rootView.findViewById(id);
      if (loadingActivitiesProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivitiesFooterViewBinding((LinearLayout) rootView, emptyFooter,
          loadingActivitiesProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Absent views raise NullPointerException with the full resource name. Both views are
    // required.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
