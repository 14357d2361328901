package com.dorvaza.items;

import org.json.JSONObject;

/**
 * A home slide: the server's newest wallpapers, kept in AppData.slides.
 */
public class Slide {

    private String id, title, imageName;

    public Slide(JSONObject o) {
        id = o.optString("id");
        title = o.optString("title");
        imageName = o.optString("image");
    }
}
