package selvevik.app.KonohoshiwokesuSP;

import jp.obdeTia.GameState;

/**
 * Builds the game's GameState (GameController.config). The brand strings and every ad and
 * analytics key keep their empty defaults.
 */
public class AppConfigBuilder{

    static GameState build(){
        GameState c =new GameState();
        // Landscape, 480x320 units.
        c.primaryCount =480;
        c.secondaryCount =320;
        // Save-file scramble keys: digit shift and XOR key (both -1 would disable number files).
        c.selectedIndex =3;
        c.lastIndex =12345;
        // Three ranking modes, stepped through in plain order.
        c.rankingCount =3;
        c.rowHeights =new int[]{0, 1, 2};
        c.textRows =new String[][]{
                {"ステージモード", "ベストスコア", "トータルスコア"},
                {"Stage mode", "Best score", "Total score"}};
        c.mailAddress ="starVanisher";
        // Banner centred at the bottom.
        c.bannerX =1;
        c.bannerY =1;
        c.titleText ="Star Vanisher";
        // The OAuth callback that TwitterActivity receives (the manifest filters its scheme).
        c.nameText ="starvanisher://twitter";
        return c;
    }
}
