/*
 * Supplies rows for the navigation drawer list from a list of DrawerMenu entries. getView reuses
 * recycled row views, reaching their child views through a ViewHolder stored in the view tag. Each
 * row either acts as a header, showing only the type text, or as a normal entry with an icon and
 * title. A normal entry is tinted orange when its position equals
 * HomeActivity.selectedMenuPosition and white otherwise, so the highlight follows that static
 * value whenever the list is redrawn.
 */
package com.qualarel.mygamesmania.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualarel.mygamesmania.Activity.HomeActivity;
import com.qualarel.mygamesmania.Objects.DrawerMenu;
import com.qualarel.mygamesmania.R;
import com.qualarel.mygamesmania.Utility.Logcat;

import java.util.ArrayList;

public class DrawerAdapter extends BaseAdapter {

    private static final String TAG = "DrawerAdapter";
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList<DrawerMenu> mMenus;

    public DrawerAdapter(Context context, ArrayList<DrawerMenu> menus) {
        this.context = context;
        this.mMenus = menus;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mMenus.size();
    }

    @Override
    public Object getItem(int position) {
        return mMenus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the list position, not the DrawerMenu id.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewholder = null;
        if (convertView == null) {

            // A holder is made only for newly inflated rows; a recycled row brings back the holder
            // stored in its tag.
            convertView = mInflater.inflate(R.layout.list_item_categories, null);
            mViewholder = new ViewHolder();
            try {
                mViewholder.textViewItem = convertView.findViewById(R.id.text_title);
                mViewholder.textViewType = convertView.findViewById(R.id.text_type);
                mViewholder.iconItem = convertView.findViewById(R.id.image_icon);
                mViewholder.layoutMain = convertView.findViewById(R.id.layout_drawer);
                mViewholder.layoutMenu = convertView.findViewById(R.id.relativeData);
            } catch (Exception e) {
                Logcat.e(TAG, "getView Exception1 : " + e.toString());
            }
            convertView.setTag(mViewholder);
        } else {
            mViewholder = (ViewHolder) convertView.getTag();
        }
        try {
            // Concatenating with "" means a null title is shown as the text "null" rather than
            // throwing.
            mViewholder.textViewItem.setText("" + mMenus.get(position).getTitle());
            mViewholder.iconItem.setImageResource(mMenus.get(position).getIconResource());
            // Both branches set the icon tint and the text colour, so a recycled row never keeps
            // the highlight of the row it last showed.
            if (HomeActivity.selectedMenuPosition == position) {
                mViewholder.iconItem.setColorFilter(ContextCompat.getColor(context, R.color.light_orange));
                mViewholder.textViewItem.setTextColor(context.getResources().getColor(R.color.light_orange));
            }else{
                mViewholder.iconItem.setColorFilter(ContextCompat.getColor(context, R.color.white));
                mViewholder.textViewItem.setTextColor(context.getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
        }
        try {
            // Header rows hide the icon-and-title layout, show the type text, and are disabled
            // with no click listener, so they can't be chosen. Because rows are reused, the else
            // branch must undo each of these changes.
            if (mMenus.get(position).isType()) {
                mViewholder.layoutMenu.setVisibility(View.GONE);
                mViewholder.textViewType.setVisibility(View.VISIBLE);
                mViewholder.textViewType.setText(mMenus.get(position).getTitle());
                convertView.setEnabled(false);
                convertView.setOnClickListener(null);
            }else{
                mViewholder.layoutMenu.setVisibility(View.VISIBLE);
                mViewholder.textViewType.setVisibility(View.GONE);
                convertView.setEnabled(true);
                // Leaving the row non-clickable lets the ListView's own item-click handling
                // receive taps on normal entries.
                convertView.setClickable(false);
            }
        } catch (Exception e) {
        }
        return convertView;
    }

    public class ViewHolder {
        TextView textViewItem,textViewType;
        ImageView iconItem;
        LinearLayout layoutMain;
        RelativeLayout layoutMenu;
    }
}
