/*
 * Shows a three-column grid of games loaded from a bundled JSON asset, chosen by a menu type.
 * Callers build the fragment through getNewInstance, which stores the type in the arguments.
 * onCreateView reads the type back in readExtra to pick the asset name, wires the views and, only
 * when the network check passes, starts GetGames. GetGames shows a loading dialog, parses the
 * asset off the main thread, appends the "Content" entries to contentData, removes the dialog and
 * hands the list to loadList.
 */
package com.qualarel.mygamesmania.Activity;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualarel.mygamesmania.Adapter.ContentAdapter;
import com.qualarel.mygamesmania.Objects.ContentData;
import com.qualarel.mygamesmania.Objects.DrawerMenu;
import com.qualarel.mygamesmania.R;
import com.qualarel.mygamesmania.Utility.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GamesFragment extends Fragment {

    public static final String tag = "GamesFragment";

    private View mView;
    /**
     * Used when no arguments were supplied, so the fragment then loads the action asset.
     */
    private int mType = DrawerMenu.ACTION;

    //Content
    public static ContentAdapter mAdapter;
    /**
     * Only ever appended to, so it holds the entries of every completed load of this instance.
     */
    private ArrayList<ContentData> contentData = new ArrayList<ContentData>();
    private Context mContext;
    private String mTypeValue = "game_sports.json";

    //Error
    private LinearLayout mLayoutError;
    private TextView mTextViewError;
    private RecyclerView mRecyclerViewFreeList;
    private GridLayoutManager mLayoutManager;
    private Dialog dialog;

    public GamesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.games_fragment, container, false);
        mContext = getActivity();
        // Must run before initGamesList, because GetGames reads mTypeValue when it executes.
        readExtra();
        initGamesList();
        return mView;
    }

    /**
     * Maps the type to an asset name: getNewInstance(DrawerMenu.BUBBLE_SHOOTER) ends here as
     * "game_bubble_shooter.json". Any type other than the three listed falls back to the sports
     * asset.
     */
    public void readExtra() {
        if (getArguments() != null)
            mType = getArguments().getInt("Type");


        if (mType == DrawerMenu.SPORTS) {
            mTypeValue = "game_sports.json";
        } else if (mType == DrawerMenu.ACTION) {
            mTypeValue = "game_action.json";
        } else if (mType == DrawerMenu.BUBBLE_SHOOTER) {
            mTypeValue = "game_bubble_shooter.json";
        } else
            mTypeValue = "game_sports.json";
    }

    /**
     * Carries the type in the "Type" argument so readExtra can read it back once the fragment
     * creates its view.
     */
    public static GamesFragment getNewInstance(int type) {
        GamesFragment fragApp = new GamesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        fragApp.setArguments(bundle);
        return fragApp;
    }

    private void initGamesList() {

        Log.e(tag, "initGamesList:");

        mLayoutError = mView.findViewById(R.id.layout_error);
        mRecyclerViewFreeList = mView.findViewById(R.id.list_free);
        mLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerViewFreeList.setLayoutManager(mLayoutManager);

        mTextViewError = mView.findViewById(R.id.textview_message);

        // Without a network the error message replaces the grid and no load is started.
        if (Utility.isNetworkAvailable(mContext)) {
            new GetGames().execute();
        } else {
            mTextViewError.setText(getString(R.string.no_internet_connection));
            mLayoutError.setVisibility(View.VISIBLE);
            mRecyclerViewFreeList.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh adapter each time and stores it in the static mAdapter, replacing the
     * previous one; after a failed load it still runs and shows an empty grid.
     */
    private void loadList() {
        mAdapter = new ContentAdapter(contentData, mContext);
        mRecyclerViewFreeList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        Log.e(tag, "size:" + contentData.size());

    }

    public class GetGames extends AsyncTask<String, Integer, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = Utility.createDialog(mContext);
            dialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            // Stays null if the asset cannot be read, because the exception is swallowed.
            JSONObject jsonObject = null;
            try {
                Log.e(tag, "doInBackground:" + mTypeValue);
                jsonObject = Utility.loadJSONFromAsset(mContext, mTypeValue);
            } catch (Exception e) {
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonGames) {
            super.onPostExecute(jsonGames);
            // jsonGames.toString() throws on a null result, so the log call has its own try block
            // and the parse below still runs.
            try {
                Log.e(tag, "jsonGames:" + jsonGames.toString());
            } catch (Exception e) {
                Log.e(tag, "onPostExecute:" + e.toString());
            }
            try {
                // Entries are added only when the object has a non-null "Content" array; otherwise
                // contentData is left unchanged.
                if (jsonGames != null && jsonGames.has("Content") && !jsonGames.isNull("Content")) {
                    JSONArray content = jsonGames.getJSONArray("Content");
                    contentData.addAll(ContentData.getContentList(content));
                }

            } catch (Exception e) {
            }

            if (dialog != null) {
                Utility.removeDialog(dialog);
            }

            loadList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
