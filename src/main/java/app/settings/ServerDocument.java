/*
 * Holds one document from either source; useExtras tells readers such as EncryptedPayload whether
 * extras or data holds its fields.
 */
package app.settings;

import android.os.Bundle;

import java.util.Map;

/** One server-data document: Firestore's fields in data, or the backup source's in extras. */
public final class ServerDocument {
    public String id;
    public Map<String, Object> data;
    public Bundle extras;
    public boolean useExtras;
}
