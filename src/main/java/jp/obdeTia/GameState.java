/*
 * Holds the game's settings and runtime values as public mutable fields, each with a default from
 * its initialiser, so other classes read and write them directly with no accessors or checks. The
 * debug flag and the credential strings are static and shared by every instance. All other fields
 * belong to each instance: many strings named after ad services, display texts, state flags,
 * screen sizes and ranking data.
 */
package jp.obdeTia;

/**
 * ゲーム全体の状態情報をまとめたクラス
 **/
public class GameState
{
	/**
	 * Static, so the same value is seen through every instance and without any instance.
	 */
	public static boolean debugMode = false;
	/**
	 * These five strings are static too, so an assignment made through any reference replaces the
	 * value for every reader.
	 */
	public static String credentialKeyOne = "CONSUMER_KEY_PLACEHOLDER";
	public static String credentialKeyTwo = "CONSUMER_SECRET_PLACEHOLDER";
	public static String oauthVerifierName = "oauth_verifier";
	public static String credentialTokenOne = "ACCESS_TOKEN_PLACEHOLDER";
	public static String credentialTokenTwo = "ACCESS_TOKEN_SECRET_PLACEHOLDER";
	public int frameRate = 30;
	public int levelNumber = 1;
	/**
	 * selectedIndex and lastIndex start at -1, which is not a valid array index; the other ints
	 * start at 0 or 1.
	 */
	public int selectedIndex = -1;
	public int lastIndex = -1;
	public String titleText = "";
	public String titleTextEn = "";
	public String scoreUnit = "";
	public String scoreUnitEn = "";
	public int scoreValue = 0;
	public int cardTitleWidth = 0;
	public int coinCount = 0;
	public String twitterCallbackUrl = "";
	public String appName = "";
	public String defaultAppName = "";
	public int speedLevel = 1;
	public int stageLevel = 1;
	/**
	 * The banner's y when the ranking closes; -1 means not set, and the banner's vertical
	 * alignment is restored instead.
	 */
	public float rankingBannerY = -1;
	public String profileText = "";
	public String avatarUrl = "";
	public int rankValue = 0;
	public String nendApiKey = "";
	public int lifeCount = 0;
	public String playerName = "";
	public String imobilePublisherId = "";
	public String imobileMediaId = "";
	public String imobileBannerSpotId = "";
	public String imobileWallSpotId = "";
	public String imobileCutinSpotId = "";
	public String imobileIconSpotId = "";
	public String nendApiKey250 = "";
	/**
	 * Fixed at four entries and adfurikunKeys250 at six; callers indexing past these lengths get an
	 * ArrayIndexOutOfBoundsException.
	 */
	public String[] adfurikunBannerKeys = {"", "", "", ""};
	public String adfurikunIntersKey = "";
	public String adfurikunWallKey = "";
	public String adfurikunMovieKey = "";
	public String noticeText = "";

	public String[] adfurikunKeys250 = {"", "", "", "", "", ""};
	public String adfurikunAppKey = "";
	public String directTapAppId = "";
	public String weatherText = "";
	public String locationText = "";
	public String categoryText = "";
	public String tagText = "";
	public String scheduleText = "";
	public String remarkText = "";
	public String chartboostAppId = "";
	public String chartboostAppSignature = "";
	public String tapjoySdkKey = "";
	public boolean isEnabled = false;
	public boolean isVisible = false;
	public boolean isLoaded = false;
	public boolean isPaused = false;
	public boolean isFinished = false;
	public boolean isLocked = false;
	public String storeAppId = "";
	public String filePath = "";
	public String folderPath = "";
	public String iconName = "";
	public String soundName = "";
	public String imageName = "";
	public String fontName = "";
	/**
	 * rankingModeOrder and textRows have no initialiser and the constructor leaves them null, so
	 * they must be assigned before they are indexed or their length is read.
	 */
	public int[] rankingModeOrder;
	public String[][] textRows;
	public boolean isSelected = false;
	public String themeName = "";

	public int baseWidth = 0;
	public int baseHeight = 0;
	public int cacheSlotA = 0;
	public int cacheSlotB = 0;
	public int cacheSlotC = 0;
	public int rankingCount = 0;
	public int bannerX = 0;
	public int bannerY = 0;
	public boolean forceBundledFont = false;
	public int cardTitleWidthEn = 0;
	public int nendId = 0;
	public int nendId250 = 0;
	public String adMobUnitId = "";
	public String adMobInterstitialId = "";
	public String astKey = "";
	public boolean ownBannerDisabled = false;
	public String billingKey = "";

	/**
	 * Does nothing; every default comes from the field initialisers, which run before this body.
	 */
	public GameState()
	{

	}

}
