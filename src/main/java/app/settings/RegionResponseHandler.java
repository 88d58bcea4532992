/*
 * Parses the region service's JSON answer into a RegionInfo for a RegionCallback.
 * RegionResponseListener and RegionErrorListener forward Volley's success and failure here, and
 * each answer ends in exactly one callback call.
 */
package app.settings;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import model.RegionInfo;

import network.RegionCallback;

import org.json.JSONException;
import org.json.JSONObject;

import util.LocaleUtils;

/** Reads the region service's answer (countryCode, isp) for a RegionCallback. */
public final class RegionResponseHandler {
    private final RegionCallback callback;

    public RegionResponseHandler(RegionCallback callback) {
        this.callback = callback;
    }

    public void onResponse(String response) {
        String country;
        String carrier;
        try {
            JSONObject json = new JSONObject(response);
            country = json.optString("countryCode");
            carrier = json.optString("isp");
        } catch (JSONException e) {
            callback.onError(e.getMessage());
            return;
        }
        // optString gives an empty string for a missing field, so an answer without countryCode is
        // an error, while a missing isp passes on as empty.
        if (TextUtils.isEmpty(country)) {
            callback.onError("no country in the region answer");
            return;
        }
        // The country is lowercased, so "DE" becomes "de"; the carrier keeps its case.
        callback.onResult(new RegionInfo(country.toLowerCase(), carrier, LocaleUtils.currentLocale()));
    }

    public void onError(VolleyError error) {
        callback.onError(String.valueOf(error.getMessage()));
    }
}
