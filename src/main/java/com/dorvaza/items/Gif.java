/*
 * Holds a GIF's id, title, image name, views and rate, all as strings.
 */
package com.dorvaza.items;

import org.json.JSONObject;

/**
 * One GIF as the server sends it and the database stores it.
 */
public class Gif {

    private String id, title, imageName, views, rate;

    public Gif(String id, String title, String imageName, String views, String rate) {
        this.id = id;
        this.title = title;
        this.imageName = imageName;
        this.views = views;
        this.rate = rate;
    }

    /**
     * Maps the "id", "title", "image", "views" and "rate" keys; optString gives an empty string
     * for a missing key, so a partial object still builds a Gif.
     */
    public static Gif fromJson(JSONObject o) {
        return new Gif(o.optString("id"), o.optString("title"), o.optString("image"),
                o.optString("views"), o.optString("rate"));
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageName() {
        return imageName;
    }

    public String getViews() {
        return views;
    }

    public String getRate() {
        return rate;
    }
}
