/*
 * Auth request built from device identifiers; the constructor stores the four raw values plus a
 * digest of all of them from StringCodec.sha1Hex.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public final class DeviceIdentity implements AuthRequest {
    private String uuId;
    private String hsh;
    private String imei;
    private String imsi;
    private String andId;

    public DeviceIdentity(String uuId, String andId, String imei, String imsi)
    throws UnsupportedEncodingException, NoSuchAlgorithmException{
        this.uuId = uuId;
        // The input is a fixed prefix, then andId, imei, imsi and uuId joined by '-'; string
        // concatenation turns a null part into the text null.
        this.hsh = StringCodec.sha1Hex("HASH_SALT_PLACEHOLDER-" + andId + '-' + imei + '-' + imsi + '-' + this.uuId);
        this.imei = imei;
        this.imsi = imsi;
        this.andId = andId;
    }
}
