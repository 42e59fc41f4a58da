/*
 * Checks the background colours that HomeItemFactory gives to home tiles built from navigation
 * pages.
 */
package de.zenvevan.presentation.components.model.homeWelcome;

import static org.junit.Assert.assertEquals;

import de.zenvevan.R;
import de.zenvevan.data.navigation.NavigationHomePage;
import de.zenvevan.presentation.components.model.homeWelcome.items.tiles.HomeItemTile;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HomeItemFactoryTest {

    /** The tiles' colours go round three, moving on only after a tile with an icon. */
    @Test
    public void tileColoursMoveOnAfterTilesWithIcons() {
        ArrayList<NavigationHomePage> pages = new ArrayList<>();
        // Five activities pages whose icons are a, empty, b, c and d, so the second tile has no
        // icon.
        for (String icon : List.of("a", "", "b", "c", "d")) {
            NavigationHomePage page = new NavigationHomePage();
            page.setType("activities");
            page.setTitle("Tile " + icon);
            page.setIcon(icon);
            pages.add(page);
        }

        List<Integer> colours = new ArrayList<>();
        for (HomeItemTile tile : new HomeItemFactory().createHomeItemsTiles(pages)) {
            colours.add(tile.getColorBackgroundId());
        }

        int first = R.color.welcome_home_tab_background_1;
        int second = R.color.welcome_home_tab_background_2;
        int third = R.color.welcome_home_tab_background_3;
        // Trace: a takes colour 1 and moves on; the empty icon takes 2 and does not move on; b
        // takes 2 and moves on; c takes 3; d wraps round to 1.
        assertEquals(List.of(first, second, second, third, first), colours);
    }
}
