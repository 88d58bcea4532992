/*
 * Adapts Volley's string-response callback to RegionResponseHandler.onResponse, which parses the
 * body and calls the RegionCallback.
 */
package network;

import app.settings.RegionResponseHandler;

import com.android.volley.Response;

public final class RegionResponseListener implements Response.Listener<String> {
    private final RegionResponseHandler handler;

    public RegionResponseListener(RegionResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        handler.onResponse(response);
    }
}
