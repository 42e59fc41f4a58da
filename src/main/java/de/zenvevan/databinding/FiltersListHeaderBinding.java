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
 * Binding for the filters list header, with six views. The tablet-landscape variant binds only
 * placesLayout and leaves the other five fields null. Check those five before use wherever that
 * variant can be inflated.
 */
public abstract class FiltersListHeaderBinding extends ViewDataBinding {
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

  @NonNull
  public final LinearLayout placesLayout;

  /**
   * This parameter order fixes the argument order that both implementations pass.
   */
  protected FiltersListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSeekBar datesSeekBar, CustomSeekBar hoursSeekBar, LinearLayout interestsLayout,
      CustomFontTextView interestsNumberTextView, LinearLayout myInterestsLayout,
      LinearLayout placesLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datesSeekBar = datesSeekBar;
    this.hoursSeekBar = hoursSeekBar;
    this.interestsLayout = interestsLayout;
    this.interestsNumberTextView = interestsNumberTextView;
    this.myInterestsLayout = myInterestsLayout;
    this.placesLayout = placesLayout;
  }

  @NonNull
  public static FiltersListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Everything inside should be the same as the method above without the last parameter.
   */
  @NonNull
  @Deprecated
  public static FiltersListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal selects the implementation that matches the resource variant of
    // filters_list_header actually inflated for the current configuration.
    return ViewDataBinding.<FiltersListHeaderBinding>inflateInternal(inflater, R.layout.filters_list_header, root, attachToRoot, component);
  }

  @NonNull
  public static FiltersListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Everything inside should be the same as the method above without the last parameter.
   */
  @NonNull
  @Deprecated
  public static FiltersListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the header's root layout_ attributes apply only once it is added to a
    // parent.
    return ViewDataBinding.<FiltersListHeaderBinding>inflateInternal(inflater, R.layout.filters_list_header, null, false, component);
  }

  public static FiltersListHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Everything inside should be the same as the method above without the last parameter.
   */
  @Deprecated
  public static FiltersListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated filters_list_header layout. The result may be either
    // implementation.
    return (FiltersListHeaderBinding)bind(component, view, R.layout.filters_list_header);
  }
}
