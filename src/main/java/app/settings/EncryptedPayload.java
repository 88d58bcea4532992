/*
 * Reads a key index and encrypted content from a ServerDocument, taking both field names from
 * NativeKeys and reading from the Bundle or the map as the document's useExtras flag says.
 */
package app.settings;

import keys.NativeKeys;

/** The key index and encrypted content of a server-data document. */
public final class EncryptedPayload {
    public final int keyIndex;
    public final String content;

    public EncryptedPayload(ServerDocument document) {
        String keyField = NativeKeys.getInstance().getD(2);
        String contentField = NativeKeys.getInstance().getD(1);
        if (document.useExtras) {
            keyIndex = document.extras.getInt(keyField);
            content = document.extras.getString(contentField);
        } else {
            // Unlike Bundle.getInt, which gives 0 for a missing key, a missing key field here
            // throws a NullPointerException.
            keyIndex = ((Number) document.data.get(keyField)).intValue();
            content = (String) document.data.get(contentField);
        }
    }
}
