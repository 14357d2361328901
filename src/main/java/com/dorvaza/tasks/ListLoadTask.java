package com.dorvaza.tasks;

import android.os.AsyncTask;

import com.dorvaza.utils.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests a list on a background thread. success is "1" when the server answered, auth "-1" when
 * it refused the app; the subclass reports them on the main thread.
 */
abstract class ListLoadTask<T> extends AsyncTask<Void, Void, Void> {

    final Request request;
    final ArrayList<T> items = new ArrayList<>();
    String success = "0", auth = "", message = "";

    ListLoadTask(Request request) {
        this.request = request;
    }

    /**
     * The item that o describes, stored where the offline screens read it back.
     */
    abstract T read(JSONObject o);

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            JSONObject json = fetch(request);
            auth = json.optString("auth");
            message = json.optString("message");
            JSONArray array = json.getJSONArray("items");
            for (int i = 0; i < array.length(); i++) {
                items.add(read(array.getJSONObject(i)));
            }
            success = json.optString("success");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static JSONObject fetch(Request request) throws Exception {
        try (Response response = ApiClient.HTTP.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
