/*
 * Inflates layouts through DataBindingUtil under Robolectric and checks which generated binding
 * class comes back. It also checks that the binding's view fields are the very views in the
 * inflated tree, including the variants picked under the sw600dp-land qualifiers.
 */
package de.zenvevan.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.zenvevan.R;
import de.zenvevan.testing.AppRule;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Rule
    public final AppRule app = new AppRule();

    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    /** A screen's layout through setContentView: its views by id and by tag, its include bound. */
    @Test
    public void setContentViewBindsTheScreensViewsAndInclude() {
        // setup() takes the activity through creation to resume, so setContentView acts on a live
        // screen.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AccountProfileActivityBinding binding = DataBindingUtil.setContentView(activity, R.layout.account_profile_activity);

        assertTrue(binding instanceof AccountProfileActivityBindingImpl);
        assertSame(activity.findViewById(R.id.logout_button), binding.logoutButton);
        assertSame(activity.findViewById(R.id.account_info_change_password), binding.accountInfoChangePassword);
        assertSame(activity.findViewById(R.id.links_recycler_view), binding.linksRecyclerView);
        // The root's first child is the included app bar; an include's binding is kept in that
        // view's tag under R.id.dataBinding.
        assertTrue(((android.view.ViewGroup) binding.getRoot()).getChildAt(0).getTag(R.id.dataBinding)
                instanceof AppBarMainTitleBindingImpl);
        // Nothing is left waiting to be bound once setContentView has returned.
        assertFalse(binding.hasPendingBindings());
    }

    /** Attached to a parent, the binding is the one of the view the parent gained. */
    @Test
    public void inflateIntoParentBindsTheAddedView() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        HotelItemViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.hotel_item_view, parent, true);

        assertTrue(binding instanceof HotelItemViewBindingImpl);
        // With attachToParent true the inflater itself returns the parent, yet the binding's root
        // has to be the child added to it.
        assertSame(parent.getChildAt(0), binding.getRoot());
    }

    @Test
    public void defaultVariantOfTheFiltersHeader() {
        // With no parent and no attaching, the layout's own root becomes the binding's root.
        FiltersListHeaderBinding binding = DataBindingUtil.inflate(inflater, R.layout.filters_list_header, null, false);

        assertTrue(binding instanceof FiltersListHeaderBindingImpl);
        assertSame(binding.getRoot().findViewById(R.id.hoursSeekBar), binding.hoursSeekBar);
        assertSame(binding.getRoot().findViewById(R.id.interestsNumberTextView), binding.interestsNumberTextView);
        assertSame(binding.getRoot().findViewById(R.id.places_layout), binding.placesLayout);
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void tabletLandscapeVariants() {
        FiltersListHeaderBinding header = DataBindingUtil.inflate(inflater, R.layout.filters_list_header, null, false);
        FiltersLeftPaneBinding pane = DataBindingUtil.inflate(inflater, R.layout.filters_left_pane, null, false);

        // The qualifiers select the sw600dp-land layout, whose root is places_layout itself and
        // which has no hoursSeekBar, so that field is null.
        assertTrue(header instanceof FiltersListHeaderBindingSw600dpLandImpl);
        assertSame(header.getRoot(), header.placesLayout);
        assertNull(header.hoursSeekBar);
        // The plain Impl under these qualifiers shows that the pane has no sw600dp-land variant of
        // its own.
        assertTrue(pane instanceof FiltersLeftPaneBindingImpl);
        assertSame(pane.getRoot().findViewById(R.id.datesSeekBar), pane.datesSeekBar);
    }
}
