package de.zenvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.CustomFontTextView;

/**
 * A view binding for the {@code account_field_view.xml} layout file.
 */
public final class AccountFieldViewBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, because bind casts to it and getRoot returns it typed.
   */
  private final LinearLayout rootView;

  public final CustomFontTextView accountLabelTextView;

  public final CustomFontTextView accountValueTextView;

  private AccountFieldViewBinding(LinearLayout rootView, CustomFontTextView accountLabelTextView,
      CustomFontTextView accountValueTextView) {
    this.rootView = rootView;
    this.accountLabelTextView = accountLabelTextView;
    this.accountValueTextView = accountValueTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link AccountFieldViewBinding} with no additional attachment to the
   * parent.
   * <p>
   * <strong>Note:</strong> When inflating it is preferable to pass a parent view to the
   * {@code inflater} if you plan to embed the returned binding in a parent. Otherwise, all layout
   * params will be unset.
   *
   * @param inflater the {@code LayoutInflater} to create a new instance with
   * @return a new instance of the {@code AccountFieldViewBinding} for the inflated View
   */
  public static AccountFieldViewBinding inflate(LayoutInflater inflater) {
    // With no parent, the layout params declared on the XML root are dropped.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link AccountFieldViewBinding}.
   *
   * @param inflater the LayoutInflater to use to inflate the new View
   * @param parent the parent to use for the new View's default LayoutParams or {@code null} if no
   * parent is available
   * @param attachToParent if {@code true}, inflated layout will be attached to the {@code parent}
   * @return a new instance of the {@code AccountFieldViewBinding} for the inflated View
   */
  public static AccountFieldViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates detached and attaches by hand afterwards, so the returned root is the
    // inflated view, never the parent.
    final View inflatedView = inflater.inflate(R.layout.account_field_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(inflatedView);
    }
    return AccountFieldViewBinding.bind(inflatedView);
  }

  /**
   * Binds the specified {@link View} to the {@link AccountFieldViewBinding}.
   *
   * @param rootView The view to be bound.
   * @return a new instance of the {@code AccountFieldViewBinding} for the inflated View
   */
  @NonNull
  public static AccountFieldViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the missing view's id. The error
    // therefore names the first absent view in lookup order.
    missingId: {
      id = R.id.account_label_text_view;
      CustomFontTextView accountLabelTextView = rootView.findViewById(id);
      if (accountLabelTextView == null) {
        break missingId;
      }

      id = R.id.account_value_text_view;
      CustomFontTextView accountValueTextView = rootView.findViewById(id);
      if (accountValueTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new AccountFieldViewBinding((LinearLayout) rootView, accountLabelTextView,
          accountValueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name in package:type/entry form. Both child views are
    // required.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
