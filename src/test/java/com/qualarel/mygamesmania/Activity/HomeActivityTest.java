/*
 * Drives HomeActivity's category drawer: its entries, its header row, highlighting of the current
 * category, and opening and closing. Picking a category changes the action-bar title and the games
 * grid. Drawer movement only happens when slide pumps frames, so every open or close is followed
 * by slide before its state is asserted.
 */
package com.qualarel.mygamesmania.Activity;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualarel.mygamesmania.AppStart;
import com.qualarel.mygamesmania.Objects.DrawerMenu;
import com.qualarel.mygamesmania.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void opensOnSportsWithTheCategoryDrawerThatTheHomeButtonAndBackToggle() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.lst_menu_items);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);

        assertEquals("Sports", title(home));
        // The header row comes first, followed by the three categories in drawer order.
        String[] titles = {"Categories", "Sports", "Action", "Bubble Shooter"};
        int[] icons = {R.drawable.ic_home, R.drawable.ic_sports, R.drawable.ic_action, R.drawable.ic_bub_shoot};
        assertEquals(titles.length, menu.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((DrawerMenu) menu.getAdapter().getItem(i)).getTitle());
            assertEquals(icons[i], ((DrawerMenu) menu.getAdapter().getItem(i)).getIconResource());
        }
        // Position 0 renders as a header: its type text is shown and the data block is hidden.
        View header = menu.getAdapter().getView(0, null, menu);
        assertEquals(View.VISIBLE, header.findViewById(R.id.text_type).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.relativeData).getVisibility());
        // The current category, Sports at position 1, is drawn in light orange, and the others in
        // white.
        assertEquals(home.getResources().getColor(R.color.light_orange), titleColor(menu, 1));
        assertEquals(home.getResources().getColor(R.color.white), titleColor(menu, 2));

        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(menu));
        // Back with the drawer open closes the drawer and leaves the activity running.
        home.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(menu));
        assertFalse(home.isFinishing());
    }

    @Test
    public void tappingACategoryShowsItsGamesAndTitleAndClosesTheDrawer() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.lst_menu_items);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);

        drawer.openDrawer(menu);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(menu));
        // Position 2 is Action, and the id passed matches the position. Settling afterwards lets
        // the new category's list load before it is counted.
        menu.performItemClick(null, 2, 2);
        slide(drawer);
        AppStart.settle(home);
        assertEquals("Action", title(home));
        // The counts of 3 and 5 follow the sizes of the category assets.
        assertEquals(3, games(home));
        assertFalse(drawer.isDrawerOpen(menu));

        // The drawer is already closed here, so no slide is needed before picking Bubble Shooter.
        menu.performItemClick(null, 3, 3);
        AppStart.settle(home);
        assertEquals("Bubble Shooter", title(home));
        assertEquals(5, games(home));
    }

    /** Runs the frames of the drawer's slide, as drawing would. */
    private static void slide(DrawerLayout drawer) {
        // Sixty frames of 16 ms each, about 960 ms, are enough for the drawer's animation to
        // finish.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static String title(HomeActivity home) {
        return ((TextView) home.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_textview)).getText().toString();
    }

    private static int titleColor(ListView menu, int position) {
        return ((TextView) menu.getAdapter().getView(position, null, menu).findViewById(R.id.text_title)).getCurrentTextColor();
    }

    private static int games(HomeActivity home) {
        // The grid is looked up inside the container, so the count belongs to the category
        // currently shown.
        return ((RecyclerView) home.findViewById(R.id.container).findViewById(R.id.list_free)).getAdapter().getItemCount();
    }
}
