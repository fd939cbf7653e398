package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.GameState;

/**
 * Builds the game's GameState (GameController.config). The brand strings and the analytics
 * keys keep their empty defaults; the ad ids are the stand-ins' test ids.
 */
public class AppConfigBuilder{

    /**
     * Fields not set here keep GameState's defaults.
     */
    static GameState build(){
        GameState c =new GameState();
        // Landscape, 480x320 units.
        c.baseWidth =480;
        c.baseHeight =320;
        // Save-file scramble keys: digit shift and XOR key (both -1 would disable number files).
        c.selectedIndex =3;
        c.lastIndex =12345;
        // Three ranking modes, stepped through in plain order.
        c.rankingCount =3;
        // Mode i comes i-th; the three entries match rankingCount.
        c.rankingModeOrder =new int[]{0, 1, 2};
        // Row 0 Japanese, row 1 English; column i titles ranking mode i: stage mode, then modes 1
        // and 2, the best and total scores GameScreen.refreshUi stores.
        c.textRows =new String[][]{
                {"ステージモード", "ベストスコア", "トータルスコア"},
                {"Stage mode", "Best score", "Total score"}};
        // The same text names the push alarm in GameScreen.initScene.
        c.appName ="starVanisher";
        // Banner centred at the bottom.
        c.bannerX =1;
        c.bannerY =1;
        c.titleText ="Star Vanisher";
        // The OAuth callback that TwitterActivity receives (the manifest filters its scheme).
        c.twitterCallbackUrl ="starvanisher://twitter";
        // Ad ids: plain test ids of the ad SDK stand-ins (stubs/); an empty id turns that network off.
        c.adMobUnitId ="test-admob-banner";
        c.adMobInterstitialId ="test-admob-interstitial";
        c.nendApiKey ="test-nend-key";
        c.nendId =1;
        c.imobilePublisherId ="test-imobile-pid";
        c.imobileMediaId ="test-imobile-mid";
        c.imobileBannerSpotId ="test-imobile-banner";
        c.imobileIconSpotId ="test-imobile-icon";
        c.imobileWallSpotId ="test-imobile-wall";
        c.imobileCutinSpotId ="test-imobile-cutin";
        c.adfurikunBannerKeys =new String[]{"test-adfuri-banner1", "test-adfuri-banner2", "test-adfuri-banner3", "test-adfuri-banner4"};
        c.adfurikunIntersKey ="test-adfuri-inters";
        c.adfurikunWallKey ="test-adfuri-wall";
        c.adfurikunMovieKey ="test-adfuri-movie";
        c.directTapAppId ="test-directtap";
        c.chartboostAppId ="test-chartboost-id";
        c.chartboostAppSignature ="test-chartboost-sig";
        c.tapjoySdkKey ="test-tapjoy-key";
        c.astKey ="test-asta";
        return c;
    }
}
