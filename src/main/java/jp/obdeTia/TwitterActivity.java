/*
 * Runs Twitter OAuth login in its own screen and then opens the tweet dialog. The caller puts the
 * controller in the static pendingState before launching, and onCreate takes it once and clears
 * it. onCreate shows a progress dialog and starts a background thread. startOAuthLogin gets a
 * request token with the configured callback URL and opens the authorization page in a browser.
 * When the callback arrives through onNewIntent, another thread is started for it, and
 * handleOAuthCallback trades the verifier for an access token and saves it. The twitter and
 * requestToken fields link the two steps, so login must run first on the same instance.
 */
package jp.obdeTia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterActivity extends Activity {
	public static GameController pendingState;
	public GameController appState;
	Twitter twitter;
	RequestToken requestToken;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appState = pendingState;
		// Clearing it hands the controller over only once, so a later instance gets null and shows
		// no progress dialog.
		pendingState = null;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setBackgroundColor(Color.rgb(255,255,255));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(mainLayout);

		// The dialog text follows the language flags: Japanese, then Korean, then English.
		if((appState != null)&&(progressDialog == null)){
			progressDialog = new ProgressDialog(this);
			if(GameController.isJapanese){
				progressDialog.setMessage("通信中・・・");
			}else if(GameController.isKorean){
				progressDialog.setMessage("통신중・・・");
			}else{
				progressDialog.setMessage("Now Loading・・・");
			}
			progressDialog.show();
		}

		new Thread(new OAuthStartRunnable(this)).start();
		DebugLog.log("Twitter START");
	}
	
	final void handleOAuthCallback(Uri uri) {
		DebugLog.log("ただいま");

		// Closes without a token when the URI is missing, lacks the verifier parameter, or, while
		// a controller is present, does not start with the configured callback URL.
		if (uri == null || uri.toString().indexOf(GameState.oauthVerifierName) == -1 || (appState != null && !uri.toString().startsWith(appState.config.twitterCallbackUrl))) {
			finish();
		} else {
			DebugLog.log("認証できてる");
			try {
				String oauthVerifier = uri.getQueryParameter(GameState.oauthVerifierName);
				// Needs the requestToken made by startOAuthLogin on this instance, since the
				// verifier is only valid with it.
				AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, oauthVerifier);
				
				// Both token parts go to the private "twitterToken" preferences under the key
				// names held in GameState.
				SharedPreferences.Editor editor = getSharedPreferences("twitterToken",Context.MODE_PRIVATE).edit();
				editor.putString(GameState.credentialTokenOne, accessToken.getToken());
				editor.putString(GameState.credentialTokenTwo,accessToken.getTokenSecret());
				editor.commit();
				
				DebugLog.log("finish");
				if (appState != null) {
					TweetController tweetController = new TweetController(appState);
					// The activity is finished first, and the tweet dialog is then opened through
					// the controller's TweetController.
					finish();
					tweetController.showTweetDialog();
				} else {
					finish();
				}
				
			} catch (TwitterException e) {
				finish();
				
				if (GameController.isJapanese) {
					appState.appHelper.showMessageDialog("エラー","もう一度お試しください");
				} else if (GameController.isKorean) {
					appState.appHelper.showMessageDialog("error","Please  try again");
				} else {
					appState.appHelper.showMessageDialog("error","Please  try again");
				}
				
				Log.e("TwitterException",e.toString());
			}
		}
	}

	protected void startOAuthLogin() { 
		// Sets the OAuth endpoint URLs as JVM system properties before the configuration is built
		// and the client is created.
		System.setProperty("oauth.requestTokenURL","https://twitter.com/oauth/request_token");
		System.setProperty("oauth.accessTokenURL","https://twitter.com/oauth/access_token");
		System.setProperty("oauth.authorizationURL","https://twitter.com/oauth/authorize");
		System.setProperty("oauth.authenticationURL","https://twitter.com/oauth/authenticate");
		
		ConfigurationBuilder cb = new ConfigurationBuilder();
		TwitterFactory twitterFactory = new TwitterFactory(cb.build());
		twitter = twitterFactory.getInstance();
		twitter.setOAuthConsumer(GameState.credentialKeyOne,GameState.credentialKeyTwo);

		DebugLog.log("doOAuth");
		try {
			DebugLog.log("a");
			// The callback URL given here is the prefix that handleOAuthCallback later checks the
			// returning URI against.
			requestToken = twitter.getOAuthRequestToken(appState.config.twitterCallbackUrl);
			DebugLog.log("b");
			String url = requestToken.getAuthorizationURL();
			DebugLog.log("doOAuth",url);
			// Opening the browser covers this activity, so onStop runs and dismisses the progress
			// dialog.
			this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (TwitterException e) {
			DebugLog.log("TwitterException",e);
			if (GameController.isJapanese) {
				appState.appHelper.showMessageDialog("エラー","twitterに接続出来ませんでした");
			} else if (GameController.isKorean) {
				appState.appHelper.showMessageDialog("에러","twitter에 접속하지 못하였습니다");
			} else {
				appState.appHelper.showMessageDialog("error","cannot connect to network,Try again later");
			}
			// The dialog is dismissed and cleared before finishing, so onStop later finds nothing
			// left to dismiss.
			if(progressDialog != null){
				progressDialog.dismiss();
				progressDialog = null;
			}
			finish();
		} 
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		DebugLog.log("Twitter onNewIntent");
		// The callback intent is handled off the main thread because the token exchange goes over
		// the network.
		new Thread(new OAuthCallbackRunnable(this,intent)).start();
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		DebugLog.log("Twitter onStart!");
	}
	
	@Override
	protected void onStop(){
		super.onStop();

		// Dismissing and clearing here keeps the dialog from staying open while another screen is
		// in front.
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		DebugLog.log("Twitter ONSTOP");
	}

}
