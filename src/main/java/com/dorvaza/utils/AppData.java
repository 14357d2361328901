package com.dorvaza.utils;

import com.dorvaza.items.Gif;
import com.dorvaza.items.Slide;
import com.dorvaza.items.Wallpaper;

import java.util.ArrayList;

/**
 * State shared between screens. The flags and colours are read from the app's settings by
 * MainActivity at start.
 */
public class AppData {
    public static ArrayList<Wallpaper> wallpaperDetails = new ArrayList<>();
    public static ArrayList<Gif> gifList = new ArrayList<>();
    public static ArrayList<Slide> slides = new ArrayList<>();
    public static ArrayList<String> colorList = new ArrayList<>();
    public static String searchQuery = "";
    public static boolean reloadHome, portraitEnabled, landscapeEnabled, squareEnabled, showColors,
            isGifEnabled;
}
