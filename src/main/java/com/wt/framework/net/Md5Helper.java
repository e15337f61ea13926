/*
 * Returns the MD5 digest of a string as lowercase hexadecimal, two characters per digest byte, 32
 * characters in all.
 */
package com.wt.framework.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Helper {

    public static String md5Encode(String str) {
        MessageDigest md;
        String ret = null;
        byte[] byteDigest = null;
        try {
            md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently under different charsets.
            md.update(str.getBytes());
            byteDigest = md.digest();
        } catch (NoSuchAlgorithmException e) {

        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteDigest.length; i++) {
            // Bytes below 0x10 get a leading zero: 0x0a would otherwise print as a, not 0a.
            if ((0xff & byteDigest[i]) < 0x10) {
                sb.append("0" + Integer.toHexString((0xFF & byteDigest[i])));
            } else {
                sb.append(Integer.toHexString(0xFF & byteDigest[i]));
            }
        }
        ret = sb.toString();
        return ret;
    }
}
