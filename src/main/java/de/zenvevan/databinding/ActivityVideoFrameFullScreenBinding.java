package de.zenvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.zenvevan.R;

/**
 * A view binding for the {@code activity_video_frame_full_screen.xml} layout file.
 */
public final class ActivityVideoFrameFullScreenBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, since bind casts to it.
   */
  private final LinearLayout rootView;

  public final FrameLayout videoFullScreenLayout;

  /**
   * Holds only one child view: the full-screen frame.
   */
  private ActivityVideoFrameFullScreenBinding(LinearLayout rootView,
      FrameLayout videoFullScreenLayout) {
    this.rootView = rootView;
    this.videoFullScreenLayout = videoFullScreenLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link ActivityVideoFrameFullScreenBinding} with no additional
   * attachment to the parent.
   * <p>
   * <strong>Note:</strong> When inflating it is preferable to pass a parent view to the
   * {@code inflater} if you plan to embed the returned binding in a parent. Otherwise, all layout
   * params will be unset.
   *
   * @param inflater the {@code LayoutInflater} to create a new instance with
   * @return a new instance of the {@code ActivityVideoFrameFullScreenBinding} for the inflated View
   */
  public static ActivityVideoFrameFullScreenBinding inflate(LayoutInflater inflater) {
    // With a null parent, XML layout params on the root are discarded.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link ActivityVideoFrameFullScreenBinding}.
   *
   * @param inflater the LayoutInflater to use to inflate the new View
   * @param parent the parent to use for the new View's default LayoutParams or {@code null} if no
   * parent is available
   * @param attachToParent if {@code true}, inflated layout will be attached to the {@code parent}
   * @return a new instance of the {@code ActivityVideoFrameFullScreenBinding} for the inflated View
   */
  public static ActivityVideoFrameFullScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the returned view is the layout root even when attaching.
    final View inflatedView = inflater.inflate(R.layout.activity_video_frame_full_screen, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(inflatedView);
    }
    return ActivityVideoFrameFullScreenBinding.bind(inflatedView);
  }

  /**
   * Binds the specified {@link View} to the {@link ActivityVideoFrameFullScreenBinding}.
   *
   * @param rootView The view to be bound.
   * @return a new instance of the {@code ActivityVideoFrameFullScreenBinding} for the inflated View
   */
  @NonNull
  public static ActivityVideoFrameFullScreenBinding bind(@NonNull View rootView) {
    int id;
    // A single required lookup. On failure, id keeps the frame's id for the error message.
    missingId: {
      id = R.id.video_full_screen_layout;
      FrameLayout videoFullScreenLayout = rootView.findViewById(id);
      if (videoFullScreenLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for anything other than a LinearLayout.
      return new ActivityVideoFrameFullScreenBinding((LinearLayout) rootView, videoFullScreenLayout
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing frame raises NullPointerException naming the resource in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
