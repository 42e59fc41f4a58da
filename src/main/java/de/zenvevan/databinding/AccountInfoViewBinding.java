package de.zenvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.CustomFontTextView;

/**
 * A view binding for the {@code account_info_view.xml} layout file.
 */
public final class AccountInfoViewBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so bind rejects any other root type with ClassCastException.
   */
  private final LinearLayout rootView;

  public final ImageView accountInfoImageView;

  public final CustomFontTextView accountInfoTextView;

  private AccountInfoViewBinding(LinearLayout rootView, ImageView accountInfoImageView,
      CustomFontTextView accountInfoTextView) {
    this.rootView = rootView;
    this.accountInfoImageView = accountInfoImageView;
    this.accountInfoTextView = accountInfoTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link AccountInfoViewBinding} with no additional attachment to the
   * parent.
   * <p>
   * <strong>Note:</strong> When inflating it is preferable to pass a parent view to the
   * {@code inflater} if you plan to embed the returned binding in a parent. Otherwise, all layout
   * params will be unset.
   *
   * @param inflater the {@code LayoutInflater} to create a new instance with
   * @return a new instance of the {@code AccountInfoViewBinding} for the inflated View
   */
  public static AccountInfoViewBinding inflate(LayoutInflater inflater) {
    // Without a parent, the XML root's layout params are lost.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link AccountInfoViewBinding}.
   *
   * @param inflater the LayoutInflater to use to inflate the new View
   * @param parent the parent to use for the new View's default LayoutParams or {@code null} if no
   * parent is available
   * @param attachToParent if {@code true}, inflated layout will be attached to the {@code parent}
   * @return a new instance of the {@code AccountInfoViewBinding} for the inflated View
   */
  public static AccountInfoViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches, so the result is always the layout root itself. Attaching happens
    // below only on request.
    final View inflatedView = inflater.inflate(R.layout.account_info_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(inflatedView);
    }
    return AccountInfoViewBinding.bind(inflatedView);
  }

  /**
   * Binds the specified {@link View} to the {@link AccountInfoViewBinding}.
   *
   * @param rootView The view to be bound.
   * @return a new instance of the {@code AccountInfoViewBinding} for the inflated View
   */
  @NonNull
  public static AccountInfoViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, and the first missing view leaves its id here for the error message.
    // The image view is checked before the text view.
    missingId: {
      id = R.id.account_info_image_view;
      ImageView accountInfoImageView = rootView.findViewById(id);
      if (accountInfoImageView == null) {
        break missingId;
      }

      id = R.id.account_info_text_view;
      CustomFontTextView accountInfoTextView = rootView.findViewById(id);
      if (accountInfoTextView == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException for a non-LinearLayout root.
      return new AccountInfoViewBinding((LinearLayout) rootView, accountInfoImageView,
          accountInfoTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException naming the resource, not as a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
