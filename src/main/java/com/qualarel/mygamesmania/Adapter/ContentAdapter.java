/*
 * RecyclerView adapter that shows one card per ContentData item, using list_item_content.
 * onBindViewHolder loads the item's thumbnail into the card through Glide as a bitmap. A tap opens
 * PolicyActivity, passing the item's content string as the "link" extra. The list is the caller's
 * own object, so getItemCount and the click handler both read whatever it holds at that moment.
 */
package com.qualarel.mygamesmania.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.qualarel.mygamesmania.Activity.PolicyActivity;
import com.qualarel.mygamesmania.Objects.ContentData;
import com.qualarel.mygamesmania.R;
import com.qualarel.mygamesmania.Utility.Logcat;

import java.util.ArrayList;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {

    /**
     * Assigned directly from the constructor argument, so any later changes the caller makes to
     * this list show up here.
     */
    ArrayList<ContentData> mContentData;
    private Context mContext;


    public ContentAdapter(ArrayList<ContentData> mContentData, Context mContext) {

        this.mContentData = mContentData;
        this.mContext = mContext;
    }

    @Override
    public ContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {

            String imageUrl = mContentData.get(position).getThumbnail();
            // If building or starting the request throws, for example on a null thumbnail, the
            // catch clears any pending load, so a recycled card does not keep the previous item's
            // image.
            Glide.with(mContext).asBitmap().load(new GlideUrl(imageUrl)).into(holder.mImageViewGame);
        } catch (Exception e) {
            Glide.with(mContext).clear(holder.mImageViewGame);
        }

        // The click handler captures the position from bind time and reads the item from the list
        // only when the card is tapped.
        holder.mLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logcat.e("Adapter ","OnClick");
                Intent intent = new Intent(mContext, PolicyActivity.class);
                intent.putExtra("link", mContentData.get(position).getContent());
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mContentData.size();
    }


    /**
     * Caches the card and image views found once per inflated row, so binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public CardView mLayoutMain;
        public ImageView mImageViewGame;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageViewGame = itemView.findViewById(R.id.image_game);
            mLayoutMain = itemView.findViewById(R.id.layout_main);
        }
    }
}
