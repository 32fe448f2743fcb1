/*
 * Checks HomeActivity's games grid against the game_sports.json asset. A recording Glide loader
 * collects each thumbnail URL that Glide is asked to fetch. The tests also cover the no-network
 * message and a tap that opens a game's content in PolicyActivity. AppStart.settle runs the looper
 * so the list has loaded before any assertion.
 */
package com.qualarel.mygamesmania.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.qualarel.mygamesmania.AppStart;
import com.qualarel.mygamesmania.R;
import com.qualarel.mygamesmania.Utility.Utility;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamesFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void gridShowsATileForEachSportsGameWithItsThumbnailAskedOfGlide() throws Exception {
        // A concurrent set, because Glide may consult model loaders from its worker threads while
        // the test thread reads the set.
        final Set<String> asked = new ConcurrentSkipListSet<>();
        // Prepended, this loader is asked first about every GlideUrl. handles records the URL and
        // returns false, so Glide moves on to its other loaders and buildLoadData here is never
        // used.
        Glide.get(context).getRegistry().prepend(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        return null;
                    }

                    @Override
                    public boolean handles(GlideUrl url) {
                        asked.add(url.toStringUrl());
                        return false;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The loading dialog is captured right after setup, while it is the latest one shown, so
        // it can later be checked as dismissed.
        Dialog loading = ShadowDialog.getLatestDialog();
        AppStart.settle(home);

        JSONArray games = sportsGames();
        // Set.equals compares only contents, so this TreeSet can equal the concurrent set.
        // Duplicate thumbnails collapse, and equality means every distinct thumbnail and nothing
        // else was asked for.
        Set<String> thumbnails = new TreeSet<>();
        for (int i = 0; i < games.length(); i++) {
            thumbnails.add(games.getJSONObject(i).getString("thumbnail"));
        }
        RecyclerView grid = home.findViewById(R.id.list_free);
        // The grid lays tiles out in three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(games.length(), grid.getAdapter().getItemCount());
        assertEquals(thumbnails, asked);
        assertFalse(loading.isShowing());
    }

    @Test
    public void withoutANetworkTheMessageShowsInsteadOfTheGrid() {
        // A null active network makes the app see no connection while HomeActivity is created.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_error).getVisibility());
        assertEquals(context.getString(R.string.no_internet_connection), ((TextView) home.findViewById(R.id.textview_message)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.list_free).getVisibility());
    }

    @Test
    public void tappingATileOpensTheGameInTheWebView() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppStart.settle(home);
        RecyclerView grid = home.findViewById(R.id.list_free);

        // Position 1 is the second tile. It has a view holder because settle has already let the
        // grid lay out.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), next.getComponent().getClassName());
        JSONArray games = sportsGames();
        // The tile's content string is passed on unchanged as the link extra.
        assertEquals(games.getJSONObject(1).getString("content"), next.getStringExtra("link"));
    }

    /**
     * Expectations come from the same asset the app reads, so the test follows any change to its
     * entries.
     */
    private JSONArray sportsGames() throws Exception {
        return Utility.loadJSONFromAsset(context, "game_sports.json").getJSONArray("Content");
    }
}
