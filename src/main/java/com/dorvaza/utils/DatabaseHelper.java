/*
 * Keeps wallpapers, categories and GIFs in SQLite so screens can show lists without a network and
 * can keep favourites and recently opened items. All access goes through one writable connection
 * that opens on first use. Adding tags rows with a list name, clearing deletes rows by list name,
 * and readers rebuild item objects from cursor columns by position. Insertion order, held in
 * rowid, serves as the default list order.
 */
package com.dorvaza.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvaza.items.Category;
import com.dorvaza.items.Gif;
import com.dorvaza.items.Wallpaper;

import java.util.ArrayList;

/**
 * Local store for offline reading, favourites and recent wallpapers. A wallpaper row belongs to
 * one list: "featured", "latest", "catlist", "fav" or "recent"; a GIF row to "gif" or "fav".
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Opened by database() on first use and kept for the helper's whole life.
     */
    private SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, "wallpapers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE (list, id) ON CONFLICT REPLACE deletes the old row and inserts a new one with a
        // fresh rowid. Re-adding a wallpaper therefore keeps one copy per list and moves it to the
        // end of rowid order, while the same id may sit in several lists. Column order matters,
        // because readers fetch columns by index.
        db.execSQL("CREATE TABLE wallpaper (list TEXT, id TEXT, cat_id TEXT, title TEXT, image TEXT,"
                + " type TEXT, color TEXT, views INTEGER, rate REAL, UNIQUE (list, id) ON CONFLICT REPLACE)");
        // Categories have no list column; inserting an id that already exists replaces that row
        // and moves it to the end.
        db.execSQL("CREATE TABLE category (id TEXT PRIMARY KEY ON CONFLICT REPLACE, name TEXT, image TEXT)");
        db.execSQL("CREATE TABLE gif (list TEXT, id TEXT, title TEXT, image TEXT, views INTEGER,"
                + " rate REAL, UNIQUE (list, id) ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void openDatabase() {
        database();
    }

    private SQLiteDatabase database() {
        if (db == null) {
            db = getWritableDatabase();
        }
        return db;
    }

    /**
     * Wallpapers of listName in stored order, or by views or rate when sort is "views" or
     * "rate"; an empty orientation or color matches all.
     */
    public ArrayList<Wallpaper> getWallpapers(String listName, String sort, String orientation, String color) {
        // Any sort value other than "views" or "rate", including "", keeps insertion order.
        String order = sort.equals("views") ? "views DESC" : sort.equals("rate") ? "rate DESC" : "rowid";
        return queryWallpapers("list = ?", new String[]{listName}, orientation, color, order, null);
    }

    public ArrayList<Wallpaper> getCategoryWallpapers(String cid, String orientation, String color) {
        return queryWallpapers("list = 'catlist' AND cat_id = ?", new String[]{cid}, orientation, color, "rowid", null);
    }

    /**
     * The wallpapers opened most recently first, at most limit of them.
     */
    public ArrayList<Wallpaper> getRecentWallpapers(String orientation, String color, String limit) {
        // rowid DESC puts the latest insert first. limit is passed to SQLite's LIMIT as a string,
        // and null returns every row.
        return queryWallpapers("list = 'recent'", new String[]{}, orientation, color, "rowid DESC", limit);
    }

    private ArrayList<Wallpaper> queryWallpapers(String where, String[] args, String orientation,
                                                 String color, String order, String limit) {
        // Each filter needs its value twice, once for the empty test and once for the match. For
        // example, orientation "" makes "? = '' OR type = ?" true for every row, while "Portrait"
        // keeps only rows whose type is "Portrait". These values follow the where clause's own
        // arguments, in placeholder order.
        ArrayList<String> params = new ArrayList<>(java.util.Arrays.asList(args));
        params.add(orientation);
        params.add(orientation);
        params.add(color);
        params.add(color);
        Cursor c = database().query("wallpaper", null,
                where + " AND (? = '' OR type = ?) AND (? = '' OR color = ?)",
                params.toArray(new String[0]), null, null, order, limit);
        ArrayList<Wallpaper> list = new ArrayList<>();
        while (c.moveToNext()) {
            // Column 0 holds the list name and is skipped; indexes 1 to 8 follow the table's
            // column order, and views and rate are read back as strings.
            list.add(new Wallpaper(c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                    c.getString(5), c.getString(6), c.getString(7), c.getString(8)));
        }
        c.close();
        return list;
    }

    /**
     * Stores w in listName; a wallpaper already in that list moves to its end.
     */
    public void addWallpaper(Wallpaper w, String listName) {
        ContentValues v = new ContentValues();
        v.put("list", listName);
        v.put("id", w.getId());
        v.put("cat_id", w.getCatId());
        v.put("title", w.getTitle());
        v.put("image", w.getImageName());
        v.put("type", w.getType());
        v.put("color", w.getColor());
        v.put("views", w.getViews());
        v.put("rate", w.getRate());
        database().insert("wallpaper", null, v);
    }

    public void clearWallpapers(String listName) {
        database().delete("wallpaper", "list = ?", new String[]{listName});
    }

    public void clearCategoryWallpapers(String listName, String cid) {
        database().delete("wallpaper", "list = ? AND cat_id = ?", new String[]{listName, cid});
    }

    /**
     * True when the id is in the "fav" list of the wallpaper table, whatever other lists also hold
     * it.
     */
    public boolean isFavourite(String id) {
        return countFavourites("wallpaper", id) > 0;
    }

    public void addFavourite(Wallpaper w) {
        addWallpaper(w, "fav");
    }

    /**
     * Only the "fav" row is removed; the same wallpaper stays in its recent or other lists.
     */
    public void removeFavourite(String id) {
        database().delete("wallpaper", "list = 'fav' AND id = ?", new String[]{id});
    }

    /**
     * table must be "wallpaper" or "gif", since both have the list and id columns this count
     * relies on.
     */
    private long countFavourites(String table, String id) {
        return android.database.DatabaseUtils.queryNumEntries(database(), table,
                "list = 'fav' AND id = ?", new String[]{id});
    }

    public void addCategory(Category category) {
        ContentValues v = new ContentValues();
        v.put("id", category.getId());
        v.put("name", category.getName());
        v.put("image", category.getImageName());
        database().insert("category", null, v);
    }

    public ArrayList<Category> getCategories() {
        // Categories come back in insertion order, with columns 0 to 2 being id, name and image.
        Cursor c = database().query("category", null, null, null, null, null, "rowid");
        ArrayList<Category> list = new ArrayList<>();
        while (c.moveToNext()) {
            list.add(new Category(c.getString(0), c.getString(1), c.getString(2)));
        }
        c.close();
        return list;
    }

    /**
     * A GIF that is already in listName is replaced and moves to the end of that list.
     */
    public void addGif(Gif gif, String listName) {
        ContentValues v = new ContentValues();
        v.put("list", listName);
        v.put("id", gif.getId());
        v.put("title", gif.getTitle());
        v.put("image", gif.getImageName());
        v.put("views", gif.getViews());
        v.put("rate", gif.getRate());
        database().insert("gif", null, v);
    }

    public ArrayList<Gif> getGifs() {
        return queryGifs("gif");
    }

    public ArrayList<Gif> getFavouriteGifs() {
        return queryGifs("fav");
    }

    public boolean isFavouriteGif(String id) {
        return countFavourites("gif", id) > 0;
    }

    public void removeFavouriteGif(String id) {
        database().delete("gif", "list = 'fav' AND id = ?", new String[]{id});
    }

    private ArrayList<Gif> queryGifs(String listName) {
        // Column 0 (list) is skipped; columns 1 to 5 are id, title, image, views and rate.
        Cursor c = database().query("gif", null, "list = ?", new String[]{listName}, null, null, "rowid");
        ArrayList<Gif> list = new ArrayList<>();
        while (c.moveToNext()) {
            list.add(new Gif(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
        }
        c.close();
        return list;
    }
}
