/*
 * Receives the outcome of a region lookup: either a RegionInfo or an error message.
 */
package network;

import model.RegionInfo;

public interface RegionCallback {
    void onError(String error);

    void onResult(RegionInfo regionInfo);
}
