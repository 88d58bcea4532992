/*
 * Fetches the backup source with Volley from the address NativeKeys.getE(2) gives, keeps only
 * documents updated after the given time and hands them to a ServerResultListener. A network or
 * parse failure ends in onError; success delivers the list, which may be empty.
 */
package backup;

import android.os.Bundle;

import app.settings.ServerDocument;
import app.settings.ServerResultListener;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import core.AppContextHolder;

import java.util.ArrayList;
import java.util.Iterator;

import keys.NativeKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Loads the server data from the backup source: a JSON array of documents, each with its id and fields. */
public final class BackupLoader {
    public static void load(long lastUpdateTime, ServerResultListener callback) {
        StringRequest request = new StringRequest(NativeKeys.getInstance().getE(2), response -> {
            ArrayList<ServerDocument> documents;
            try {
                documents = parse(response, lastUpdateTime);
            } catch (JSONException e) {
                callback.onError(e.getMessage());
                return;
            }
            callback.onSuccess(documents);
        }, error -> callback.onError(String.valueOf(error.getMessage())));
        request.setShouldCache(false);
        // A new request queue is built on every call from AppContextHolder.context, which must
        // already be set.
        Volley.newRequestQueue(AppContextHolder.context).add(request);
    }

    private static ArrayList<ServerDocument> parse(String response, long lastUpdateTime) throws JSONException {
        String updatedAtField = NativeKeys.getInstance().getD(9);
        JSONArray array = new JSONArray(response);
        ArrayList<ServerDocument> documents = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            // Objects updated at or before lastUpdateTime are skipped: with lastUpdateTime 100, an
            // update field of 100 is dropped and 101 kept. A missing field makes getInt throw,
            // failing the whole load.
            if (object.getInt(updatedAtField) <= lastUpdateTime) {
                continue;
            }
            ServerDocument document = new ServerDocument();
            document.id = object.getString("id");
            document.useExtras = true;
            document.extras = new Bundle();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                // Integers stay ints so EncryptedPayload can read the key index with getInt; every
                // other value, such as a long, boolean or nested JSON, is stored as its string
                // form.
                if (value instanceof Integer) {
                    document.extras.putInt(key, (Integer) value);
                } else {
                    document.extras.putString(key, String.valueOf(value));
                }
            }
            documents.add(document);
        }
        return documents;
    }
}
