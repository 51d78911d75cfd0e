/*
 * Rejects a map entry whose key or value is null, checking the key first, and names the other half
 * of the entry in the message.
 */
package unnamed;

public final class EntryValidator {

    public static void checkEntry(Object key, Object value) {

        if (key == null)
            throw new NullPointerException("null key in entry: null=" + value);

        else if (value == null)
            throw new NullPointerException("null value in entry: " + key + "=null");
    }
}
