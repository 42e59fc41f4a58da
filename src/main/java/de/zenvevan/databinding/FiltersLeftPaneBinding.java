package de.zenvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.CustomFontTextView;
import de.zenvevan.presentation.components.views.CustomSeekBar;

/**
 * Base binding for the filters left pane layout. It holds five views taken from the layout's
 * tagged ids and declares no bound variables.
 */
public abstract class FiltersLeftPaneBinding extends ViewDataBinding {
  @NonNull
  public final CustomSeekBar datesSeekBar;

  @NonNull
  public final CustomSeekBar hoursSeekBar;

  @NonNull
  public final LinearLayout interestsLayout;

  @NonNull
  public final CustomFontTextView interestsNumberTextView;

  @NonNull
  public final LinearLayout myInterestsLayout;

  /**
   * _localFieldCount is the number of observed fields. The implementation passes 0 because nothing
   * is observed.
   */
  protected FiltersLeftPaneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSeekBar datesSeekBar, CustomSeekBar hoursSeekBar, LinearLayout interestsLayout,
      CustomFontTextView interestsNumberTextView, LinearLayout myInterestsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datesSeekBar = datesSeekBar;
    this.hoursSeekBar = hoursSeekBar;
    this.interestsLayout = interestsLayout;
    this.interestsNumberTextView = interestsNumberTextView;
    this.myInterestsLayout = myInterestsLayout;
  }

  @NonNull
  public static FiltersLeftPaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil as the default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Everything inside should be the same as the method above without the last parameter.
   */
  @NonNull
  @Deprecated
  public static FiltersLeftPaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates filters_left_pane and builds the matching binding in one step. root
    // supplies layout parameters, and the view is attached to root only when attachToRoot is true.
    return ViewDataBinding.<FiltersLeftPaneBinding>inflateInternal(inflater, R.layout.filters_left_pane, root, attachToRoot, component);
  }

  @NonNull
  public static FiltersLeftPaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Everything inside should be the same as the method above without the last parameter.
   */
  @NonNull
  @Deprecated
  public static FiltersLeftPaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root's layout_ attributes get no LayoutParams until the view is added
    // somewhere.
    return ViewDataBinding.<FiltersLeftPaneBinding>inflateInternal(inflater, R.layout.filters_left_pane, null, false, component);
  }

  public static FiltersLeftPaneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Everything inside should be the same as the method above without the last parameter.
   */
  @Deprecated
  public static FiltersLeftPaneBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated filters_left_pane layout. The cast assumes the binding
    // found for it is of this type.
    return (FiltersLeftPaneBinding)bind(component, view, R.layout.filters_left_pane);
  }
}
