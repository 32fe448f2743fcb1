/*
 * Hosts the navigation drawer and swaps GamesFragment instances into the container as drawer
 * entries are picked. onCreate calls setupDrawer, which sets the title and attaches the drawer
 * toggle. setupDrawer then builds the menu in setDrawerMenu, which opens the entry at position 1
 * straight away. navigateToView replaces the fragment and records the chosen position and title in
 * static fields. The drawer callbacks show the app name while the drawer is open and restore that
 * stored title once it closes.
 */
package com.qualarel.mygamesmania.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualarel.mygamesmania.Adapter.DrawerAdapter;
import com.qualarel.mygamesmania.Objects.DrawerMenu;
import com.qualarel.mygamesmania.R;
import com.qualarel.mygamesmania.Utility.Logcat;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity {

    private static final String tag = "HomeActivity";

    private Context mContext;
    public static final int B_CODE = 11;
    //drawer
    public static DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;
    /**
     * Position of the last entry opened through navigateToView, kept static so it can be read
     * without a reference to the activity.
     */
    public static int selectedMenuPosition = 0;
    private ArrayList<DrawerMenu> mMenus;
    public static DrawerAdapter mAdapter;
    public static ListView mListView;
    /**
     * Restored as the title each time the drawer closes; navigateToView sets it before the new
     * fragment is shown.
     */
    public static String mActionBarTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        mContext = this;
        setupDrawer();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    //    Setup Drawer
    public void setupDrawer() {
        setActionBarTitle(getResources().getString(R.string.app_name), true);
        drawer = findViewById(R.id.drawer_layout);
        drawer.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        toggle = new ActionBarDrawerToggle(this, drawer,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // An empty stored title falls back to the app name inside setActionBarTitle.
                setActionBarTitle(mActionBarTitle, true);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                setActionBarTitle(getResources().getString(R.string.app_name), true);
            }
        };

        // The toggle must be the drawer listener for the overridden callbacks to run; syncState
        // then matches the indicator to the current drawer state.
        drawer.setDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(true);
        toggle.syncState();

        setDrawerMenu();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(mListView)) {
            drawer.closeDrawer(mListView);
        } else {
            super.onBackPressed();
        }
    }

    public void setDrawerMenu() {

        mListView = findViewById(R.id.lst_menu_items);
        mMenus = new ArrayList<DrawerMenu>();

        // The adapter and navigateToView both index into this list, so its order decides which
        // position maps to which section.
        mMenus.addAll(DrawerMenu.getAppUserMenu(this));

        mAdapter = new DrawerAdapter(this, mMenus);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                navigateToView(position, true);
            }
        });
        // Opens the second entry at start without touching the drawer; the menu must hold at least
        // two entries or get throws.
        navigateToView(1, false);
    }

    /**
     * Any exception from opening or closing is logged rather than passed on.
     */
    private void toggleDrawer() {
        try {
            if (!drawer.isDrawerOpen(mListView))
                drawer.openDrawer(mListView);
            else
                drawer.closeDrawer(mListView);
        } catch (Exception e) {
            Logcat.e("toggleDrawer", "toggleDrawer Exception: " + e.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home icon toggles the drawer instead of navigating up.
            case android.R.id.home:
                toggleDrawer();
                return true;
            case R.id.action_privacy:

                // The privacy page opens in the in-app web view, with a fixed address passed as
                // the "link" extra.
                Intent intent1 = new Intent(this, PolicyActivity.class);
                intent1.putExtra("link", "http://privacy.example/policy");
                startActivity(intent1);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The parameter shadows the static field, which is why the assignment below names
     * HomeActivity.selectedMenuPosition explicitly.
     */
    private void navigateToView(int selectedMenuPosition, boolean closeDrawer) {
        DrawerMenu drawerMenu = mMenus.get(selectedMenuPosition);
        if (closeDrawer)
            toggleDrawer();

        HomeActivity.selectedMenuPosition = selectedMenuPosition;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Each section replaces the container content with a new fragment carrying the menu id,
        // from which GamesFragment picks its asset. An id not handled here leaves the current
        // fragment and title unchanged.
        switch (drawerMenu.getId()) {

            case DrawerMenu.SPORTS:
                mActionBarTitle = getResources().getString(R.string.Sports);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, GamesFragment.getNewInstance(drawerMenu.getId()))
                        .commit();
                setActionBarTitle(getResources().getString(R.string.Sports), true);
                break;

            case DrawerMenu.ACTION:
                mActionBarTitle = getResources().getString(R.string.Action);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, GamesFragment.getNewInstance(drawerMenu.getId()))
                        .commit();
                setActionBarTitle(getResources().getString(R.string.Action), true);
                break;

            case DrawerMenu.BUBBLE_SHOOTER:
                mActionBarTitle = getResources().getString(R.string.Bubble_Shoot);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, GamesFragment.getNewInstance(drawerMenu.getId())).commit();
                setActionBarTitle(getResources().getString(R.string.Bubble_Shoot), true);
                break;
        }

        // Redraws the drawer rows after the selection has been recorded.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the action bar title with a freshly inflated custom view centred in the bar; a null
     * or empty title shows the app name. A false isNeedLeftArrow does not turn the home button
     * off, it only skips enabling it.
     */
    public void setActionBarTitle(String title, boolean isNeedLeftArrow) {

        ActionBar actionBar = getSupportActionBar();

        if (title == null || title.equals("")) {
            title = getResources().getString(R.string.app_name);
        }
        View mCustomView = getLayoutInflater().inflate(R.layout.layout_actionbar, null);

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView mTitleTextView = mCustomView.findViewById(R.id.actionbar_textview);
        mTitleTextView.setText(title);
        actionBar.setCustomView(mCustomView, params);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        if (isNeedLeftArrow) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

}
