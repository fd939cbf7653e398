// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.a.a.b.a.a.model;

public class ApiUrls {
    /** Query parameters added to every creative request (none). */
    public static String defaultParams = "";
}
