/*
 * Writer that gathers characters into a line buffer and empties that buffer at each newline, on
 * flush and on close. The newline character itself is never stored. The tag is fixed at
 * construction.
 */
package unnamed;

import java.io.Writer;

public final class LogWriter extends Writer {

    private final String tag;
    /**
     * Starts with room for 128 characters and grows as needed.
     */
    private StringBuilder buffer;

    public LogWriter(String tag) {
        buffer = new StringBuilder(128);
        this.tag = tag;
    }

    @Override
    public final void flush() {
        flushLine();
    }

    @Override
    public final void close() {
        flushLine();
    }

    @Override
    public final void write(char[] chars, int offset, int length) {

        // Reads only chars[offset] through chars[offset + length - 1]. For example, writing
        // "ab\ncd" empties the buffer at the newline and leaves "cd" in it.
        for (int i = 0; i < length; i++) {
            char c = chars[offset + i];

            if (c != '\n') {
                buffer.append(c);
            } else {
                flushLine();
            }
        }
    }

    private void flushLine() {
        // The length check skips the delete when the buffer is already empty.
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
    }
}
