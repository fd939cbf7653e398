/*
 * Runs the ranking screen and the rank-card award. attach wires in the shared services and sizes
 * the per-mode arrays. openRanking starts or reuses a ranking fetch and puts the renderer into
 * ranking mode. drawRanking then runs each frame, posting UI-thread tasks that build the Android
 * list and ad views. A back press leads to leaveRanking, which queues setCardData. The next update
 * passes that data to claimRank, which turns rank and total into a card level, stores it, renders
 * the card bitmap and starts the award animation. update and draw, both gated by dirty, then
 * animate and draw the cards, their buttons and effects, using touch positions stored by onTouch.
 */
package jp.obdeTia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.OutputStream;

public class RankView
{
    /**
     * Container for the back button, created in buildAds and removed and nulled in clearAds.
     */
    private FrameLayout backLayout;
    private ImageView adBack;
    ImageView adBack2;
    /**
     * The two mode-arrow containers. buildAds adds the arrow image first and the ad_pr image
     * second, and updateAdButtons relies on that order when it sets alpha through getChildAt(0)
     * and getChildAt(1).
     */
    private FrameLayout[] adButtons;
    BaseAdapter listAdapter;
    /**
     * One FrameLayout per ranking mode, holding that mode's ListView; buildRankList creates it on
     * first use and clearAds removes it.
     */
    FrameLayout[] modeLayouts;
    SoundManager sounds;
    /**
     * Row positions in a mode's list where ad rows go. buildRankList overwrites the last element
     * for each mode with extraCounts plus the array length.
     */
    private int[] slotIndices;
    /**
     * Banner ids for the ad rows, filled by buildRankList as 100 plus the slot number and deleted
     * by id in clearAds.
     */
    int[] slotIds;
    private boolean fromGame;
    int reserved;
    /**
     * Offset added to the current mode's position in rankingModeOrder when drawRanking applies a
     * pending move.
     */
    int moveStep;
    /**
     * When 1, the next drawRanking frame applies moveStep once and then sets this back to 0.
     */
    int pendingMove;
    /**
     * Set by setCardData and consumed by the next update, which calls claimRank once and then
     * clears it.
     */
    boolean pendingRank;
    /**
     * Sound id played on a successful claim; -1 means loadCardSound has not been called and no
     * sound is played.
     */
    int cardSoundId;
    public boolean imageSharing;
    /**
     * Per-mode current scores; openRanking forces a fresh fetch when one differs from the matching
     * prevScores entry.
     */
    public long[] scores;
    public long[] prevScores;
    /**
     * Time in milliseconds of the last openRanking call, compared against the current time to
     * decide whether fetched data may be reused.
     */
    private long lastRankTime;
    int[] rankTotals;
    /**
     * One card texture per ranking mode, null while that mode has no card.
     */
    public Texture[] cardTextures;
    public int frameCount;
    /**
     * Scratch buffer for one quad as four x,y pairs: (left,top), (left,bottom), (right,bottom),
     * (right,top). Every rotated draw refills it before calling rotatePoints.
     */
    float[] quadVerts;
    /**
     * Effect texture loaded from r000, used for sparks, glow layers and particles. claimRank loads
     * it lazily and closeCard deletes it.
     */
    Texture cardTexture;
    /**
     * Per card: small-card centre x, centre y and rotation in degrees, written by setCardPosition.
     */
    float[][] cardPositions;
    /**
     * Card level 0 to 6 per mode, higher being a better percentile band; -1 means no card.
     */
    public int[] cardRankLevel;
    /**
     * Rank position per mode as passed into setCardData, later handed to claimRank.
     */
    int[] cardSlot;
    long[] cardScore;
    int[] cardTotal;
    /**
     * Pool of 10 particles; age -1 marks a free one.
     */
    Particle[] particles;
    /**
     * Thirty light rays turned around the screen centre during the award.
     */
    Spark[] sparks;
    /**
     * -1 idle, 1 award showing, 2 awarded card flying back, 3 viewing a card the user tapped.
     */
    public int state;
    /**
     * Mode whose card is being awarded or flown back; -1 when none.
     */
    int activeIndex;
    /**
     * Mode whose card the user opened by tapping; -1 when none.
     */
    public int hoverIndex;
    /**
     * Set on touch down while a card is shown; update only hit-tests the card buttons once this is
     * true.
     */
    boolean pressed;
    TouchPoint touchPos;
    /**
     * Position of the last touch up. -999 marks it used, so a stale release is never read as a
     * tap.
     */
    TouchPoint lastTouchPos;
    /**
     * When false, update and draw return at once.
     */
    public boolean dirty;
    public boolean adPending;
    public int viewCount;
    /**
     * Tip counter saved under rankCardDiscAlertStat. It becomes -1 once a card has been rendered,
     * and showTips then stops counting.
     */
    public int discAlertStat;
    int scrollMin;
    /**
     * One counter each for the share, unused and second share buttons. 0 means idle, and while it
     * is above 0 the button is drawn grey until update resets it.
     */
    private int[] buttonPressed;
    String userId;
    /**
     * Last percentile computed by claimRank; it is reset to 100 at the start of each claim.
     */
    private float percent;
    /**
     * 0 idle, 1 list reload wanted, 2 ReloadTask posted and the screen kept black.
     */
    int loadState;
    /**
     * Texture slots for the ranking row sprites; only slot 0 is drawn, through drawButton and
     * drawButtonScaled.
     */
    private Texture[] buttonTextures;
    /**
     * Regions as x, y, width and height in source pixels. Row 0 is the card face, row 6 the
     * particle sprite and row 7 the spark ray.
     */
    public static final int[][] cardRects;
    /**
     * Number of fetched ranking entries per mode; openRanking reallocates it on a first open that
     * needs a fetch.
     */
    int[] cellCounts;
    /**
     * Mode that was open when ranking was entered; leaveRanking claims the card for this mode, not
     * for a mode reached with the arrows.
     */
    private int selectedIndex;
    /**
     * Number of ad rows placed in the current list.
     */
    int visibleCount;
    int[] extraCounts;
    int[][] extraCountsUnused;
    int[] ranks;
    /**
     * Per-mode list rows: header, ad rows and entry rows, in display order.
     */
    RankSlot[][] cells;
    /**
     * Per-mode fetched entries, up to 110 each.
     */
    RankEntry[][] entries;
    boolean[] rankFetched;
    boolean[] requesting;
    boolean[] loadFailed;
    /**
     * Mode currently shown on the ranking screen.
     */
    int currentMode;
    /**
     * Frames drawn since the ranking screen was opened; the first three are kept black.
     */
    private int frameStep;
    /**
     * One past the highest rankingModeOrder position among modes with a positive score. Modes at
     * or beyond it are not drawn or reachable.
     */
    int maxLevel;
    /**
     * Vertical scroll of the list, added to every row position in drawRanking and reset to 0 when
     * a list is built.
     */
    float scrollOffset;
    GameController screen;
    GameState config;
    AppHelper prefs;
    FontRenderer canvas;
    BaseScene renderer;
    AdController adController;
    /**
     * Sprite regions as x, y, width and height, indexed by texture slot and then by sprite; only
     * slot 0 has entries.
     */
    private static final int[][][] spriteRects;
    
    static {
        // Each region is in full-resolution pixels; renderCard divides by the retina divisor and
        // the draw code halves sizes for screen units.
        cardRects = new int[][] {
            { 1, 1, 494, 317 },
            new int[0], new int[0], new int[0], new int[0], new int[0],
            { 1, 388, 70, 68 },
            { 1, 319, 489, 68 }
        };
        // Sprites 0 to 4 are list-row backgrounds, one per ad section, and sprite 5 is the band
        // used for ad rows and the top and bottom edges.
        spriteRects = new int[][][] { { { 2, 2, 252, 58 }, { 2, 63, 252, 58 }, { 2, 124, 252, 58 }, { 257, 2, 252, 58 }, { 257, 63, 252, 58 }, { 257, 124, 252, 46 }, { 1, 184, 480, 195 }, { 1, 380, 367, 28 } } };
    }
    
    /**
     * Sets idle defaults and sizes the per-card arrays from rankingCount. screen, prefs, canvas
     * and the remaining per-mode arrays stay null until attach runs, so attach must come before
     * any drawing, touch or ranking call.
     */
    public RankView(final GameState config) {
        this.quadVerts = new float[8];
        this.cardTexture = null;
        this.particles = new Particle[10];
        this.sparks = new Spark[30];
        this.state = -1;
        this.activeIndex = -1;
        this.hoverIndex = -1;
        this.pressed = false;
        this.touchPos = new TouchPoint(0.0f, 0.0f);
        // Starting far away keeps the first update from treating an untouched screen as a tap,
        // which needs both points within 10 units.
        this.lastTouchPos = new TouchPoint(-999.0f, -999.0f);
        this.dirty = false;
        this.adPending = false;
        this.pendingRank = false;
        this.cardSoundId = -1;
        this.buttonPressed = new int[3];
        this.userId = null;
        this.viewCount = 0;
        this.discAlertStat = 0;
        this.scrollMin = -1;
        this.percent = 100.0f;
        this.buttonTextures = new Texture[2];
        this.reserved = 0;
        this.moveStep = 0;
        this.listAdapter = null;
        this.adBack = null;
        this.adBack2 = null;
        this.adButtons = new FrameLayout[2];
        // The last slot is overwritten per mode in buildRankList; the first three are fixed row
        // positions.
        this.slotIndices = new int[] { 11, 32, 53, 104 };
        this.slotIds = new int[4];
        this.loadState = 0;
        this.pendingMove = 0;
        this.imageSharing = false;
        this.lastRankTime = 0L;
        this.cardTextures = new Texture[config.rankingCount];
        this.cardPositions = new float[config.rankingCount][3];
        this.cardRankLevel = new int[config.rankingCount];
        this.cardSlot = new int[config.rankingCount];
        this.cardScore = new long[config.rankingCount];
        this.cardTotal = new int[config.rankingCount];
    }
    
