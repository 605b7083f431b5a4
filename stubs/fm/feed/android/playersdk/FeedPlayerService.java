// Stand-in for the Feed.fm player SDK (not served): initialize() keeps the credentials; no music
// service is reached.
package fm.feed.android.playersdk;

import android.content.Context;

public class FeedPlayerService {
    private static String token;
    private static String secret;

    public static void initialize(Context context, String token, String secret) {
        FeedPlayerService.token = token;
        FeedPlayerService.secret = secret;
    }
}
