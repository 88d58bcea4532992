/*
 * Receives either the loaded ServerDocuments or an error message from a server-data load.
 */
package app.settings;

import java.util.ArrayList;

public interface ServerResultListener {
    void onSuccess(ArrayList<ServerDocument> documents);

    void onError(String error);
}
