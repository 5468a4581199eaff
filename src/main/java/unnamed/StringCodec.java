/*
 * Provides two string encoders. sha1Hex hashes a string's ISO-8859-1 bytes with SHA-1 and renders
 * the 20-byte digest as 40 lowercase hex characters. gzipCompress returns the GZIP-compressed
 * UTF-8 bytes of a string, or null for null.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

public final class StringCodec {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String sha1Hex(String input) throws UnsupportedEncodingException, NoSuchAlgorithmException {

        int index = 0;
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 encodes each char as one byte, so input.length() equals the byte count; chars
        // outside that set are each replaced by '?'.
        digest.update(input.getBytes("iso-8859-1"), 0, input.length());
        byte[] hash = digest.digest();
        StringBuilder builder = new StringBuilder();

        // each byte becomes two lowercase hex digits, high nibble first
        while (index < hash.length) {

            // The byte is sign-extended to int before >>>, so the & 15 mask is what isolates the
            // high nibble; e.g. byte 0xA7 (-89) gives 10, then 7 from the low nibble.
            int nibble = (hash[index] >>> 4) & 15;
            boolean secondPass = false;
            boolean done;

            // The body runs exactly twice: the first pass loads the low nibble and sets done to
            // false, and the second sets done to true.
            do {
                char digit;
                // Values 0..9 map to '0'+n and 10..15 map to 'a'+(n-10), e.g. 10 becomes 'a' and
                // 15 becomes 'f'.
                if (((0 <= nibble) && (nibble <= 9))) {
                    digit = ((char) (nibble + 48));
                    builder.append(digit);
                } else {
                    digit = ((char) ((nibble - 10) + 97));
                    builder.append(digit);
                }

                nibble = hash[index] & 15;
                done = secondPass;
                secondPass = true;
            }

            while (!done);
            ++index;
        }

        return builder.toString();

    }

    public static byte[] gzipCompress(String input) throws IOException {

        if (input == null) {
            return null;
        }

        // The input length is only an initial capacity hint; the buffer grows as needed.
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(input.length());
        GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream);
        gzipStream.write(input.getBytes(Charset.forName("UTF-8")));
        // finish() writes the remaining compressed data and the GZIP trailer, so toByteArray on
        // the next line sees a complete stream before close.
        gzipStream.finish();
        byte[] compressed = byteStream.toByteArray();
        gzipStream.close();
        byteStream.close();
        return compressed;
    }
}
