package unnamed;

import java.io.IOException;

/**
 * Receives the fields of a message as they are written out.
 */
public interface FieldWriter {
    /**
     * Writes one 64-bit integer under the given field number.
     */
    void writeInt64(int fieldNumber, long value) throws IOException;
}
