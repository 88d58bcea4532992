/*
 * Adapts Volley's error callback to RegionResponseHandler.onError, so a failed region request
 * reaches the same RegionCallback as a parsed answer.
 */
package network;

import app.settings.RegionResponseHandler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RegionErrorListener implements Response.ErrorListener {
    private final RegionResponseHandler handler;

    public RegionErrorListener(RegionResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handler.onError(error);
    }
}
