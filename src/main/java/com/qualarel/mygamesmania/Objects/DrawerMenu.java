/*
 * Plain holder for one drawer entry: an id, a title, an icon resource, and an isType flag that
 * marks the entry as a section header. The integer constants supply the ids. getAppUserMenu builds
 * the default drawer list from string and drawable resources, and DrawerAdapter shows it in list
 * order.
 */
package com.qualarel.mygamesmania.Objects;

import android.content.Context;

import com.qualarel.mygamesmania.R;

import java.util.ArrayList;

public class DrawerMenu {

    public static final int HOME = 0;
    public static final int SPORTS = 1;
    public static final int ACTION = 2;
    public static final int BUBBLE_SHOOTER = 3;
    /**
     * The header's id is -2, which keeps it apart from the 0–3 ids of the selectable entries.
     */
    public static final int TYPE_GAMES=-2;

    private int id;
    private String title;
    private int iconResource;
    private boolean isType;

    public DrawerMenu() {

    }

    public DrawerMenu(int id) {
        this.id = id;
    }

    public boolean isType() {
        return isType;
    }

    public void setType(boolean type) {
        isType = type;
    }

    public DrawerMenu(int id,boolean isType,String title,int iconResource) {
        this.id = id;
        this.title=title;
        this.isType=isType;
        this.iconResource = iconResource;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconResource() {
        return iconResource;
    }

    /**
     * The header is added first, then the three categories, so positions 0–3 match this order. If
     * reading a resource throws, the entries added before the failure are still returned.
     */
    public static ArrayList<DrawerMenu> getAppUserMenu(Context context) {
        ArrayList<DrawerMenu> appUserMenus=new ArrayList<>();
        try {
            appUserMenus.add(new DrawerMenu(TYPE_GAMES, true, context.getResources().getString(R.string.categories), R.drawable.ic_home));
            appUserMenus.add(new DrawerMenu(SPORTS,false,context.getResources().getString(R.string.Sports),R.drawable.ic_sports));
            appUserMenus.add(new DrawerMenu(ACTION,false,context.getResources().getString(R.string.Action),R.drawable.ic_action));
            appUserMenus.add(new DrawerMenu(BUBBLE_SHOOTER,false,context.getResources().getString(R.string.Bubble_Shoot),R.drawable.ic_bub_shoot));
        }catch (Exception e){}
        return appUserMenus;
    }
}
