/*
 * Holds a wallpaper's eight fields as unparsed strings; HomeLoader builds them through fromJson,
 * and WallpaperAdapter reads the id, title and image name.
 */
package com.dorvaza.items;

import org.json.JSONObject;

/**
 * One wallpaper as the server sends it and the database stores it.
 */
public class Wallpaper {

    /**
     * Number-like values such as views and rate stay strings, so any arithmetic must parse them
     * first.
     */
    private String id, catId, title, imageName, type, color, views, rate;

    public Wallpaper(String id, String catId, String title, String imageName, String type,
                     String color, String views, String rate) {
        this.id = id;
        this.catId = catId;
        this.title = title;
        this.imageName = imageName;
        this.type = type;
        this.color = color;
        this.views = views;
        this.rate = rate;
    }

    /**
     * The JSON key "cat_id" feeds catId and "image" feeds imageName; a missing key yields an empty
     * string rather than an exception.
     */
    public static Wallpaper fromJson(JSONObject o) {
        return new Wallpaper(o.optString("id"), o.optString("cat_id"), o.optString("title"),
                o.optString("image"), o.optString("type"), o.optString("color"),
                o.optString("views"), o.optString("rate"));
    }

    public String getId() {
        return id;
    }

    public String getCatId() {
        return catId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageName() {
        return imageName;
    }

    public String getType() {
        return type;
    }

    public String getColor() {
        return color;
    }

    public String getViews() {
        return views;
    }

    public String getRate() {
        return rate;
    }
}
