// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.adsdk.lib.common.helper;

import java.net.URLDecoder;
import java.security.MessageDigest;

public class StringUtil {

    /** Trims surrounding white space (XML text nodes carry line breaks and indents). */
    public static String clean(String s) {
        return s == null ? null : s.trim();
    }

    /** URL-decodes the text as UTF-8; text that does not decode is returned as it is. */
    public static String decode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String digest(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Replaces every occurrence of target in s. */
    public static String replace(String s, String target, String replacement) {
        return s == null ? null : s.replace(target, replacement);
    }
}
