/*
 * Posts tweets through twitter4j. showTweetDialog puts a TweetDialogRunnable on the UI thread, and
 * that dialog's OK button calls postTweet. postTweet reads the saved access token from the
 * "twitterToken" preferences and builds a client with the app's consumer key pair. On a new thread
 * it then sends either a plain status or a status with a PNG named by lastMessage attached. Each
 * outcome is reported through showResult, and each success also sends two analytics events.
 */
package jp.obdeTia;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

class TweetController {
    GameController activity;

    public TweetController(GameController g) {
        activity = g;
    }

    /**
     * Shows a localized success or failure message at half the screen height scaled by the view
     * transform; postTweet calls this from its background thread.
     */
    private void showResult(boolean success) {
        String msg;
        if (success) {
            msg =
                    GameController.isJapanese ? "tweetに成功しました" :
                            GameController.isKorean ? "tweet success" : "tweet success";
        } else {
            msg = GameController.isJapanese ? "tweetに失敗しました。時間を空けてもう一度お試しください" :
                    GameController.isKorean ? "tweet에 실패했습니다...나중에 다시 시도하십시오" : "tweet failed.Please try again later";
        }
        activity.appHelper.postMessage(msg, 1, 0, 0, (int) (GameController.screenHeight / 2 * activity.viewTransform.scale));
    }

    // 保存されたトークンが存在するかチェック
    public static boolean hasSavedToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("twitterToken", Activity.MODE_PRIVATE);
        String token = sharedPreferences.getString(GameState.credentialTokenOne, null);
        String tokenSecret = sharedPreferences.getString(GameState.credentialTokenTwo, null);
        // True only when both the token and the token secret are non-empty strings.
        return token != null && token.length() > 0 && tokenSecret.length() > 0;
    }


    public void showTweetDialog() {
        DebugLog.log("createTexstBox");
        // The dialog has to be built on the UI thread, so it is passed to runOnUiThread and not
        // built here.
        activity.activity.runOnUiThread(new TweetDialogRunnable(this));
    }

    public void postTweet(String str) {
        // All network work happens in this Runnable, which the thread started at the end of
        // postTweet executes, so results reach the user only through showResult.
        Runnable account = new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = activity.activity.getSharedPreferences("twitterToken", Activity.MODE_PRIVATE);
                String token = sharedPreferences.getString(GameState.credentialTokenOne, null);
                String tokenSecret = sharedPreferences.getString(GameState.credentialTokenTwo, null);
                // These are the same preference keys that hasSavedToken checks.
                AccessToken accessToken = new AccessToken(token, tokenSecret);


                // An empty ConfigurationBuilder gives default settings, and the consumer pair and
                // the saved access token are then set on the client directly.
                ConfigurationBuilder cb = new ConfigurationBuilder();
                Twitter twitter = new TwitterFactory(cb.build()).getInstance();
                twitter.setOAuthConsumer(GameState.credentialKeyOne, GameState.credentialKeyTwo);
                twitter.setOAuthAccessToken(accessToken);

                // no saved image name: plain text tweet, otherwise tweet with the saved card image
                if (activity.lastMessage.equals("")) {
                    activity.engine.hasOption("twitter",-1);
                    try {
                        twitter.updateStatus(str);
                        showResult(true);
                        GameController.sendEventWithLabel(activity.activity, activity.config.themeName, "system", "social", "twitter");
                        // A success sends one event to the theme's tracker and one to a fixed
                        // tracker id, labelled with the title prefixed by "[a]".
                        GameController.sendEventWithLabel(activity.activity, "UA-00000000-0", "social", "[a]" + activity.config.titleText, "twitter");
                    } catch (TwitterException e) {
                        DebugLog.log("TwitterException", e.toString());
                        showResult(false);
                    }
                } else {
                    StatusUpdate status = new StatusUpdate(str);
                    // The image path is the app's files directory plus lastMessage plus ".png";
                    // for example, lastMessage "abc2x" gives "<filesDir>/abc2x.png".
                    status.setMedia(new File(activity.activity.getFilesDir() + "/" + activity.lastMessage + ".png"));

                    // The option number is the character at index 3 of lastMessage parsed as an
                    // int, so "abc2x" gives 2; a non-digit there or a shorter name throws on the
                    // posting thread.
                    if(activity.engine.hasOption("twitterImage",Integer.parseInt(activity.lastMessage.substring(3,4)))){
                        // Runs only when hasOption reports true, and before the post is sent.
                        activity.rankView.update();
                    }
                    try {
                        twitter.updateStatus(status);
                        showResult(true);
                        // Card posts report the label "twitter_card" instead of "twitter", so the
                        // two kinds of post can be told apart.
                        GameController.sendEventWithLabel(activity.activity, activity.config.themeName, "system", "social", "twitter_card");
                        GameController.sendEventWithLabel(activity.activity, "UA-00000000-0", "social", "[a]" + activity.config.titleText, "twitter_card");
                    } catch (TwitterException e) {
                        DebugLog.log("TwitterException", e.toString());
                        showResult(false);
                    }
                }
            }
        };

        new Thread(account).start();
    }
}