    /**
     * Builds the card image for level n2: it crops the card face from drawable r00 plus the level,
     * then draws the title, player name and mode label with score n. For example, with retinaMode
     * 1 the resource is decoded at half size, the divisor n4 is 2, and the result is 247 by 158
     * pixels.
     */
    private Bitmap renderCard(final long n, final int n2, final int n3) {
        // Rendering any card ends the tip cycle: the stored -1 sends later showTips calls to the
        // cut-in branch.
        if (this.discAlertStat >= 0) {
            this.discAlertStat = -1;
            this.prefs.putPrefInt("game_count", "rankCardDiscAlertStat", -1);
        }
        int n4 = 1;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Turning off density scaling keeps the decoded pixels in the same coordinates as
        // cardRects, and the sample size and n4 shrink both by the same factor.
        options.inScaled = false;
        if (this.canvas.retinaMode > 0) {
            options.inSampleSize = 2 * this.canvas.retinaMode;
            n4 = 2 * this.canvas.retinaMode;
        }
        final Context applicationContext = this.screen.activity.getApplicationContext();
        final Bitmap decodeResource = BitmapFactory.decodeResource(applicationContext.getResources(), applicationContext.getResources().getIdentifier("r00" + n2, "drawable", applicationContext.getPackageName()), options);
        // Integer division of the full-size face region by the divisor; 494 by 317 with n4 of 2
        // gives 247 by 158.
        final int n5 = RankView.cardRects[0][0] / n4;
        final int n6 = RankView.cardRects[0][1] / n4;
        final int n7 = RankView.cardRects[0][2] / n4;
        final int n8 = RankView.cardRects[0][3] / n4;
        final Bitmap bitmap = Bitmap.createBitmap(n7, n8, Bitmap.Config.ARGB_8888);
        final Canvas cardCanvas = new Canvas(bitmap);
        cardCanvas.drawBitmap(decodeResource, new Rect(n5, n6, n5 + n7, n6 + n8), new Rect(0, 0, n7, n8), null);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(this.canvas.defaultTypeface);
        paint.setARGB(255, 255, 0, 0);
        final String[] array = new String[3];
        final StringBuilder append = new StringBuilder().append("[");
        String textAbb;
        if (GameController.isJapanese) {
            textAbb = this.config.titleText;
        }
        else {
            textAbb = this.config.titleTextEn;
        }
        array[0] = append.append(textAbb).append("]").toString();
        // An empty user name falls back to a placeholder in the current language.
        array[1] = new StringBuilder().append(this.screen.userName.equals("") ? (GameController.isJapanese ? "\u306a\u306a\u3057\u3055\u3093" : "No Name") : this.screen.userName).toString();
        final StringBuilder append2 = new StringBuilder().append(this.config.textRows[GameController.isJapanese ? 0 : 1][n3]).append(":");
        array[2] = append2.append(n).toString();
        // Base title size, for example 10 when n4 is 2, multiplied by canvas.scale at each
        // measurement.
        float n10 = (float)(20 / n4);
        // A zero cardTitleWidth means there is no title width to fit, so a fixed size of 16 is used and
        // the measured widths are only logged.
        if (this.config.cardTitleWidth != 0) {
            // grow, then shrink, the title font until it fits the title width
            while (true) {
                paint.setTextSize(this.canvas.scale * n10);
                // The first loop grows the size in 0.5 steps until the title is at least the
                // target width. The second then shrinks it until the title is no wider than the
                // target. Suppose the target is 200 and the title measures 180 at size 10: the
                // first loop may stop at 11 with 202, and the second steps back to 10.5 if that
                // measures 200 or less.
                if (paint.measureText(array[0]) >= (GameController.isJapanese ? (this.config.cardTitleWidth / n4) : (this.config.cardTitleWidthEn / n4))) {
                    break;
                }
                n10 += 0.5f;
            }
            while (true) {
                paint.setTextSize(this.canvas.scale * n10);
                if (paint.measureText(array[0]) <= (GameController.isJapanese ? (this.config.cardTitleWidth / n4) : (this.config.cardTitleWidthEn / n4))) {
                    break;
                }
                n10 -= 0.5f;
            }
        }
        else {
            paint.setTextSize(this.canvas.scale * 16.0f);
            DebugLog.log("GKcardFontLengthJP   ", paint.measureText("[" + this.config.titleText + "]"), paint.measureText("[" + this.config.titleTextEn + "]"));
        }
        // Measured with the title's final size, because the same Paint is used for all three
        // lines.
        final float measureText = paint.measureText(array[2]);
        // Top-left of each line in card pixels. The score line is right-aligned to 470/n4, and its
        // box is lifted by the text height so it ends at 310/n4.
        final TouchPoint[] array2 = { GameController.newTouchPoint(154 / n4, 170 / n4), GameController.newTouchPoint(164 / n4, 220 / n4), GameController.newTouchPoint(470 / n4 - measureText, 310 / n4 - (paint.descent() - paint.ascent())) };
        // Per level and per line, 0 picks a light-outline scheme and 1 a dark-text-on-white-shadow
        // scheme. It is indexed with the level, so levels must stay within 0 to 6.
        final int[][] matrix = new int[7][];
        matrix[0] = new int[3];
        matrix[1] = new int[3];
        matrix[2] = new int[3];
        matrix[3] = new int[3];
        matrix[4] = new int[] { 1, 1, 1 };
        (matrix[5] = new int[3])[2] = 1;
        matrix[6] = new int[] { 1, 1, 1 };
        // offsets around the text for the outline
        final int[][] matrix2 = new int[9][];
        matrix2[0] = new int[] { -1, -1 };
        matrix2[1] = new int[] { -1, 1 };
        matrix2[2] = new int[] { 1, -1 };
        matrix2[3] = new int[] { 1, 1 };
        (matrix2[4] = new int[2])[0] = 1;
        (matrix2[5] = new int[2])[1] = 1;
        (matrix2[6] = new int[2])[0] = -1;
        (matrix2[7] = new int[2])[1] = -1;
        matrix2[8] = new int[2];
        // Each line is drawn in up to three passes that cover each other in order: a nine-point
        // half-pixel halo for level 6 only, then a shadow offset by one pixel, then the main text.
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < matrix2.length; ++j) {
                if (n2 == 6) {
                    if (matrix[n2][i] == 0) {
                        paint.setARGB(153, 255, 0, 0);
                    }
                    else {
                        paint.setARGB(255, 0, 0, 0);
                    }
                    // Adding the negated ascent turns the top-left y into the baseline that
                    // drawText expects.
                    cardCanvas.drawText(array[i], array2[i].x + matrix2[j][0] * 0.5f, array2[i].y + matrix2[j][1] * 0.5f + (int)(-paint.ascent()), paint);
                }
            }
            // Shadow colour: white below dark text, red on level 6, black behind white text.
            if (matrix[n2][i] == 0) {
                if (n2 != 6) {
                    paint.setARGB(255, 255, 255, 255);
                }
                else {
                    paint.setARGB(255, 255, 0, 0);
                }
            }
            else if (n2 != 6) {
                paint.setARGB(255, 0, 0, 0);
            }
            else {
                paint.setARGB(255, 0, 0, 0);
            }
            cardCanvas.drawText(array[i], array2[i].x + 1.0f, array2[i].y + 1.0f + (int)(-paint.ascent()), paint);
            // Main text colour: black, or yellow on level 6, over a light shadow, and white over a
            // black shadow.
            if (matrix[n2][i] == 0) {
                if (n2 != 6) {
                    paint.setARGB(255, 0, 0, 0);
                }
                else {
                    paint.setARGB(255, 255, 255, 0);
                }
            }
            else if (n2 != 6) {
                paint.setARGB(255, 255, 255, 255);
            }
            else {
                paint.setARGB(255, 255, 255, 255);
            }
            cardCanvas.drawText(array[i], array2[i].x, array2[i].y + (int)(-paint.ascent()), paint);
        }
        // Only the decoded source is recycled; the returned bitmap is a separate copy that the
        // caller turns into a texture or a file.
        if (decodeResource != null) {
            decodeResource.recycle();
        }
        return bitmap;
    }
    
    /**
     * Draws sprite n2 of texture slot n at x n3, y n4 with width trans_w and height half the
     * source height, so heights are in screen units. It does nothing when the slot has no texture
     * loaded.
     */
    private void drawButton(final int n, final int n2, final float n3, final float n4, final float trans_w) {
        if (this.buttonTextures[n] != null) {
            this.canvas.drawEntryRegion(this.buttonTextures[n], n3, n4, trans_w, RankView.spriteRects[n][n2][3] / 2, RankView.spriteRects[n][n2][0], RankView.spriteRects[n][n2][1], RankView.spriteRects[n][n2][2], RankView.spriteRects[n][n2][3]);
        }
    }
    
    /**
     * Like drawButton, but the caller gives the full destination rectangle and the sprite is
     * stretched to fit it.
     */
    private void drawButtonScaled(final int n, final int n2, final float dstLeft, final float dstTop, final float dstRight, final float dstBottom) {
        if (this.buttonTextures[n] != null) {
            this.canvas.drawEntryRegion(this.buttonTextures[n], dstLeft, dstTop, dstRight, dstBottom, RankView.spriteRects[n][n2][0], RankView.spriteRects[n][n2][1], RankView.spriteRects[n][n2][2], RankView.spriteRects[n][n2][3]);
        }
    }
    
    /**
     * Writes the bitmap as a PNG into the app's private files under str plus .png. The quality
     * argument has no effect for lossless PNG.
     */
    private void saveCardBitmap(final String str, final Bitmap bitmap) {
        try {
            final OutputStream openFileOutput = this.screen.activity.getApplicationContext().openFileOutput(str + ".png", Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, openFileOutput);
            openFileOutput.flush();
            openFileOutput.close();
            // The flag is set only after a successful write. update checks it, so a failed write
            // makes the next second-share press render and save again.
            this.prefs.putPrefInt("cardBitmap_MODE_WORLD_READABLE", str, 1);
            DebugLog.log("cardBitmap_MODE_WORLD_READABLE", str);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    // Turns the ranking position into a card level and stores the card when it is not worse than the saved one.
    private boolean claimRank(int cardRank, int n, final long n2, final int n3) {
        // Reset first so that a rejected claim leaves 100 as the reported percentile.
        this.percent = 100.0f;
        // Debug mode forces rank 1 of 10000, that is 0.01 percent, which falls in the top band.
        if (GameState.debugMode) {
            n = 10000;
            cardRank = 1;
        }
        if (cardRank <= 0 || n <= 0) {
            return false;
        }
        // Worked example: rank 12 of 1000 gives 1.2 percent. In the table below, 1.2 is at most 5
        // and above 1, so the level is 4. A percent above 50 matches no band, and the claim fails.
        final float percent = cardRank * 100.0f / (float)n;
        final float[] array = { 50.0f, 30.0f, 15.0f, 10.0f, 5.0f, 1.0f, 0.1f, 0.0f };
        cardRank = -1;
        for (int i = 0; i < array.length - 1; ++i) {
            if (percent <= array[i] && array[i + 1] < percent) {
                cardRank = i;
                break;
            }
        }
        this.percent = percent;
        if (cardRank < 0) {
            return false;
        }
        if (cardRank > 6) {
            cardRank = 6;
        }
        // A stored level higher than the new one means a better card is already saved, so the
        // claim is refused.
        final Number file = this.prefs.readNumberFile(this.config.appName + "rcR" + n3);
        if (file != null && file.intValue() > cardRank) {
            System.out.println("cardRank cardRank " + file.intValue());
            if (!GameState.debugMode) {
                return false;
            }
        }
        final String file2 = this.prefs.readStringFile(this.config.appName + "rcS" + n3);
        // The score must be strictly higher than the stored one. Together with the level check, an
        // equal level with an equal or lower score is refused. Debug mode skips both refusals.
        if (file2 != null && BaseScene.isNumeric(file2) && Long.parseLong(file2) >= n2) {
            System.out.println("cardRank cardRank " + Long.parseLong(file2));
            if (!GameState.debugMode) {
                return false;
            }
        }
        // The score is stored as a decimal string, which loadCardRank parses back with
        // Long.parseLong.
        this.prefs.writeNumberFile(this.config.appName + "rcR" + n3, cardRank);
        this.prefs.writeStringFile(this.config.appName + "rcS" + n3, "" + n2);
        // frameCount restarts so the particle timing and glow pulse in update and draw start from
        // zero, and state 1 starts the award display.
        this.frameCount = 0;
        this.cardRankLevel[n3] = cardRank;
        this.state = 1;
        // age -1 marks a particle as free. update hands these out one at a time.
        for (int j = 0; j < this.particles.length; ++j) {
            (this.particles[j] = new Particle()).age = -1;
        }
        // Each spark gets a random turning speed, a direction sign, a start angle, a base alpha
        // and length and width scales. update turns them and draw stretches them.
        for (int k = 0; k < this.sparks.length; ++k) {
            (this.sparks[k] = new Spark()).speed = this.prefs.randomBelow(10);
            this.sparks[k].direction = 1 - this.prefs.randomBelow(2) * 2;
            this.sparks[k].angle = this.prefs.randomBelow(360);
            this.sparks[k].alpha = this.prefs.randomBelow(65) + 20;
            this.sparks[k].lengthScale = (this.prefs.randomBelow(20) + 60.0f) / 100.0f;
            this.sparks[k].widthScale = (this.prefs.randomBelow(100) + 30.0f) / 100.0f;
        }
        // update calls claimRank with n3 equal to activeIndex, so this renders the level just
        // stored and the score from setCardData.
        final Bitmap card3 = this.renderCard(this.cardScore[this.activeIndex], this.cardRankLevel[this.activeIndex], this.activeIndex);
        final Context applicationContext = this.screen.activity.getApplicationContext();
        // The effect texture is loaded only once per award and survives until closeCard deletes
        // it.
        if (this.cardTexture == null) {
            this.cardTexture = new Texture(this.canvas, applicationContext, "r000");
        }
        // Saved under gkc plus the mode, the same name that shareRank and the second share button
        // pass on.
        this.saveCardBitmap("gkc" + this.activeIndex, card3);
        this.cardTextures[this.activeIndex] = new Texture(this.canvas, card3);
        if (this.cardSoundId != -1) {
            this.screen.soundManager.play(this.cardSoundId);
        }
        return true;
    }
    
    /**
     * Restores mode n's level and score from storage, leaving both at -1 unless both are present,
     * valid and not negative.
     */
    private void loadCardRank(final int n) {
        this.cardRankLevel[n] = -1;
        this.cardScore[n] = -1L;
        // copies card data saved under the old keys to the account-prefixed keys, once
        if ((this.config.appName.equals(this.config.defaultAppName) || this.config.defaultAppName.length() == 0) && this.prefs.getPrefIntOrNone(this.config.appName, "checkGKoldDataToNew" + n) != 1) {
            final Number file = this.prefs.readNumberFile("rcR" + n);
            if (file != null) {
                this.prefs.writeNumberFile(this.config.appName + "rcR" + n, file.intValue());
            }
            final Number file2 = this.prefs.readNumberFile("rcS" + n);
            if (file2 != null) {
                this.prefs.writeStringFile(this.config.appName + "rcS" + n, "" + file2.intValue());
            }
            // The string form is written after the number form, so when both old keys exist the
            // string value wins.
            final String file3 = this.prefs.readStringFile("rcS" + n + "_string");
            if (file3 != null) {
                this.prefs.writeStringFile(this.config.appName + "rcS" + n, file3);
            }
            this.prefs.putPrefInt(this.config.appName, "checkGKoldDataToNew" + n, 1);
        }
        final Number file4 = this.prefs.readNumberFile(this.config.appName + "rcR" + n);
        final String file5 = this.prefs.readStringFile(this.config.appName + "rcS" + n);
        if (file4 != null && file4.intValue() >= 0 && file5 != null && BaseScene.isNumeric(file5) && Long.parseLong(file5) >= 0L) {
            this.cardRankLevel[n] = file4.intValue();
            this.cardScore[n] = Long.parseLong(file5);
        }
    }
    
    /**
     * Sets alpha on both arrow containers for mode n: 0 hides, 170 shows. With isFinished all four
     * images are hidden. Otherwise both arrows show, the left ad_pr label shows only at order
     * position 0, and the right one only at the last unlocked position. Without a wall ad, the
     * whole arrow at either end is hidden.
     */
    final void updateAdButtons(final int n) {
        if (this.screen.config.isFinished) {
            GameController.setImageAlphaCompat((ImageView)this.adButtons[0].getChildAt(0), 0);
            GameController.setImageAlphaCompat((ImageView)this.adButtons[0].getChildAt(1), 0);
            GameController.setImageAlphaCompat((ImageView)this.adButtons[1].getChildAt(0), 0);
            GameController.setImageAlphaCompat((ImageView)this.adButtons[1].getChildAt(1), 0);
        }
        else {
            GameController.setImageAlphaCompat((ImageView)this.adButtons[0].getChildAt(0), 170);
            GameController.setImageAlphaCompat((ImageView)this.adButtons[1].getChildAt(0), 170);
            if (this.config.rankingModeOrder[n] == 0) {
                GameController.setImageAlphaCompat((ImageView)this.adButtons[0].getChildAt(1), 170);
            }
            else {
                GameController.setImageAlphaCompat((ImageView)this.adButtons[0].getChildAt(1), 0);
            }
            if (this.config.rankingModeOrder[n] >= this.maxLevel - 1) {
                GameController.setImageAlphaCompat((ImageView)this.adButtons[1].getChildAt(1), 170);
            }
            else {
                GameController.setImageAlphaCompat((ImageView)this.adButtons[1].getChildAt(1), 0);
            }
            if (!this.adController.hasWallAd()) {
                if (this.config.rankingModeOrder[n] == 0) {
                    GameController.setImageAlphaCompat((ImageView)this.adButtons[0].getChildAt(0), 0);
                    GameController.setImageAlphaCompat((ImageView)this.adButtons[0].getChildAt(1), 0);
                }
                if (this.config.rankingModeOrder[n] >= this.maxLevel - 1) {
                    GameController.setImageAlphaCompat((ImageView)this.adButtons[1].getChildAt(0), 0);
                    GameController.setImageAlphaCompat((ImageView)this.adButtons[1].getChildAt(1), 0);
                }
            }
        }
    }
    
    /**
     * This runs once when the ranking screen first draws after a back press. If this mode has a fetched
     * rank and total, it queues the card claim. Otherwise it restores the normal ad icons.
     */
    private void leaveRanking() {
        // The teardown runs before any card is claimed, so the award starts from a normal screen
        // with banners and icons restored.
        this.renderer.onLowMemory();
        this.sounds.play(this.renderer.stage);
        this.adController.showAllBanner();
        this.screen.adHandler.setAdIconDisabled(false);
        this.canvas.clearCache();
        // Releases the row textures that openRanking loaded for this screen.
        this.renderer.unloadAllSlots(this.buttonTextures);
        // A claim is queued only when the fetch gave a rank of 0 or more and a total above 0.
        // Otherwise the app icon and ads are restored directly.
        if (this.ranks[this.selectedIndex] >= 0 && this.rankTotals[this.selectedIndex] > 0) {
            this.setCardData(this.ranks[this.selectedIndex], this.rankTotals[this.selectedIndex], this.scores[this.selectedIndex], this.selectedIndex, this.fromGame);
        }
        else {
            if (this.fromGame) {
                this.prefs.showNewAppIcon();
            }
            if (this.adController.adsenseStopped) {
                new Thread(new RestartAdsTask(this)).start();
            }
            this.screen.adHandler.showAdIcon();
        }
        // View teardown and restore are left to ResumeTask on the UI thread, since this runs in
        // the render path.
        this.screen.activity.runOnUiThread(new ResumeTask(this));
        this.canvas.fontSize = 20;
    }
    
    /**
     * Undoes buildAds and buildRankList: it moves banner 0 back, deletes the list banners,
     * detaches every mode layout and overlay view, and resets the list counters. It changes
     * Android views, which the platform requires on the UI thread.
     */
    final void clearAds() {
        // A rankingBannerY of -1 means no fixed position, so the banner is aligned by levelNumber
        // instead.
        if (this.config.rankingBannerY == -1.0f) {
            this.adController.setBannerVerticalAlign(0, this.config.levelNumber);
        }
        else {
            this.adController.setBannerY(0, this.config.rankingBannerY);
        }
        // Deletes only ids 100 to 99 plus visibleCount, which is the range buildRankList created;
        // visibleCount is cleared at the end.
        for (int i = 0; i < this.visibleCount; ++i) {
            this.adController.deleteBanner(this.slotIds[i]);
        }
        for (int j = 0; j < this.modeLayouts.length; ++j) {
            if (this.modeLayouts[j] != null) {
                this.modeLayouts[j].removeAllViews();
                if (this.modeLayouts[j].getParent() != null) {
                    ((FrameLayout)this.modeLayouts[j].getParent()).removeView(this.modeLayouts[j]);
                }
                this.modeLayouts[j] = null;
                this.listAdapter = null;
            }
            if (this.cells[j] != null) {
                this.cells[j] = null;
            }
        }
        if (this.adBack != null) {
            this.screen.rootLayout.removeView(this.adBack);
            this.adBack = null;
        }
        for (int k = 0; k < 2; ++k) {
            if (this.adButtons[k] != null) {
                // The endless scale animations are cleared before the views are detached.
                this.adButtons[k].getChildAt(0).clearAnimation();
                this.adButtons[k].getChildAt(1).clearAnimation();
                this.adButtons[k].removeAllViews();
                this.screen.rootLayout.removeView(this.adButtons[k]);
                this.adButtons[k] = null;
            }
        }
        if (this.backLayout != null) {
            this.backLayout.removeAllViews();
            this.screen.rootLayout.removeView(this.backLayout);
            this.backLayout = null;
        }
        this.visibleCount = 0;
        this.scrollOffset = 0.0f;
        this.moveStep = 0;
    }
    
    /**
     * Creates the overlay views: the ad_back background, the two pulsing mode arrows and the
     * pulsing back button. n and n2 are the left and right edges of the game area in window
     * pixels. For example, a window 1080 wide with screenWidth 480 at scale 2 gives 60 and 1020.
     */
    final void buildAds() {
        final int n = (int)(GameController.windowWidth - GameController.screenWidth * this.canvas.scale) / 2;
        final int n2 = (int)(GameController.windowWidth + GameController.screenWidth * this.canvas.scale) / 2;
        final float density = this.screen.density;
        final float n3 = this.screen.viewTransform.scale / this.screen.density;
        final Context applicationContext = this.screen.activity.getApplicationContext();
        this.adBack = new ImageView(this.screen.activity);
        final int identifier = applicationContext.getResources().getIdentifier("ad_back", "drawable", applicationContext.getPackageName());
        this.adBack.setImageResource(identifier);
        // Padding is used for placement inside the root layout: x centres a 480-unit strip, and y
        // is 36 units in landscape or 64 in portrait, scaled and shifted by viewportY.
        this.adBack.setPadding((int)(GameController.windowWidth - 480.0f * this.canvas.scale) / 2, (int)(((this.screen.isLandscape ? -44 : -16) + 80) * this.canvas.scale + this.canvas.viewportY), 0, 0);
        this.adBack.setScaleType(ImageView.ScaleType.MATRIX);
        final Matrix imageMatrix = new Matrix();
        // The image matrix draws the drawable at half size, adjusted by the ratio of view scale to
        // density.
        imageMatrix.preScale(0.5f * this.screen.viewTransform.scale / this.screen.density, 0.5f * this.screen.viewTransform.scale / this.screen.density);
        this.adBack.setImageMatrix(imageMatrix);
        this.screen.rootLayout.addView(this.adBack);
        (this.adBack2 = new ImageView(this.screen.activity)).setImageResource(applicationContext.getResources().getIdentifier("ad_back2", "drawable", applicationContext.getPackageName()));
        this.adBack2.setLayoutParams(new FrameLayout.LayoutParams((int)(960.0f * this.canvas.scale / 2.0f), (int)(106.0f * this.canvas.scale / 2.0f)));
        this.adBack2.setPadding((int)((GameController.screenWidth / 2 - 240) * this.canvas.scale), 0, 0, 0);
        this.adBack2.setScaleType(ImageView.ScaleType.MATRIX);
        final Matrix imageMatrix2 = new Matrix();
        imageMatrix2.preScale(0.5f * this.screen.viewTransform.scale / this.screen.density, 0.5f * this.screen.viewTransform.scale / this.screen.density);
        this.adBack2.setImageMatrix(imageMatrix2);
        for (int i = 0; i < 2; ++i) {
            // Arrow scale relative to its natural size: 0.4 times n3, or 0.28 in portrait.
            float n4 = 0.4f * n3;
            if (this.screen.isPortrait) {
                n4 = 0.28f * n3;
            }
            this.adButtons[i] = new FrameLayout(applicationContext);
            if (i == 0) {
                // The animation pivots at 57 dp down. Subtracting 57 dp times one minus the scale
                // keeps the scaled arrow's visible top where the layout expects it.
                this.adButtons[i].setPadding(n, (int)((this.screen.isLandscape ? 160 : 220) * this.canvas.scale - 57.0f * density * (1.0f - n4)) + this.canvas.viewportY, 0, 0);
            }
            else {
                // The right arrow's left edge is 109 dp inside the game area's right edge,
                // matching its 109 dp animation pivot.
                this.adButtons[i].setPadding((int)(n2 - 109.0f * density), (int)((this.screen.isLandscape ? 160 : 220) * this.canvas.scale - 57.0f * density * (1.0f - n4)) + this.canvas.viewportY, 0, 0);
            }
            final ImageView imageView = new ImageView(this.screen.activity);
            imageView.setImageResource(applicationContext.getResources().getIdentifier("ad_pr", "drawable", applicationContext.getPackageName()));
            imageView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
            imageView.setPadding((int)(((i == 0) ? 10 : 30) * density), (int)(84.0f * density), 0, 0);
            GameController.setImageAlphaCompat(imageView, 170);
            final ImageView imageView2 = new ImageView(this.screen.activity);
            imageView2.setImageResource(applicationContext.getResources().getIdentifier("ad_button" + ((i == 0) ? "" : "2"), "drawable", applicationContext.getPackageName()));
            imageView2.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
            GameController.setImageAlphaCompat(imageView2, 170);
            this.adButtons[i].addView(imageView2);
            this.adButtons[i].addView(imageView);
            this.screen.rootLayout.addView(this.adButtons[i]);
            // Pulses from 80 to 100 percent of n4 over 800 ms. Repeat mode 2 reverses each cycle
            // and a count of -1 repeats forever. Pivots at the outer edge keep each arrow anchored
            // to its side.
            final ScaleAnimation animation = new ScaleAnimation(n4 * 0.8f, n4 * 1.0f, n4 * 0.8f, n4 * 1.0f, ((i == 0) ? 0 : 109) * density, 57.0f * density);
            animation.setDuration(800L);
            animation.setRepeatMode(2);
            animation.setRepeatCount(-1);
            imageView2.startAnimation(animation);
            imageView.startAnimation(animation);
            imageView2.setClickable(true);
            // i*2-1 gives -1 for the left arrow and +1 for the right one.
            imageView2.setOnClickListener(new ModeArrowListener(this, i * 2 - 1));
        }
        DebugLog.log("global.g.i_to_a_scale", this.screen.viewTransform.scale, this.screen.density);
        // The back button uses 0.6 times n3. Its padding shifts it by 27 dp times one minus the
        // scale to offset scaling about its 27 dp centre, and places it 54 dp in from the right
        // edge.
        final float n5 = 0.6f * n3;
        (this.backLayout = new FrameLayout(this.screen.activity)).setPadding((int)(-54.0f * density + 27.0f * density * (1.0f - n5)) + n2, (int)(5.0f * this.canvas.scale - 27.0f * density * (1.0f - n5) + this.canvas.viewportY), 0, 0);
        final ImageView imageView3 = new ImageView(this.screen.activity);
        imageView3.setImageResource(applicationContext.getResources().getIdentifier("ad_backbutton", "drawable", applicationContext.getPackageName()));
        GameController.setImageAlphaCompat(imageView3, 200);
        imageView3.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        final ScaleAnimation animation2 = new ScaleAnimation(n5 * 0.8f, n5 * 1.0f, n5 * 0.8f, n5 * 1.0f, 27.0f * density, 27.0f * density);
        animation2.setDuration(800L);
        animation2.setRepeatMode(2);
        animation2.setRepeatCount(-1);
        imageView3.startAnimation(animation2);
        this.backLayout.addView(imageView3);
        this.screen.rootLayout.addView(this.backLayout);
        imageView3.setClickable(true);
        imageView3.setOnClickListener(new BackButtonListener(this));
        // bringAdsToFront dereferences adBack, backLayout and both arrows, so it runs only after
        // all of them exist.
        this.bringAdsToFront();
        this.updateAdButtons(this.currentMode);
    }
    
    /**
     * Rebuilds the current mode's list. It re-raises the overlays only when buildAds has created
     * all of them, because the new list layout is otherwise drawn above them.
     */
    final void refreshAds() {
        this.buildRankList();
        if (this.adBack != null && this.backLayout != null && this.adButtons[0] != null && this.adButtons[1] != null) {
            this.bringAdsToFront();
            this.updateAdButtons(this.currentMode);
        }
    }
    
    /**
     * Each bringToFront puts its view above the rest, so the call order sets the stacking. The
     * banner's outer layout is raised last to stay on top, and the banner is placed at y 71 in
     * landscape or 101 in portrait.
     */
    private void bringAdsToFront() {
        this.adBack.bringToFront();
        this.backLayout.bringToFront();
        this.adButtons[0].bringToFront();
        this.adButtons[1].bringToFront();
        this.adController.setBannerY(0, (float)((this.screen.isLandscape ? -42 : -12) + 113));
        if (this.adController.banners.get(0).outerLayout != null) {
            this.adController.banners.get(0).outerLayout.bringToFront();
        }
    }
    
    /**
     * Builds the current mode's list: it decides which ad slots fit, creates their banners, lays
     * out header, ad and entry rows, and attaches a new ListView with a PlayerRowAdapter.
     */
    private void buildRankList() {
        final int currentMode = this.currentMode;
        final android.support.v4.app.FragmentActivity activity = this.screen.activity;
        this.visibleCount = 0;
        this.slotIndices[this.slotIndices.length - 1] = this.extraCounts[currentMode] + this.slotIndices.length;
        // A slot counts when its row fits in a list already grown by the slots counted so far. For
        // example, with cellCounts 100 and extraCounts 0, the slots 11, 32, 53 and 4 pass 101,
        // 102, 103 and 104, so visibleCount is 4.
        for (int i = 0; i < this.slotIndices.length; ++i) {
            if (this.slotIndices[i] <= this.cellCounts[currentMode] + 1 + this.visibleCount) {
                ++this.visibleCount;
            }
        }
        for (int j = 0; j < this.visibleCount; ++j) {
            this.slotIds[j] = j + 100;
            // Locked or finished configurations still get ad rows in the list, but no banners are
            // created for them.
            if (!this.config.isLocked && !this.config.isFinished) {
                this.adController.addBanner(this.slotIds[j], -1, -1, 50, false);
                this.adController.setBannerBackground(this.slotIds[j], "ad_back2", GameController.screenWidth / 2 - 160, 0);
            }
        }
        // The length is entries plus header plus ad rows, so the null rows left after the ads
        // equal cellCounts, and entries is read exactly that far.
        this.cells[currentMode] = new RankSlot[this.cellCounts[currentMode] + 1 + this.visibleCount];
        // Row 0 is the header row, id 0; ad rows take their slot positions next, and entries fill
        // every row still null.
        this.cells[currentMode][0] = new RankSlot(this, 0);
        for (int k = 0; k < this.visibleCount; ++k) {
            this.cells[currentMode][this.slotIndices[k]] = new RankSlot(this, this.slotIds[k]);
        }
        // fill the remaining rows with the ranking entries in order
        int n = 0;
        for (int l = 1; l < this.cells[currentMode].length; ++l) {
            if (this.cells[currentMode][l] == null) {
                this.cells[currentMode][l] = new RankSlot(this, this.entries[currentMode][n]);
                ++n;
            }
        }
        if (this.modeLayouts[currentMode] == null) {
            this.modeLayouts[currentMode] = new FrameLayout(activity);
            final int n6 = (int)(GameController.windowWidth - GameController.screenWidth * this.canvas.scale) / 2;
            // Places the list below the header panel: 112 units down in landscape or 144 in
            // portrait, scaled, with the game area's side margins.
            this.modeLayouts[currentMode].setPadding(n6, (int)((this.screen.isLandscape ? 112 : 144) * this.canvas.scale + this.canvas.viewportY), n6, this.canvas.viewportY);
            this.screen.rootLayout.addView(this.modeLayouts[currentMode]);
        }
        this.scrollOffset = 0.0f;
        final ListView view = new ListView(activity);
        view.setOnScrollListener(new ScrollListener(this, view, currentMode));
        final LinearLayout linearLayout = new LinearLayout(activity);
        final RelativeLayout relativeLayout = new RelativeLayout(activity);
        final TextView textView = new TextView(activity);
        textView.setText(this.config.textRows[GameController.isJapanese ? 0 : 1][currentMode]);
        textView.setTextColor(Color.rgb(255, 255, 0));
        textView.setTextSize(0, 22.0f * this.canvas.scale);
        textView.setTypeface(this.canvas.defaultTypeface);
        textView.setPadding(0, (int)(((this.screen.isPortrait ? 5 : 0) + 20) * this.canvas.scale), 0, 0);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(GameController.viewWidth * this.canvas.scale), -2);
        // Gravity 17 is centre, both horizontal and vertical.
        textView.setGravity(17);
        relativeLayout.addView(textView, layoutParams);
        linearLayout.addView(relativeLayout, new RelativeLayout.LayoutParams(-1, (int)(50.0f * this.canvas.scale)));
        view.setDividerHeight(0);
        view.setVerticalScrollBarEnabled(false);
        view.setScrollingCacheEnabled(false);
        view.setCacheColorHint(0);
        // The adapter is also kept in listAdapter, so clearAds can drop it together with the
        // layouts.
        view.setAdapter(this.listAdapter = new PlayerRowAdapter(this, currentMode, linearLayout, activity, new int[][] { { 18, 22, 13, 25 }, { 15, 20, 13, 22 }, { 12, 16, 10, 18 } }));
        this.modeLayouts[currentMode].addView(view);
    }
    
    /**
     * Rebuilds a texture for every mode with both a stored level and a stored score, then reloads
     * the effect texture if one was in use.
     */
    public void makeTextures() {
        for (int i = 0; i < this.cardTextures.length; ++i) {
            DebugLog.log("makeTexture", i, this.cardRankLevel[i], this.cardScore[i]);
            if (this.cardRankLevel[i] >= 0 && this.cardScore[i] >= 0L) {
                this.cardTextures[i] = new Texture(this.canvas, this.renderCard(this.cardScore[i], this.cardRankLevel[i], i));
            }
        }
        if (this.cardTexture != null) {
            final Context applicationContext = this.screen.activity.getApplicationContext();
            this.cardTexture = new Texture(this.canvas, applicationContext, "r000");
        }
    }
    
    /**
     * Builds tweetText for the card of mode n and opens sharing with its saved image name. The
     * label table is indexed by level, so n must have a level from 0 to 6; level 4 gives 5, the
     * upper bound of that band in claimRank.
     */
    public void shareRank(final int n) {
        final int n2 = this.cardRankLevel[n];
        final String[] array = { "50", "30", "15", "10", "5", "1", "0.1" };
        // isFinished is checked before the language, so that configuration always uses the
        // Japanese title and its own link.
        if (this.config.isFinished) {
            this.screen.tweetText = this.config.titleText + "\n\u30e9\u30f3\u30af\u4e0a\u4f4d" + array[n2] + "%\u8a8d\u5b9a\u30ab\u30fc\u30c9!\n\n" + "http://pass.auone.jp/app/detail?app_id=" + this.config.storeAppId;
        }
        else if (GameController.isJapanese) {
            this.screen.tweetText = this.config.titleText + "\n\u30e9\u30f3\u30af\u4e0a\u4f4d" + array[n2] + "%\u8a8d\u5b9a\u30ab\u30fc\u30c9!\n\n" + "http://game.example\n" + "\u2191\u7121\u6599\u30b2\u30fc\u30e0!";
        }
        else if (GameController.isKorean) {
            this.screen.tweetText = this.config.titleTextEn + "\n\uc21c\uc704 \uc0c1\uc704" + array[n2] + "%\uc778\uc99d CARD!\n\n" + "http://game.example/k\n" + "\u2191\ubb34\ub8cc \uac8c\uc784!";
        }
        else {
            this.screen.tweetText = this.config.titleTextEn + "\nRank Top " + array[n2] + "%CARD!\n\n" + "http://game.example/e\n" + "\u2191FreeGame!";
        }
        this.prefs.openTwitter("gkc" + n);
    }
    
    /**
     * Stores a small card's centre and angle, and sets dirty so that update and draw run.
     */
    public void setCardPosition(final int n, final float n2, final float n3, final float n4) {
        this.cardPositions[n][0] = n2;
        this.cardPositions[n][1] = n3;
        this.cardPositions[n][2] = n4;
        this.dirty = true;
    }
    
    /**
     * Stores a claim for mode activeIndex: rank position n, total n2 and score n3. The claim
     * itself waits for the next update, through pendingRank.
     */
    public void setCardData(final int n, final int n2, final long n3, final int activeIndex, final boolean b) {
        this.activeIndex = activeIndex;
        this.cardSlot[activeIndex] = n;
        this.cardScore[activeIndex] = n3;
        this.cardTotal[activeIndex] = n2;
        this.pendingRank = true;
        this.dirty = true;
    }
    
    /**
     * Opens the ranking for currentMode. b is false for a fresh open from outside, which resets
     * screen state and counts the view. It is true when drawRanking switches mode inside the
     * screen, which only requests data.
     */
    public void openRanking(final int currentMode, final boolean fromGame, final boolean b) {
        this.scrollMin = -20;
        // When an overlay or ad icon is visible, it is hidden and adPending is set so that
        // closeCard shows it again.
        if (this.screen.overlayManager.isVisible() || this.screen.overlayManager.hasAdIcon()) {
            this.adPending = true;
            this.prefs.hideNewAppIcon();
        }
        this.adController.hideAdIcon();
        this.screen.adHandler.setAdIconDisabled(true);
        this.currentMode = currentMode;
        // reuse the fetched ranking for ten minutes unless the score changed
        final int n = GameState.debugMode ? 1 : ((System.currentTimeMillis() - this.lastRankTime < 600000L && this.rankFetched[currentMode]) ? 0 : 1);
        int loadState = n;
        // A changed score always forces a fetch, even inside the reuse window.
        if (this.prevScores[currentMode] != this.scores[currentMode]) {
            loadState = 1;
        }
        this.lastRankTime = System.currentTimeMillis();
        // A loading indicator is shown for a real fetch, but not in test builds.
        if (!this.screen.isTest && loadState != 0) {
            this.prefs.startLoading();
        }
        if (!b) {
            // Moving banner 0 to y 9999 takes it off screen while the ranking is open.
            this.adController.setBannerY(0, 9999.0f);
            this.loadState = 0;
            this.frameStep = 0;
            this.renderer.rankingMode = true;
            this.renderer.rankingBackPressed = false;
            this.fromGame = fromGame;
            // The loop condition includes loadState, so the ranks and fetched flags are cleared
            // only when fresh data is to be fetched.
            for (int i = 0; loadState != 0 && i < this.ranks.length; ++i) {
                this.ranks[i] = -1;
                this.rankFetched[i] = false;
            }
            this.selectedIndex = currentMode;
            this.canvas.clearCache();
            this.renderer.unloadSlot(this.buttonTextures);
            this.prefs.putPrefInt("game_count", "rankViewCount", ++this.viewCount);
            GameController.sendEventWithValue(this.screen.activity, this.screen.config.themeName, "system", "rankView", "mode" + currentMode, this.scores[currentMode]);
            GameController.sendEventWithLabel(this.screen.activity, "UA-XXXXXXXX-X", "ranking", "[a]" + this.config.titleText, "mode" + currentMode);
        }
        // Reusing data needs no request: loadState 1 makes drawRanking post a ReloadTask.
        if (loadState == 0) {
            this.loadState = 1;
        }
        else if (!this.requesting[currentMode]) {
            this.requesting[currentMode] = true;
            this.loadFailed[currentMode] = false;
            if (!b) {
                // A fresh open discards the entries and counts of every mode; a mode switch keeps
                // them.
                this.entries = new RankEntry[this.config.rankingCount][110];
                for (int j = 0; j < this.entries.length; ++j) {
                    for (int k = 0; k < this.entries[0].length; ++k) {
                        this.entries[j][k] = null;
                    }
                }
                this.cellCounts = new int[this.config.rankingCount];
            }
            // Test builds never fetch: they end loading at once and show the failure message.
            if (this.screen.isTest) {
                this.prefs.stopLoading();
                this.loadFailed[currentMode] = true;
                this.requesting[currentMode] = false;
                this.rankFetched[currentMode] = false;
            }
            else {
                this.screen.activity.runOnUiThread(new RankingRequestTask(this, currentMode));
            }
        }
    }
    
    public void setUserId(final String userId) {
        this.userId = userId;
    }
    
    /**
     * Loads the raw sound s under cardSoundId; claimRank plays it when a card is won.
     */
    public void loadCardSound(final String s, final int cardSoundId) {
        this.screen.soundManager.loadSoundPool(s, cardSoundId);
        this.cardSoundId = cardSoundId;
    }
    
    /**
     * Must run once before any other use. It takes the shared services from screen and sizes every
     * per-mode array from rankingCount.
     */
    public void attach(final GameController screen) {
        this.screen = screen;
        this.config = this.screen.config;
        this.prefs = this.screen.appHelper;
        this.canvas = this.screen.viewTransform;
        this.renderer = this.screen.engine;
        this.sounds = this.screen.soundManager;
        this.adController = this.screen.adHandler;
        this.ranks = new int[this.config.rankingCount];
        this.scores = new long[this.config.rankingCount];
        this.prevScores = new long[this.config.rankingCount];
        this.rankTotals = new int[this.config.rankingCount];
        this.modeLayouts = new FrameLayout[this.config.rankingCount];
        this.cells = new RankSlot[this.config.rankingCount][];
        this.extraCounts = new int[this.config.rankingCount];
        this.extraCountsUnused = new int[this.config.rankingCount][2];
        this.requesting = new boolean[this.config.rankingCount];
        this.loadFailed = new boolean[this.config.rankingCount];
        this.rankFetched = new boolean[this.config.rankingCount];
        for (int i = 0; i < this.config.rankingCount; ++i) {
            this.rankFetched[i] = false;
            this.loadFailed[i] = false;
            this.requesting[i] = false;
        }
        // Restores the persisted view count and tip counter.
        this.viewCount = this.prefs.getPrefInt("game_count", "rankViewCount", 0);
        this.discAlertStat = this.prefs.getPrefInt("game_count", "rankCardDiscAlertStat", 0);
        this.renderer.addTextureSlotDefault(this.buttonTextures, 1, "l");
    }
    
    /**
     * Stores press and release positions in touchPos and lastTouchPos for update to hit-test. It
     * does not act on the touch itself.
     */
    public void onTouch(final TouchEvent touchEvent) {
        final int action = touchEvent.action;
        // high byte: pointer index, low byte: action
        final int n = (action & 0xFF00) >> 8;
        // Pointers beyond levelNumber are ignored, so points.get(n) stays in range.
        if (n >= this.config.levelNumber) {
            return;
        }
        // Codes 0 and 5 are a first or additional pointer going down, and 1 and 6 a pointer going
        // up, as in the platform's MotionEvent.
        switch (action & 0xFF) {
            case 0:
            case 5: {
                // A press counts for the card buttons only while a card is being awarded or
                // viewed.
                if (this.state > 0 || this.hoverIndex >= 0) {
                    this.pressed = true;
                }
                final TouchPoint touchPoint = touchEvent.points.get(n);
                this.touchPos.x = touchPoint.x;
                this.touchPos.y = touchPoint.y;
                break;
            }
            case 1:
            case 6: {
                final TouchPoint touchPoint2 = touchEvent.points.get(n);
                this.lastTouchPos.x = touchPoint2.x;
                this.lastTouchPos.y = touchPoint2.y;
                break;
            }
            default:
                break;
        }
    }
    
    public void setDirty(final boolean dirty) {
        this.dirty = dirty;
    }
    
    /**
     * Drops every card texture, reloads each mode's level and score from storage, then rebuilds
     * textures for the modes that have both.
     */
    public void reloadCards() {
        for (int i = 0; i < this.cardTextures.length; ++i) {
            this.cardTextures[i] = null;
            this.loadCardRank(i);
        }
        this.makeTextures();
    }
    
    /**
     * Chooses the card tip from discAlertStat. At -1 it always counts a cut-in. At 0 it shows a
     * one-time message. On multiples of 5 it shows the dialog with a no-more-show choice.
     * Otherwise it counts a cut-in only when b is true. While the counter is 0 or more, it is then
     * incremented and saved, so the dialog comes on calls 5, 10 and 15.
     */
    void showTips(final boolean b) {
        String titleText = "TIPS";
        String footerText = "If you Just Top Ranking 50% Over \nyou will be get the RANK CARD!!";
        String cancelText = "close";
        String neutralText = "no more show";
        if (GameController.isJapanese) {
            titleText = "\u30e9\u30f3\u30af\u30ab\u30fc\u30c9";
            footerText = "\u30e9\u30f3\u30ad\u30f3\u30b0 TOP 50\uff05 \u4ee5\u4e0a\u3067\n\u3044\u308d\u3093\u306a\u30ab\u30fc\u30c9\u304c\u3082\u3089\u3048\u308b\u3088!\n\n\u30e9\u30f3\u30ad\u30f3\u30b0\u4e0a\u4f4d\u3067\n\u76ee\u6307\u305b\u30c3\u8c6a\u83ef\u30d5\u30a7\u30cb\u30c3\u30af\u30b9\u30ab\u30fc\u30c9!!";
            cancelText = "\u3068\u3058\u308b";
            neutralText = "\u3082\u3046\u8868\u793a\u3057\u306a\u3044";
        }
        if (this.discAlertStat < 0) {
            this.screen.adHandler.countRankCutin();
        }
        else if (this.discAlertStat == 0) {
            this.prefs.showMessageDialog(titleText, footerText);
        }
        else if (this.discAlertStat % 5 == 0) {
            this.prefs.showDialog(new TipsDialog(this, titleText, footerText, cancelText, neutralText, null));
        }
        else if (b) {
            this.screen.adHandler.countRankCutin();
        }
        if (this.discAlertStat >= 0) {
            this.prefs.putPrefInt("game_count", "rankCardDiscAlertStat", ++this.discAlertStat);
        }
    }
    
    /**
     * Closes the card on screen. An awarded card moves to state 2, so update and draw fly it back.
     * A tapped card returns straight to idle and tells the renderer with false. Either way the
     * effect texture is freed.
     */
    public void closeCard() {
        // Restarting frameCount starts the fly-back animation, which draw times by this counter.
        this.frameCount = 0;
        if (this.screen.adHandler.adsenseStopped) {
            this.screen.adHandler.restartAds();
        }
        if (this.adPending) {
            this.prefs.showNewAppIcon();
            this.adPending = false;
        }
        if (this.activeIndex >= 0) {
            this.state = 2;
        }
        else {
            final int hoverIndex = this.hoverIndex;
            this.hoverIndex = (this.state = -1);
            this.renderer.isOptionEnabled(hoverIndex, false);
        }
        if (this.cardTexture != null) {
            this.cardTexture.delete();
            this.cardTexture = null;
        }
        this.screen.soundManager.play(this.renderer.stage);
    }
    
    /**
     * Advances one frame: it handles a queued claim, times button highlights, hit-tests the card
     * buttons or a tap on a small card, and steps the award particles and the fly-back end.
     */
    public void update() {
        if (!this.dirty) {
            return;
        }
        if (this.pendingRank) {
            // A refused claim clears the stored claim and activeIndex, restores ads and the app
            // icon, and offers the tip instead of the award.
            if (!this.claimRank(this.cardSlot[this.activeIndex], this.cardTotal[this.activeIndex], this.cardScore[this.activeIndex], this.activeIndex)) {
                this.cardSlot[this.activeIndex] = -1;
                this.cardScore[this.activeIndex] = -1L;
                this.cardTotal[this.activeIndex] = -1;
                this.activeIndex = -1;
                if (this.screen.adHandler.adsenseStopped) {
                    this.screen.adHandler.restartAds();
                }
                this.screen.adHandler.showAdIcon();
                this.showTips(true);
            }
            this.pendingRank = false;
        }
        // The same vertical shift as in draw, so the hit boxes match the drawn buttons.
        final int n = this.screen.isLandscape ? -30 : -50;
        for (int i = 0; i < 3; ++i) {
            // The post-increment compares the old value, so a counter set to 1 counts up to 6 over
            // five frames and is cleared on the sixth.
            if (this.buttonPressed[i] > 0 && this.buttonPressed[i]++ > 5) {
                this.buttonPressed[i] = 0;
            }
        }
        ++this.frameCount;
        if (this.hoverIndex >= 0 || (this.activeIndex >= 0 && this.state == 1)) {
            // Interstitials are held back in landscape while a card is shown outside the ranking
            // screen.
            if (!this.renderer.rankingMode && this.screen.adHandler.canShowInterstitial() && this.screen.isLandscape) {
                this.screen.adHandler.setAdsenseStopped(true);
            }
            final int n2 = (this.hoverIndex >= 0) ? this.hoverIndex : this.activeIndex;
            // The buttons respond only from the eighth frame after the card appeared, so the touch
            // that opened it cannot also press one.
            if (this.frameCount > 7 && this.pressed) {
                // Hit boxes use half the sprite size, as draw does. The share button is centred
                // unless hasLineApp is set, in which case it sits at 3/9, or 3.5/9 in landscape,
                // of the screen width.
                final int n3 = GameController.screenWidth / 2 - BaseScene.spriteRects[0][2] / 4;
                final int touchBtn0Y = GameController.screenHeight / 2 + RankView.cardRects[0][3] / 4 + 10 + n;
                int n4 = n3;
                if (this.screen.hasLineApp) {
                    final float n5 = GameController.screenWidth;
                    n4 = (int)((this.screen.isLandscape ? 3.5f : 3.0f) * n5 / 9.0f - BaseScene.spriteRects[0][2] / 4);
                }
                final int n7 = BaseScene.spriteRects[0][2] / 2;
                final int n8 = BaseScene.spriteRects[0][3] / 2;
                if (n4 <= this.touchPos.x && this.touchPos.x <= n4 + n7 && touchBtn0Y <= this.touchPos.y && this.touchPos.y <= touchBtn0Y + n8) {
                    this.shareRank(n2);
                    this.buttonPressed[0] = 1;
                    // The touch is moved to 0,0 so the same press cannot hit another button this
                    // frame or the next.
                    this.touchPos.x = (this.touchPos.y = 0.0f);
                }
                final float n9 = GameController.screenWidth;
                final int n10 = (int)((this.screen.isLandscape ? 5.5f : 6.0f) * n9 / 9.0f - BaseScene.spriteRects[6][2] / 4);
                final int touchBtn1Y = GameController.screenHeight / 2 + RankView.cardRects[0][3] / 4 + 10 + n;
                final int n11 = BaseScene.spriteRects[6][2] / 2;
                final int n12 = BaseScene.spriteRects[6][3] / 2;
                if (this.screen.hasLineApp && n10 <= this.touchPos.x && this.touchPos.x <= n10 + n11 && touchBtn1Y <= this.touchPos.y && this.touchPos.y <= touchBtn1Y + n12) {
                    DebugLog.log("cardBitmap_MODE_WORLD_READABLE", this.prefs.getPrefInt("cardBitmap_MODE_WORLD_READABLE", "gkc" + n2, 0));
                    // The image is rendered and saved only if saveCardBitmap has not already
                    // marked this card as written.
                    if (this.prefs.getPrefInt("cardBitmap_MODE_WORLD_READABLE", "gkc" + n2, 0) != 1) {
                        this.saveCardBitmap("gkc" + n2, this.renderCard(this.cardScore[n2], this.cardRankLevel[n2], n2));
                    }
                    this.prefs.shareImageToLine("gkc" + n2);
                    this.buttonPressed[2] = 1;
                    this.touchPos.x = (this.touchPos.y = 0.0f);
                }
                // The close button sits at the card's top-right corner: x is just inside the right
                // edge of the half-size card, and y is above its top by the button height.
                final int touchBtn2X = GameController.screenWidth / 2 + RankView.cardRects[0][2] / 4 - 10;
                final int touchBtn2Y = n + (GameController.screenHeight / 2 - RankView.cardRects[0][3] / 4 - BaseScene.spriteRects[2][3] / 2);
                final int n13 = BaseScene.spriteRects[2][2] / 2;
                final int n14 = BaseScene.spriteRects[2][3] / 2;
                if (touchBtn2X <= this.touchPos.x && this.touchPos.x <= touchBtn2X + n13 && touchBtn2Y <= this.touchPos.y && this.touchPos.y <= touchBtn2Y + n14) {
                    this.closeCard();
                    // Moving the touch far away keeps this press from hitting anything after the
                    // card closes.
                    this.touchPos.x = -999.0f;
                    this.touchPos.y = -999.0f;
                }
            }
        }
        else if (this.state < 0 && this.hoverIndex < 0 && this.activeIndex < 0 && this.dirty && this.prefs.pointDistance(this.lastTouchPos, this.touchPos) < 10.0f) {
            this.hoverIndex = -1;
            // a tap within 30 pixels of a card opens it
            for (int j = 0; j < this.cardTextures.length; ++j) {
                if (this.cardRankLevel[j] >= 0 && (this.cardPositions[j][0] - this.touchPos.x) * (this.cardPositions[j][0] - this.touchPos.x) + (this.cardPositions[j][1] - this.touchPos.y) * (this.cardPositions[j][1] - this.touchPos.y) < 900.0f) {
                    this.screen.soundManager.play(this.renderer.stage);
                    this.hoverIndex = j;
                    this.frameCount = 0;
                    // State 3 marks a card opened by tap; draw shows it through hoverIndex and
                    // closeCard returns it to idle.
                    this.state = 3;
                    if (this.screen.overlayManager.isVisible() || this.screen.overlayManager.hasAdIcon()) {
                        this.adPending = true;
                        this.prefs.hideNewAppIcon();
                        break;
                    }
                    break;
                }
            }
            // The release is marked used whether or not a card was hit.
            this.lastTouchPos.x = -999.0f;
            this.lastTouchPos.y = -999.0f;
        }
        if (this.activeIndex >= 0) {
            if (this.state <= 1) {
                // A particle is spawned every 10 minus half the level frames, using integer
                // halves: level 0 every 10 frames, level 6 every 7. At most one spawns each time,
                // and none when the pool is full.
                if (this.frameCount % (10 - this.cardRankLevel[this.activeIndex] / 2) == 0) {
                    for (int k = 0; k < this.particles.length; ++k) {
                        if (this.particles[k].age == -1) {
                            this.particles[k].age = 0;
                            // Positions are random within a box 1.2 times the half-size card,
                            // centred on the screen; draw adds the vertical shift.
                            this.particles[k].positionX = GameController.screenWidth / 2 + RankView.cardRects[0][2] * 1.2f / 4.0f - this.prefs.randomBelow(RankView.cardRects[0][2] * 1.2f / 2.0f);
                            this.particles[k].positionY = GameController.screenHeight / 2 + RankView.cardRects[0][3] * 1.2f / 4.0f - this.prefs.randomBelow(RankView.cardRects[0][3] * 1.2f / 2.0f);
                            // Size runs from 100 percent upward, with a wider random spread for
                            // higher levels.
                            this.particles[k].sizePercent = this.prefs.randomBelow(this.cardRankLevel[this.activeIndex] * 20 + 50) + 100;
                            // colorIndex selects a colour row 0 to level in the draw palette, so higher
                            // levels get more colours.
                            this.particles[k].colorIndex = this.prefs.randomBelow(this.cardRankLevel[this.activeIndex] + 1);
                            break;
                        }
                    }
                }
                for (int l = 0; l < this.sparks.length; ++l) {
                    // Each spark turns by a hundredth of its speed per frame, in its own
                    // direction.
                    this.sparks[l].angle += this.sparks[l].speed * this.sparks[l].direction * 0.01f;
                }
                for (int n16 = 0; n16 < this.particles.length; ++n16) {
                    if (this.particles[n16].age >= 0) {
                        ++this.particles[n16].age;
                        // Particles live 10 frames. draw fades alpha by 25.5 per frame, reaching 0
                        // at age 10.
                        if (this.particles[n16].age > 10) {
                            this.particles[n16].age = -1;
                        }
                    }
                }
            }
            else if (this.state == 2 && this.frameCount > 7) {
                final int activeIndex = this.activeIndex;
                this.state = -1;
                this.activeIndex = -1;
                if (!this.renderer.isOptionEnabled(activeIndex, true)) {
                    this.screen.adHandler.showCutin();
                }
            }
        }
    }
    
    /**
     * Draws the small cards on every dirty frame, then, depending on state, the tapped card, the
     * award display or the fly-back. While a card is shown it also draws the caption and buttons
     * whose positions update hit-tests.
     */
    public void draw() {
        if (!this.dirty) {
            return;
        }
        // Resets offset, scale and colour so earlier drawing cannot shift or tint the cards.
        this.canvas.setOffset(0.0f, 0.0f);
        this.canvas.setPivotAndScale(0.0f, 0.0f, 100.0f, 100.0f);
        this.canvas.setColor(255.0f, 255.0f, 255.0f, 255.0f);
        final int n = this.screen.isLandscape ? -30 : -50;
        for (int i = 0; i < this.cardTextures.length; ++i) {
            // The awarded card is left out while it animates, and the tapped card while it is
            // zoomed.
            if ((this.state <= 0 || i != this.activeIndex) && i != this.hoverIndex) {
                // Small cards are 13 percent of the half-size face, about 64 by 41 units for a 247
                // by 158 half face, rotated about their centre by the stored angle in degrees.
                final float left = this.cardPositions[i][0] - RankView.cardRects[0][2] / 2 * 0.13f;
                this.quadVerts[0] = (this.quadVerts[2] = left);
                final float top = this.cardPositions[i][1] - RankView.cardRects[0][3] / 2 * 0.13f;
                this.quadVerts[1] = (this.quadVerts[7] = top);
                final float right = this.cardPositions[i][0] + RankView.cardRects[0][2] / 2 * 0.13f;
                this.quadVerts[4] = (this.quadVerts[6] = right);
                final float bottom = this.cardPositions[i][1] + RankView.cardRects[0][3] / 2 * 0.13f;
                this.quadVerts[3] = (this.quadVerts[5] = bottom);
                this.prefs.rotatePoints(this.quadVerts, this.cardPositions[i][0], this.cardPositions[i][1], this.cardPositions[i][2] * 3.1415927f / 180.0f);
                if (this.cardTextures[i] != null) {
                    this.canvas.drawEntryVertices(this.cardTextures[i], this.quadVerts, 0.0f, 0.0f, RankView.cardRects[0][2], RankView.cardRects[0][3]);
                }
            }
        }
        if (this.hoverIndex >= 0) {
            this.canvas.setColor(0.0f, 0.0f, 0.0f, 205.0f);
            // The dimming rectangle extends 44 units past each screen edge to cover margins
            // outside the game area.
            this.canvas.fillRect(-44.0f, -44.0f, (float)(GameController.screenWidth + 88), (float)(GameController.screenHeight + 88));
            this.canvas.setColor(255.0f, 255.0f, 255.0f, 255.0f);
            // The card is drawn at 50 percent, so its top-left is the screen centre minus a
            // quarter of the full-size face, plus the vertical shift.
            this.canvas.drawEntryScaled(this.cardTextures[this.hoverIndex], GameController.screenWidth / 2 - RankView.cardRects[0][2] / 4, GameController.screenHeight / 2 - RankView.cardRects[0][3] / 4 + n, 50.0f, 50.0f);
        }
        else if (this.activeIndex >= 0 && this.state > 0) {
            if (this.state <= 1) {
                this.canvas.setColor(0.0f, 0.0f, 0.0f, 205.0f);
                this.canvas.fillRect(-44.0f, -44.0f, (float)(GameController.screenWidth + 88), (float)(GameController.screenHeight + 88));
                this.canvas.setBlendMode(1);
                // Each spark is a ray from the screen centre, as long as half the ray sprite times
                // lengthScale and as thick as a quarter of its height times widthScale on each
                // side. Its alpha flickers up to an eighth above its base.
                for (int j = 0; j < this.sparks.length; ++j) {
                    this.canvas.setColor(255.0f, 255.0f, 255.0f, (int)(this.sparks[j].alpha + this.prefs.randomBelow(1.0f + this.sparks[j].alpha / 8.0f)));
                    this.quadVerts[0] = (this.quadVerts[2] = (float)(GameController.screenWidth / 2));
                    this.quadVerts[1] = (this.quadVerts[7] = GameController.screenHeight / 2 - RankView.cardRects[7][3] / 4 * this.sparks[j].widthScale + n);
                    this.quadVerts[4] = (this.quadVerts[6] = GameController.screenWidth / 2 + RankView.cardRects[7][2] / 2 * this.sparks[j].lengthScale);
                    this.quadVerts[3] = (this.quadVerts[5] = GameController.screenHeight / 2 + RankView.cardRects[7][3] / 4 * this.sparks[j].widthScale + n);
                    this.prefs.rotatePoints(this.quadVerts, (float)(GameController.screenWidth / 2), GameController.screenHeight / 2 + n, this.sparks[j].angle * 3.1415927f / 180.0f);
                    this.canvas.drawEntryVertices(this.cardTexture, this.quadVerts, RankView.cardRects[7][0], RankView.cardRects[7][1], RankView.cardRects[7][2], RankView.cardRects[7][3]);
                }
                this.canvas.setBlendMode(0);
                this.canvas.setColor(255.0f, 255.0f, 255.0f, 255.0f);
                this.canvas.drawEntryScaled(this.cardTextures[this.activeIndex], GameController.screenWidth / 2 - RankView.cardRects[0][2] / 4, GameController.screenHeight / 2 - RankView.cardRects[0][3] / 4 + n, 50.0f, 50.0f);
                this.canvas.setBlendMode(1);
                // Glow alpha follows sin over an 80-frame period scaled by 5, so it rises from 0
                // to 5 and back. Six copies of the face region, from 105 to 80 percent, stack into
                // a soft halo.
                this.canvas.setColor(100.0f, 255.0f, 255.0f, (int)(Math.sin(this.frameCount % 80 * 3.1415927f / 80.0f) * 5.0));
                final float[] array = { 105.0f, 102.0f, 101.0f, 95.0f, 92.0f, 80.0f };
                for (int k = 0; k < array.length; ++k) {
                    final float n14 = array[k] / 100.0f;
                    this.canvas.drawEntryRegion(this.cardTexture, GameController.screenWidth / 2 - RankView.cardRects[0][2] * n14 / 4.0f, GameController.screenHeight / 2 - RankView.cardRects[0][3] * n14 / 4.0f + n, RankView.cardRects[0][2] / 2 * n14, n14 * (RankView.cardRects[0][3] / 2), RankView.cardRects[0][0], RankView.cardRects[0][1], RankView.cardRects[0][2], RankView.cardRects[0][3]);
                }
                this.canvas.setBlendMode(0);
                this.canvas.fontSize = 16;
                int n15;
                // The congratulation text is placed 70 units higher in landscape.
                if (this.screen.isLandscape) {
                    n15 = -70;
                }
                else {
                    n15 = 0;
                }
                final int[][] array2 = new int[9][];
                array2[0] = new int[] { -1, -1 };
                array2[1] = new int[] { -1, 1 };
                array2[2] = new int[] { 1, -1 };
                array2[3] = new int[] { 1, 1 };
                (array2[4] = new int[2])[0] = 1;
                (array2[5] = new int[2])[1] = 1;
                (array2[6] = new int[2])[0] = -1;
                (array2[7] = new int[2])[1] = -1;
                array2[8] = new int[2];
                // Eight black copies at one-unit offsets form an outline, and the last entry,
                // offset 0,0, draws the white fill on top.
                for (int l = 0; l < array2.length; ++l) {
                    if (l == array2.length - 1) {
                        this.canvas.setColor(255.0f, 255.0f, 255.0f, 255.0f);
                    }
                    else {
                        this.canvas.setColor(0.0f, 0.0f, 0.0f, 255.0f);
                    }
                    if (GameController.isJapanese) {
                        this.canvas.drawString("\u30e9\u30f3\u30ad\u30f3\u30b0\u4e0a\u4f4d\u5165\u9078", GameController.screenWidth / 2 + array2[l][0], array2[l][1] + 110 + n15 + n, 1, null);
                        this.canvas.drawString("\u304a\u3081\u3067\u3068\u3046\u3054\u3056\u3044\u307e\u3059\uff01", GameController.screenWidth / 2 + array2[l][0], array2[l][1] + 130 + n15 + n, 1, null);
                    }
                    else if (GameController.isKorean) {
                        this.canvas.drawString("\ub7ad\ud0b9 \uc0c1\uc704 \uc9c4\uc785", GameController.screenWidth / 2 + array2[l][0], array2[l][1] + 110 + n15 + n, 1, null);
                        this.canvas.drawString("\ucd95\ud558\ub4dc\ub9bd\ub2c8\ub2e4!!", GameController.screenWidth / 2 + array2[l][0], array2[l][1] + 130 + n15 + n, 1, null);
                    }
                    else {
                        this.canvas.drawString("Congratulations!", GameController.screenWidth / 2 + array2[l][0], array2[l][1] + 110 + n15 + n, 1, null);
                        this.canvas.drawString("High score ranking!!", GameController.screenWidth / 2 + array2[l][0], array2[l][1] + 130 + n15 + n, 1, null);
                    }
                }
                this.canvas.setBlendMode(1);
                final int[][] array3 = new int[7][];
                array3[0] = new int[] { 255, 255, 255 };
                (array3[1] = new int[3])[0] = (array3[1][1] = 255);
                (array3[2] = new int[3])[0] = (array3[2][2] = 255);
                (array3[3] = new int[3])[1] = (array3[3][2] = 255);
                array3[4] = new int[] { 0, 255, 0 };
                array3[5] = new int[] { 0, 0, 255 };
                array3[6] = new int[] { 255, 0, 0 };
                for (int n16 = 0; n16 < this.particles.length; ++n16) {
                    if (this.particles[n16].age >= 0) {
                        // Palette row 0 is white and row 6 is red; the row is chosen by the
                        // particle's colorIndex, 0 to the card level.
                        this.canvas.setColor(array3[this.particles[n16].colorIndex][0], array3[this.particles[n16].colorIndex][1], array3[this.particles[n16].colorIndex][2], 255 - this.particles[n16].age * 255 / 10);
                        // The particle sprite is 35 by 34 units at 100 percent and is centred on
                        // its position plus the vertical shift.
                        this.canvas.drawEntryRegion(this.cardTexture, this.particles[n16].positionX - RankView.cardRects[6][2] / 2 * this.particles[n16].sizePercent / 100.0f / 2.0f, this.particles[n16].positionY - RankView.cardRects[6][3] / 2 * this.particles[n16].sizePercent / 100.0f / 2.0f + n, RankView.cardRects[6][2] / 2 * this.particles[n16].sizePercent / 100.0f, RankView.cardRects[6][3] / 2 * this.particles[n16].sizePercent / 100.0f, RankView.cardRects[6][0], RankView.cardRects[6][1], RankView.cardRects[6][2], RankView.cardRects[6][3]);
                    }
                }
                this.canvas.setBlendMode(0);
            }
            else if (this.state == 2) {
                if (this.frameCount < 155) {
                    // Integer division fades the dimming quickly: alpha 205 on frame 0, 102 on
                    // frame 1 and 41 on frame 4.
                    this.canvas.setColor(0.0f, 0.0f, 0.0f, (float)(205 / (this.frameCount + 1)));
                    this.canvas.fillRect(-44.0f, -44.0f, (float)(GameController.screenWidth + 88), (float)(GameController.screenHeight + 88));
                }
                this.canvas.setColor(255.0f, 255.0f, 255.0f, 255.0f);
                // Scale falls by 5 percent a frame from 50 to a floor of 13, which is close to the
                // 13 percent small-card size. The time value is clamped at 8.
                final float n17 = (float)(50 - this.frameCount * 5);
                final float n18 = (float)this.frameCount;
                float n19 = n17;
                if (n17 < 13.0f) {
                    n19 = 13.0f;
                }
                float n20 = n18;
                if (n18 > 8.0f) {
                    n20 = 8.0f;
                }
                // At t = 8, sin(t*t*pi/128) is 1, so the card has turned to its full stored angle.
                final float angle = (float)(Math.sin(n20 * n20 * 3.1415927f / 128.0f) * this.cardPositions[this.activeIndex][2]);
                // n21 goes from 10 at frame 0 to 0 at frame 8, moving the centre linearly from the
                // screen middle back to the card's own position.
                final float n21 = (float)(10.0 - Math.sin(n20 * 3.1415927f / 16.0f) * 10.0);
                final float n22 = (GameController.screenWidth / 2 - this.cardPositions[this.activeIndex][0]) * n21 / 10.0f + this.cardPositions[this.activeIndex][0];
                final float n23 = n21 * (GameController.screenHeight / 2 - this.cardPositions[this.activeIndex][1] + n) / 10.0f + this.cardPositions[this.activeIndex][1];
                this.quadVerts[0] = (this.quadVerts[2] = n22 - RankView.cardRects[0][2] / 2 * n19 / 100.0f);
                this.quadVerts[1] = (this.quadVerts[7] = n23 - RankView.cardRects[0][3] / 2 * n19 / 100.0f);
                this.quadVerts[4] = (this.quadVerts[6] = RankView.cardRects[0][2] / 2 * n19 / 100.0f + n22);
                this.quadVerts[3] = (this.quadVerts[5] = n19 * (RankView.cardRects[0][3] / 2) / 100.0f + n23);
                this.prefs.rotatePoints(this.quadVerts, n22, n23, angle * 3.1415927f / 180.0f);
                this.canvas.drawEntryVertices(this.cardTextures[this.activeIndex], this.quadVerts, 0.0f, 0.0f, RankView.cardRects[0][2], RankView.cardRects[0][3]);
            }
        }
        // The caption, the blinking userId and the share and close buttons appear only while a
        // card is shown; update hit-tests the same places.
        if (this.hoverIndex >= 0 || (this.activeIndex >= 0 && this.state == 1)) {
            final int[][] array4 = new int[9][];
            array4[0] = new int[] { -1, -1 };
            array4[1] = new int[] { -1, 1 };
            array4[2] = new int[] { 1, -1 };
            array4[3] = new int[] { 1, 1 };
            (array4[4] = new int[2])[0] = 1;
            (array4[5] = new int[2])[1] = 1;
            (array4[6] = new int[2])[0] = -1;
            (array4[7] = new int[2])[1] = -1;
            array4[8] = new int[2];
            for (int n24 = 0; n24 < array4.length; ++n24) {
                this.canvas.fontSize = 12;
                if (n24 == array4.length - 1) {
                    this.canvas.setColor(255.0f, 255.0f, 255.0f, 255.0f);
                }
                else {
                    this.canvas.setColor(0.0f, 0.0f, 0.0f, 255.0f);
                }
                if (GameController.isJapanese) {
                    this.canvas.drawString(this.screen.hasLineApp ? "(\u30ab\u30fc\u30c9\u306e\u753b\u50cf\u3092\u9001\u308c\u307e\u3059)" : "(\u30ab\u30fc\u30c9\u306e\u753b\u50cf\u3067\u3064\u3076\u3084\u304d\u307e\u3059)", GameController.screenWidth / 2 + array4[n24][0], GameController.screenHeight / 2 + RankView.cardRects[0][3] / 4 + 10 + n + BaseScene.spriteRects[0][3] / 2 + 5, 1);
                }
                else if (GameController.isKorean) {
                    this.canvas.drawString("(\uc774\ubbf8\uc9c0 \ucca8\ubd80\ud574\uc11c Tweet\ud558\uae30)", GameController.screenWidth * 0.5f - 70.0f + array4[n24][0], GameController.screenHeight / 2 + RankView.cardRects[0][3] / 4 + 10 + n + BaseScene.spriteRects[0][3] / 2 + 5);
                }
                else {
                    this.canvas.drawString("<Tweet with the picture>", GameController.screenWidth * 0.5f - 67.0f + array4[n24][0], GameController.screenHeight / 2 + RankView.cardRects[0][3] / 4 + 10 + n + BaseScene.spriteRects[0][3] / 2 + 5);
                }
                if (this.userId != null) {
                    if (n24 == array4.length - 1) {
                        // Over a 60-frame cycle, the white pass fades from 255 to about 55 in 40
                        // frames, then back to about 255 in 20, so the blink loops smoothly.
                        if (this.frameCount % 60 < 40) {
                            this.canvas.setColor(255.0, 255.0, 255.0, 255.0 - 200.0 * Math.sin(this.frameCount % 60 * 3.1415927f / 80.0f));
                        }
                        else {
                            this.canvas.setColor(255.0, 255.0, 255.0, 55.0 + 200.0 * Math.sin((this.frameCount % 60 - 40) * 3.1415927f / 40.0f));
                        }
                    }
                    this.canvas.fontSize = 16;
                    this.renderer.drawStringWithAlign(this.userId, GameController.screenWidth * 1 / 2 + array4[n24][0], GameController.screenHeight / 2 + RankView.cardRects[0][3] / 4 + 10 + n + BaseScene.spriteRects[0][3] / 2 + 5 + 20, "Arial-BoldMT", "2");
                }
            }
            // horizontal position of the tweet button as a fraction of the screen width
            float n26;
            if (this.screen.hasLineApp) {
                if (this.screen.isLandscape) {
                    n26 = 0.3888889f;
                }
                else {
                    n26 = 0.33333334f;
                }
            }
            else {
                n26 = 0.5f;
            }
            // A pressed button is drawn grey until update clears its counter.
            if (this.buttonPressed[0] == 0) {
                this.canvas.setColor(255.0f, 255.0f, 255.0f, 255.0f);
            }
            else {
                this.canvas.setColor(155.0f, 155.0f, 155.0f, 255.0f);
            }
            // Japanese text uses button sprite 0, every other language sprite 1.
            if (GameController.isJapanese) {
                this.canvas.drawEntryRegion(this.renderer.cardButtonTexture, n26 * GameController.screenWidth - BaseScene.spriteRects[0][2] / 4, GameController.screenHeight / 2 + RankView.cardRects[0][3] / 4 + 10 + n, BaseScene.spriteRects[0][2] / 2, BaseScene.spriteRects[0][3] / 2, BaseScene.spriteRects[0][0], BaseScene.spriteRects[0][1], BaseScene.spriteRects[0][2], BaseScene.spriteRects[0][3]);
            }
            else {
                this.canvas.drawEntryRegion(this.renderer.cardButtonTexture, n26 * GameController.screenWidth - BaseScene.spriteRects[1][2] / 4, GameController.screenHeight / 2 + RankView.cardRects[0][3] / 4 + 10 + n, BaseScene.spriteRects[1][2] / 2, BaseScene.spriteRects[1][3] / 2, BaseScene.spriteRects[1][0], BaseScene.spriteRects[1][1], BaseScene.spriteRects[1][2], BaseScene.spriteRects[1][3]);
            }
            if (this.buttonPressed[2] == 0) {
                this.canvas.setColor(255.0f, 255.0f, 255.0f, 255.0f);
            }
            else {
                this.canvas.setColor(155.0f, 155.0f, 155.0f, 255.0f);
            }
            // The second share button is at 5.5/9 of the width in landscape or 6/9 in portrait,
            // matching the hit box in update.
            if (this.screen.hasLineApp) {
                this.canvas.drawEntryRegion(this.renderer.cardButtonTexture, (this.screen.isLandscape ? GameController.screenWidth * 5.5f / 9.0f : GameController.screenWidth * 6.0f / 9.0f) - BaseScene.spriteRects[6][2] / 4, GameController.screenHeight / 2 + RankView.cardRects[0][3] / 4 + 10 + n, BaseScene.spriteRects[6][2] / 2, BaseScene.spriteRects[6][3] / 2, BaseScene.spriteRects[6][0], BaseScene.spriteRects[6][1], BaseScene.spriteRects[6][2], BaseScene.spriteRects[6][3]);
            }
            this.canvas.setColor(255.0f, 255.0f, 255.0f, 255.0f);
            this.canvas.drawEntryRegion(this.renderer.cardButtonTexture, GameController.screenWidth / 2 + RankView.cardRects[0][2] / 4 - 10, GameController.screenHeight / 2 - RankView.cardRects[0][3] / 4 - BaseScene.spriteRects[2][3] / 2 + n, BaseScene.spriteRects[2][2] / 2, BaseScene.spriteRects[2][3] / 2, BaseScene.spriteRects[2][0], BaseScene.spriteRects[2][1], BaseScene.spriteRects[2][2], BaseScene.spriteRects[2][3]);
        }
    }
    
    /**
     * Runs each frame while in ranking mode. It handles a back press, keeps the first frames black
     * while the UI thread builds the views, applies mode moves and reloads, then draws the row
     * backgrounds, ad row frames, edge bands, header panel and any failure message.
     */
    public void drawRanking() {
        // maxLevel is raised only on the first frame after opening; a mode becomes reachable once
        // its score is positive.
        if (this.frameStep == 0) {
            for (int i = 0; i < this.config.rankingCount; ++i) {
                if (this.scores[i] > 0L && this.maxLevel < this.config.rankingModeOrder[i] + 1) {
                    this.maxLevel = this.config.rankingModeOrder[i] + 1;
                }
            }
        }
        // A back press ends the frame here after leaveRanking, and nothing else is drawn.
        if (this.renderer.rankingBackPressed) {
            this.renderer.rankingBackPressed = false;
            this.leaveRanking();
            return;
        }
        this.canvas.setBlendMode(0);
        this.canvas.setColor(0.0f, 0.0f, 0.0f, 255.0f);
        this.canvas.fillRect((float)(-100 - GameController.viewOffsetX), (float)(-100 - GameController.viewOffsetY), (float)(GameController.viewWidth + 200), (float)(GameController.viewHeight + 200));
        // A mode not yet unlocked draws only the black background.
        if (this.currentMode >= 0 && this.config.rankingModeOrder[this.currentMode] < this.maxLevel) {
            ++this.frameStep;
            if (this.frameStep < 4) {
                // DelayedRefreshRunnable gets the loadState from openRanking, which is cleared
                // here so the reload is not also started by the check below.
                if (this.frameStep == 1) {
                    final int loadState = this.loadState;
                    this.loadState = 0;
                    this.screen.activity.runOnUiThread(new DelayedRefreshRunnable(this, loadState));
                }
                this.canvas.setColor(0.0f, 0.0f, 0.0f, 255.0f);
                this.canvas.fillRect(0.0f, 0.0f, (float)GameController.screenWidth, (float)GameController.screenHeight);
                return;
            }
            if (this.pendingMove == 1) {
                // The move is applied only if the target index stays inside rankingModeOrder. An
                // unfetched mode is requested, and a fetched one just reloads the list.
                if (this.config.rankingModeOrder[this.currentMode] + this.moveStep >= 0 && this.config.rankingModeOrder[this.currentMode] + this.moveStep < this.config.rankingModeOrder.length) {
                    this.currentMode = this.config.rankingModeOrder[this.config.rankingModeOrder[this.currentMode] + this.moveStep];
                }
                if (this.currentMode >= 0 && this.config.rankingModeOrder[this.currentMode] < this.maxLevel) {
                    if (!this.rankFetched[this.currentMode]) {
                        this.openRanking(this.currentMode, this.fromGame, true);
                    }
                    else {
                        this.loadState = 1;
                    }
                }
                this.pendingMove = 0;
            }
            // Moving to 2 before posting keeps ReloadTask from being posted again on the next
            // frame.
            if (this.loadState == 1) {
                this.loadState = 2;
                this.screen.activity.runOnUiThread(new ReloadTask(this));
            }
            // The screen stays black until something moves loadState off 2.
            if (this.loadState == 2) {
                this.canvas.setColor(0.0f, 0.0f, 0.0f, 255.0f);
                this.canvas.fillRect(0.0f, 0.0f, (float)GameController.screenWidth, (float)GameController.screenHeight);
                return;
            }
            this.canvas.setOffset(0.0f, (float)(-GameController.viewOffsetY));
            this.canvas.setColor(255.0f, 255.0f, 255.0f, 255.0f);
            // Rows start 112 units down in landscape or 150 in portrait and repeat every half
            // sprite height, 29 units, until the view's bottom.
            final int n = this.screen.isLandscape ? 112 : 150;
            float n2 = n + this.scrollOffset;
            int n3 = 1;
            for (; n2 < GameController.viewHeight; n2 += (float)(RankView.spriteRects[0][1][3] / 2)) {
                if (n - 60 < n2) {
                    // n4 stretches each half of a 252-wide row sprite to half the screen width,
                    // for example 240/126 on a 480-wide screen.
                    final float n4 = GameController.screenWidth / 2 * 1.0f / (RankView.spriteRects[0][1][2] / 2);
                    this.canvas.setCornerOrder(2);
                    this.drawButton(0, n3, RankView.spriteRects[0][1][2] / 2 * n4, n2, RankView.spriteRects[0][1][2] / 2 * n4);
                    this.canvas.setCornerOrder(0);
                    this.drawButton(0, n3, 0.0f, n2, RankView.spriteRects[0][1][2] / 2 * n4);
                }
                // rows below an ad slot use the next row background
                if (this.cells[this.currentMode] != null) {
                    for (int n5 = 0; n5 < this.visibleCount; ++n5) {
                        if (this.cells[this.currentMode][this.slotIndices[n5]] != null && this.cells[this.currentMode][this.slotIndices[n5]].height != 0 && n + this.scrollOffset + this.cells[this.currentMode][this.slotIndices[n5]].offset < RankView.spriteRects[0][1][3] / 2 + n2) {
                            // Past ad slot n5, the background switches to sprite n5 plus 2, so
                            // each section between ads gets its own row style.
                            n3 = n5 + 2;
                        }
                    }
                }
            }
            for (int n7 = 0; n7 < this.visibleCount; ++n7) {
                // Frames are drawn only for ad rows with a height that have not scrolled more than
                // 20 units above the list top.
                if (this.cells[this.currentMode] != null && this.cells[this.currentMode][this.slotIndices[n7]] != null && this.cells[this.currentMode][this.slotIndices[n7]].height != 0 && this.scrollOffset + this.cells[this.currentMode][this.slotIndices[n7]].offset >= -20.0f) {
                    final float n8 = GameController.screenWidth / 2 * 1.0f / (RankView.spriteRects[0][1][2] / 2);
                    if (this.screen.isLandscape) {
                        this.canvas.setCornerOrder(1);
                        this.drawButtonScaled(0, 5, (float)(GameController.screenWidth / 2 - RankView.spriteRects[0][6][2] / 2), n + this.scrollOffset + this.cells[this.currentMode][this.slotIndices[n7]].offset - 24.0f - 20.0f, RankView.spriteRects[0][1][2] / 2 * n8 * 2.0f, 10.0f + RankView.spriteRects[0][1][3] / 2 * n8);
                        this.canvas.setCornerOrder(0);
                        this.drawButtonScaled(0, 5, (float)(GameController.screenWidth / 2 - RankView.spriteRects[0][6][2] / 2), n + this.scrollOffset + this.cells[this.currentMode][this.slotIndices[n7]].offset + 50.0f - 10.0f - 20.0f, RankView.spriteRects[0][1][2] / 2 * n8 * 2.0f, 10.0f + RankView.spriteRects[0][1][3] / 2 * n8);
                    }
                    else {
                        this.canvas.setCornerOrder(1);
                        this.drawButtonScaled(0, 5, 0.0f, n + this.scrollOffset + this.cells[this.currentMode][this.slotIndices[n7]].offset - 24.0f - 25.0f, RankView.spriteRects[0][1][2] / 2 * n8 * 2.0f, RankView.spriteRects[0][1][3] / 2 * n8 + 50.0f);
                        this.canvas.setCornerOrder(0);
                        this.drawButtonScaled(0, 5, 0.0f, n + this.scrollOffset + this.cells[this.currentMode][this.slotIndices[n7]].offset + 50.0f - 25.0f, RankView.spriteRects[0][1][2] / 2 * n8 * 2.0f, RankView.spriteRects[0][1][3] / 2 * n8 + 50.0f);
                    }
                }
            }
            this.canvas.setColor(255.0f, 255.0f, 255.0f, 255.0f);
            // Covers the header area with 4 rows of paired sprite 0 in landscape or 5 in portrait,
            // with left halves in corner order 0 and right halves in corner order 2.
            for (int n9 = 0; n9 < (this.screen.isLandscape ? 4 : 5) * 2; ++n9) {
                final float n10 = GameController.screenWidth / 2 * 1.0f / (RankView.spriteRects[0][1][2] / 2);
                if (n9 % 2 == 1) {
                    this.canvas.setCornerOrder(2);
                }
                else {
                    this.canvas.setCornerOrder(0);
                }
                this.drawButton(0, 0, n9 % 2 * RankView.spriteRects[0][0][2] / 2 * n10, n9 / 2 * RankView.spriteRects[0][0][3] / 2, RankView.spriteRects[0][1][2] / 2 * n10);
            }
            this.canvas.setCornerOrder(0);
            this.canvas.setColor(255.0f, 255.0f, 255.0f, 150.0f);
            this.drawButton(0, 5, 0.0f, 0.0f, (float)GameController.screenWidth);
            this.canvas.setColor(255.0f, 255.0f, 255.0f, 255.0f);
            // The bottom band is drawn at 200 percent height, pivoted at the view's bottom edge,
            // with corner order 1.
            this.canvas.setPivotAndScale(0.0f, (float)(GameController.viewHeight - GameController.viewOffsetY), 100.0f, 200.0f);
            this.canvas.setCornerOrder(1);
            this.drawButton(0, 5, 0.0f, GameController.viewHeight - RankView.spriteRects[0][5][3] / 2 + 5, (float)GameController.screenWidth);
            this.canvas.setCornerOrder(0);
            this.canvas.setPivotAndScale(0.0f, 0.0f, 100.0f, 100.0f);
            final FontRenderer canvas = this.canvas;
            final float n11 = 0.0f;
            final int n12 = -GameController.viewOffsetY;
            int n13;
            if (this.screen.isLandscape) {
                n13 = 2;
            }
            else {
                n13 = 4;
            }
            canvas.setOffset(n11, (float)(n12 + n13));
            // The header panel is 400 units wide in landscape or 270 in portrait. Its yellow
            // one-pixel frame splits it into a 30-unit rank row and a name row below, down to 54
            // or 75.
            final int n14 = this.screen.isLandscape ? 400 : 270;
            this.canvas.setColor(0.0f, 0.0f, 0.0f, 105.0f);
            this.canvas.fillRect((float)(GameController.screenWidth / 2 - n14 / 2), 0.0f, (float)n14, (float)(this.screen.isLandscape ? 54 : 75));
            this.canvas.setColor(255.0f, 255.0f, 0.0f, 255.0f);
            this.canvas.fillRect((float)(GameController.screenWidth / 2 - n14 / 2), 0.0f, (float)n14, 1.0f);
            this.canvas.fillRect((float)(GameController.screenWidth / 2 - n14 / 2), 0.0f, 1.0f, 30.0f);
            this.canvas.fillRect((float)(GameController.screenWidth / 2 - n14 / 2), 30.0f - 1.0f, (float)n14, 1.0f);
            this.canvas.fillRect(n14 + (GameController.screenWidth / 2 - n14 / 2) - 1.0f, 0.0f, 1.0f, 30.0f);
            this.canvas.fillRect((float)(GameController.screenWidth / 2 - n14 / 2), 30.0f - 1.0f, (float)n14, 1.0f);
            final FontRenderer canvas2 = this.canvas;
            final int n15 = GameController.screenWidth / 2 - n14 / 2;
            final float n16 = 1.0f;
            final float n17 = 30.0f;
            int n18;
            if (this.screen.isLandscape) {
                n18 = 54;
            }
            else {
                n18 = 75;
            }
            canvas2.fillRect((float)n15, n17 - n16, n16, (float)(n18 - 30) + 1.0f);
            this.canvas.fillRect((float)(GameController.screenWidth / 2 - n14 / 2), (this.screen.isLandscape ? 54 : 75) - 1.0f, (float)n14, 1.0f);
            this.canvas.fillRect(n14 + (GameController.screenWidth / 2 - n14 / 2) - 1.0f, 30.0f - 1.0f, 1.0f, ((this.screen.isLandscape ? 54 : 75) - 30) + 1.0f);
            if (this.ranks[this.currentMode] >= 0) {
                this.canvas.fontSize = 20;
                this.canvas.setColor(255.0f, 255.0f, 0.0f, 255.0f);
                final FontRenderer canvas3 = this.canvas;
                final String rankText = "" + this.ranks[this.currentMode];
                int n20;
                if (this.screen.isLandscape) {
                    n20 = 40;
                }
                else {
                    n20 = 25;
                }
                // Each drawString returns the x after its text, so rank, total and label are
                // chained left to right.
                final float drawString = canvas3.drawString(rankText, (float)(n20 + 5), 5.0f);
                this.canvas.fontSize = 15;
                this.canvas.setColor(255.0f, 255.0f, 0.0f, 155.0f);
                final float drawString2 = this.canvas.drawString("/" + this.rankTotals[this.currentMode], drawString, 10.0f);
                this.canvas.drawString(GameController.isJapanese ? " \u30e9\u30f3\u30af" : " RANK", drawString2, 10.0f);
                this.canvas.setColor(255.0f, 255.0f, 0.0f, 255.0f);
                // The score and unit are first drawn at y -200, off screen, only to measure their
                // width. The visible copy is then right-aligned 6 units inside x 440 in landscape
                // or 295 in portrait.
                final float drawString3 = this.canvas.drawString(GameController.isJapanese ? this.config.scoreUnit : this.config.scoreUnitEn, this.canvas.drawNumber(this.scores[this.currentMode], 0.0f, -200.0f), -200.0f);
                final float drawNumber = this.canvas.drawNumber(this.scores[this.currentMode], (this.screen.isLandscape ? 440 : 295) - drawString3 - 6.0f, this.screen.isLandscape ? 5 : 51);
                this.canvas.drawString(GameController.isJapanese ? this.config.scoreUnit : this.config.scoreUnitEn, drawNumber, this.screen.isLandscape ? 10 : 54);
                int n21;
                if (this.screen.isLandscape) {
                    n21 = 400;
                }
                else {
                    n21 = 270;
                }
                final int n22 = n21 - 40;
                this.canvas.setColor(255.0f, 255.0f, 255.0f, 155.0f);
                // The name box is the panel width less 40, centred under the rank row.
                this.canvas.fillRect((float)(GameController.screenWidth / 2 - n22 / 2), 31.0f, (float)n22, 22.0f);
                this.canvas.setColor(0.0f, 0.0f, 0.0f, 255.0f);
                this.canvas.drawRectOutline((float)(GameController.screenWidth / 2 - n22 / 2), 31.0f, (float)n22, 22.0f);
                this.canvas.setColor(0.0f, 0.0f, 0.0f, 255.0f);
                if (this.screen.userName.length() != 0) {
                    this.canvas.drawString(this.screen.userName, GameController.screenWidth / 2 - n22 / 2 + 10, 35.0f);
                }
                else {
                    this.canvas.setColor(0.0f, 0.0f, 0.0f, 120.0f);
                    final FontRenderer canvas4 = this.canvas;
                    String s;
                    if (GameController.isJapanese) {
                        s = "\u3053\u3053\u306b\u540d\u524d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044";
                    }
                    else if (GameController.isKorean) {
                        s = "\ud130\uce58\ud574\uc11c \uc790\uae30 \uc774\ub984\uc744 \uc785\ub825";
                    }
                    else {
                        s = "touch here and imput your name";
                    }
                    canvas4.drawString(s, GameController.screenWidth / 2, 35.0f, 1);
                }
            }
            this.canvas.setOffset(0.0f, (float)(-GameController.viewOffsetY));
            // The failure message shows only after the request has finished; while requesting
            // stays set, nothing is drawn here.
            if (this.loadFailed[this.currentMode] && !this.requesting[this.currentMode]) {
                this.canvas.setColor(0.0f, 0.0f, 0.0f, 200.0f);
                this.canvas.fillRect(0.0f, 160.0f, (float)GameController.screenWidth, 50.0f);
                this.canvas.setColor(255.0f, 255.0f, 255.0f, 255.0f);
                if (this.screen.isLandscape) {
                    if (GameController.isJapanese) {
                        this.canvas.drawString("\u30c7\u30fc\u30bf\u53d6\u5f97\u306b\u5931\u6557\u3057\u307e\u3057\u305f", GameController.screenWidth / 2, 170.0f, 1);
                    }
                    else if (GameController.isKorean) {
                        this.canvas.drawString("\ub370\uc774\ud130 \ucde8\ub4dd\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4", GameController.screenWidth / 2, 170.0f, 1);
                    }
                    else {
                        this.canvas.drawString("cannot conect network", GameController.screenWidth / 2, 170.0f, 1);
                    }
                    this.canvas.setColor(0.0f, 0.0f, 0.0f, 155.0f);
                    if (GameController.isJapanese) {
                        this.canvas.drawString("\u7533\u3057\u8a33\u3054\u3056\u3044\u307e\u305b\u3093", GameController.screenWidth / 2, 220.0f, 1);
                        this.canvas.drawString("\u3057\u3070\u3089\u304f\u6642\u9593\u3092\u3042\u3051\u3066\u304a\u8a66\u3057\u304f\u3060\u3055\u3044", GameController.screenWidth / 2, 240.0f, 1);
                    }
                }
                else {
                    if (GameController.isJapanese) {
                        this.canvas.drawString("\u30c7\u30fc\u30bf\u53d6\u5f97\u306b\u5931\u6557\u3057\u307e\u3057\u305f", GameController.screenWidth / 2, 170.0f, 1);
                    }
                    else if (GameController.isKorean) {
                        this.canvas.drawString("\ub370\uc774\ud130 \ucde8\ub4dd\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4", GameController.screenWidth / 2, 170.0f, 1);
                    }
                    else {
                        this.canvas.drawString("cannot conect network", GameController.screenWidth / 2, 170.0f, 1);
                    }
                    this.canvas.setColor(0.0f, 0.0f, 0.0f, 155.0f);
                    if (GameController.isJapanese) {
                        this.canvas.drawString("\u7533\u3057\u8a33\u3054\u3056\u3044\u307e\u305b\u3093", GameController.screenWidth / 2, 220.0f, 1);
                        this.canvas.drawString("\u3057\u3070\u3089\u304f\u6642\u9593\u3092\u3042\u3051\u3066", GameController.screenWidth / 2, 240.0f, 1);
                        this.canvas.drawString("\u304a\u8a66\u3057\u304f\u3060\u3055\u3044", GameController.screenWidth / 2, 270.0f, 1);
                    }
                }
            }
            this.canvas.setOffset(0.0f, 0.0f);
        }
    }
    
    /**
     * Posts NameDialogTask to the UI thread, since dialogs must be shown from there.
     */
    public void showNameDialog() {
        this.screen.activity.runOnUiThread(new NameDialogTask(this));
    }
}
