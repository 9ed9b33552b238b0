package app.json;

import com.google.gson.Gson;

/**
 * Turns a JSON reply into the app's model classes (field names as the models' Gson annotations or
 * field names give them).
 */
public class JsonParser {

    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
