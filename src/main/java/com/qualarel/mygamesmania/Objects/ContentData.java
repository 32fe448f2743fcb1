/*
 * Turns a JSON array of objects into ContentData entries, each holding the thumbnail and content
 * strings read from one object. The fields are set only inside getContentList and are read through
 * the getters.
 */
package com.qualarel.mygamesmania.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class ContentData {

    private String thumbnail;
    private String content;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getContent() {
        return content;
    }

    public static ArrayList<ContentData> getContentList(JSONArray jsonArray) {
        ArrayList<ContentData> contentList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            // Array slots that are not objects are skipped, so the list can be shorter than the
            // array. A missing key gives an empty string through optString.
            if (json == null)
                continue;
            ContentData contentData = new ContentData();
            contentData.thumbnail = json.optString("thumbnail");
            contentData.content = json.optString("content");
            contentList.add(contentData);
        }
        return contentList;
    }
}
