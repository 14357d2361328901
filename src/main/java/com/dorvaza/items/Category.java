/*
 * Plain holder for a category's id, name and image name; fromJson reads them from the "id", "name"
 * and "image" keys, giving an empty string where a key is missing.
 */
package com.dorvaza.items;

import org.json.JSONObject;

public class Category {

    private String id, name, imageName;

    public Category(String id, String name, String imageName) {
        this.id = id;
        this.name = name;
        this.imageName = imageName;
    }

    public static Category fromJson(JSONObject o) {
        return new Category(o.optString("id"), o.optString("name"), o.optString("image"));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageName() {
        return imageName;
    }
}
