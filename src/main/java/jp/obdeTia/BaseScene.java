/*
 * Base scene for the game: it holds the controller's shared services, offers empty hooks for
 * scenes to override, and collects drawing, texture, serialization, date and easing helpers.
 * attachGame must run first, since it fills the service fields and then calls initScene. Texture
 * atlases registered with addTextureSlot are loaded, reloaded or unloaded through runSlotAction,
 * which tracks each entry in the atlas's loadStates and can post texture creation to the UI
 * thread. updateIntro advances one frame per call while introActive is true, drawing the opening
 * until introTimer runs out, then starting ads and freeing the opening texture. updateCursor
 * drains the shared touch event list and turns pointer motion into scroll deltas.
 */
package jp.obdeTia;

import android.content.Context;
import android.text.format.Time;
import android.util.FloatMath;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public class BaseScene {

   public String title = "";

   /**
    * When true, handleRankingTouch opens the rank view's name dialog for touches in the header
    * area.
    */
   public boolean rankingMode = false;
   public boolean rankingBackPressed = false;  
   public boolean handlesBack = false;
   public boolean backPressed = false;
   public boolean visible = false;
     
   public boolean loaded = false;
   public boolean finished = false;

   public GameController game; 
   public GameState config;
   public AppHelper platform;
   public GeometryUtil geometry;
   public FontRenderer renderer;
   public RankView rankView;
   public AdController adController;
   public SoundManager soundManager;
   public ScoreGuard scoreGuard;
    
   public Texture openingTexture = null;
   public Texture bigLogoTexture = null;
   public Texture fingerTexture;
   public Texture alertTexture = null;
   public Texture cardTexture;
   public Texture cardButtonTexture;
   public boolean hasFingerIcon = false;
   
   public int serverHour;
   public int serverMinute;
   
   /**
    * Starts true and is cleared only by the final step of updateIntro.
    */
   boolean introActive = true;        
   /**
    * Stays -1 until the first updateIntro call sets it to a frame count; after that each call
    * decrements it once.
    */
   int introTimer = -1;
   /**
    * Set by skipIntro; updateIntro checks it before calling skipIntro, so the call is not repeated
    * while it stays set.
    */
   public boolean introSkipped = false;
    
   public Texture[] textureArray;
    
   protected float slideX;
   protected float slideY;
   
   public int cellWidth;
   public int cellHeight;
   public int cellCount;
   
   protected float scaleX;
   protected float scaleY;
   protected float offsetX;
   protected float offsetY;
   protected float fadeAlpha;
  
   protected int screenLeft;
   protected int screenTop;
   protected int screenRight;
   protected int screenBottom;

   protected int serverYear;
   protected int frameCounter;
   protected int subState;
   public float[] quadBuffer = new float[8];

   public int stage;

   /**
    * Registered atlases; an array appears at most once, because addTextureSlot removes any earlier
    * entry for the same array before adding.
    */
   private ArrayList<TextureAtlas> textureSlots = new ArrayList<TextureAtlas>();

   public int alpha = 0xFF;
   public int tintRed = 0;
   public int tintGreen = 0;
   public int tintBlue = 0;
   public int fadeSpeed = 24;   
    
   /**
    * Backing map for setProperty and getProperty; it starts empty and nothing else in this class
    * writes to it.
    */
   HashMap<String, String> properties = new HashMap<String, String>();

   public String[] labels = new String[5];

   /**
    * Each entry is a source rectangle {x, y, width, height} in texture pixels, the rect form the
    * draw helpers read; entries 3 and 4 are empty.
    */
   public static final int[][] spriteRects =
        {
                { 1, 1, 80, 80 }, { 82, 1, 80, 80 }, { 163, 1, 82, 82 }, {}, {},
                { 1, 163, 80, 80 }, { 1, 82, 80, 80 }, { 82, 82, 80, 80 }, { 163, 84, 54, 31 }
                };

   /**
    * Source rectangle of the finger texture; drawCursorIcon draws it at half size, 332 by 289
    * after integer division.
    */
   public static final int[] fingerSize = { 0, 0, 665, 579 };

   public static long sharedTime = 0L;
   public static String sharedText = null;
    
   long rngX = 123456789;
   long rngY = 362436069;
   long rngZ = 521288629;
   long rngW = 88675123;

   /**
    * Set to -1 by fetchServerTime while a fetch is pending.
    */
   public int timeFetchState = 0;
    
   private int lastIndex = -1;
   public int serverMonth, serverDay;

   public void initScene() {
   }

   public void draw() {}
   public void applyMenuFade(float rate) {}
   public void handleClick(int id) {}
   public void onItemPurchased(int itemNo, int restored) {}
   public void setPoints(int points) {}
    
   /**
    * Posts TimeFetchTask with this scene; when called off the UI thread the task is only queued,
    * so this returns before the fetch has run.
    */
   public void fetchServerTime() {
      this.timeFetchState = -1;
      // -1 marks a time fetch in progress, which runs on the UI thread.
      this.game.activity.runOnUiThread(new TimeFetchTask(this));
   }

   /**
    * Action 2 with no array: every registered atlas re-reads its existing textures, and entries in
    * state 2 whose texture was cleared are rebuilt on the calling thread.
    */
   public void reloadAllSlots() {
      this.runSlotAction(2, null, -1, false);
   }

   /**
    * Loads every missing texture of the atlas registered for this array, posting each creation to
    * the UI thread.
    */
   public void preloadAllSlots(Texture[] textures) {
      this.runSlotAction(1, textures, -1);
   }

   /**
    * Deletes every texture of the matching atlas; entries with a pending request are marked -1 so
    * a later load does not start them a second time.
    */
   public void unloadAllSlots(Texture[] textures) {
      this.runSlotAction(-1, textures, -1, false);
   }

   /**
    * Loads only the given index of the matching atlas, creating the texture on the calling thread.
    */
   public void preloadSlot(Texture[] textures, int index) {
      this.runSlotAction(1, textures, index, false);
   }

   public void unloadSlot(Texture[] textures) {
      this.runSlotAction(1, textures, -1, false);
   }

   /**
    * Like preloadSlot, but the creation for that index is posted to the UI thread.
    */
   public void loadSlotIndex(Texture[] textures, int index) {
      this.runSlotAction(1, textures, index);
   }

   /**
    * Deletes the texture at one index of the matching atlas and updates its state as
    * unloadAllSlots does.
    */
   public void unloadSlotIndex(Texture[] textures, int index) {
      this.runSlotAction(-1, textures, index, false);
   }

   /**
    * The three-argument form always posts texture creation to the UI thread.
    */
   private void runSlotAction(int action, Texture[] textures, int index) {
      this.runSlotAction(action, textures, index, true);
   }

   // action < 0 unloads, 2 reloads existing textures, anything else loads missing ones
   private void runSlotAction(int action, Texture[] textures, int index, boolean accessor) {
      // loadStates as used here: 0 not loaded, 1 load requested, 2 created directly on this
      // thread, -1 unloaded while a request was still pending. A null array matches every atlas
      // and a negative index matches every entry.
      int count = this.textureSlots.size();
      Context context = this.game.activity.getApplicationContext();

      for (int i = 0; i < count; ++i) {
         TextureAtlas tas = this.textureSlots.get(i);
         if (textures == null || tas.textures == textures) {
            for (int idx = 0; idx < tas.count; ++idx) {
               if (index < 0 || idx == index) {
                  // Any negative action deletes and clears the entry, but only -1 updates its
                  // state.
                  if (action < 0) {
                     if (tas.textures[idx] != null) {
                        tas.textures[idx].delete();
                     }

                     tas.textures[idx] = null;
                     if (action == -1) {
                        // A request still in flight becomes -1, so the next load call resets it to
                        // 1 instead of starting a second load; any other state returns to 0.
                        if (tas.loadStates[idx] == 1) {
                           tas.loadStates[idx] = -1;
                        } else {
                           tas.loadStates[idx] = 0;
                        }
                     }
                  } else if (action == 2 && tas.textures[idx] != null) {
                     tas.textures[idx].reload(context);
                  } else {
                     // Entries that already have a texture or a pending request are skipped; for
                     // action 2, only entries in state 2 whose texture was cleared get past, so a
                     // reload never creates a texture that was not loaded directly before.
                     if (tas.textures[idx] != null || tas.loadStates[idx] == 1 || action == 2 && tas.loadStates[idx] != 2) {
                        continue;
                     }

                     // This consumes the -1 mark left by an unload; no new texture is started.
                     if (tas.loadStates[idx] == -1) {
                        tas.loadStates[idx] = 1;
                        continue;
                     }

                     // The state is set before the resource check, so the entry already counts as
                     // requested.
                     tas.loadStates[idx] = 1;
                     // The resource name is the atlas name plus the index padded to three digits:
                     // a name "card" gives "card007" for index 7 and "card012" for index 12.
                     String label = tas.name + (idx < 10 ? "00" + idx : "0" + idx);
                     if (!Texture.resourceExists(context, label)) {
                        // A missing resource puts the entry back to 0, so a later call can try
                        // again.
                        tas.loadStates[idx] = 0;
                        continue;
                     }

                     // Posted loads leave the state at 1 here; direct loads mark it 2 and pass the
                     // atlas's min and mag filters for this index.
                     if (accessor) {
                         loadSlotOnUiThread(tas, idx, label);
                     } else {
                        tas.loadStates[idx] = 2;
                        tas.textures[idx] = new Texture(this.renderer, context, label, new int[] { tas.minFilters[idx], tas.magFilters[idx] });
                     }
                  }

                  if (index > 0) {
                     break;
                  }
               }
            }
         }
      }

   }

   /**
    * TextureLoadTask receives this scene, the atlas, the index and the resource name, and runs on
    * the UI thread.
    */
   private void loadSlotOnUiThread(TextureAtlas tas, int idx, String label) {
      this.game.activity.runOnUiThread(new TextureLoadTask(this, tas, idx, label));
   }

   public void onNotice(String message) {
   }

   public void onSuspend() {
   }

   public void loadProperties(HashMap<String, String> map) {
   }

   public void onFinish() {
   }

   public void onAppStop() {
   }

   public void onAppStart() {
   }

   public void onExit() {
   }

   public void onAppDestroy() {
   }

   public void onLowMemory() {
   }

   public void onDrag(int whichEvent, int x, int y) {
   }

   /**
    * Logs the state, then opens the name dialog only in ranking mode and only when the touch falls
    * in the header area for the current orientation.
    */
   public void handleRankingTouch(int whichEvent, int x, int y) {
      DebugLog.log("isRankingScene", Boolean.valueOf(this.rankingMode), x, y);
      // The landscape area uses fixed values; the portrait area starts at y = 32 - viewOffsetY, so
      // an offset of 10 puts it at 22.
      if (this.rankingMode && (this.game.isLandscape && this.geometry.rectsOverlap(x, y, 50.0F, 0.0F, 480.0F, 70.0F) || this.game.isPortrait && this.geometry.rectsOverlap(x, y, 0.0F, (float)(2 - this.game.viewOffsetY + 30), 320.0F, 100.0F))) 
            this.rankView.showNameDialog();
   }

   public void updateIntro() {
      // timeWarp rescales frame counts written for 30 fps: at 60 fps it is 2, so the 60-frame
      // intro runs 120 frames and keeps its length in seconds.
      float timeWarp = (float)this.config.frameRate / 30.0F;
      // Setup runs only while openingTexture is still null and introTimer still negative, which is
      // the case on the first call.
      if (this.openingTexture == null && this.introTimer < 0) {
         Context context = this.game.activity.getApplicationContext();
         this.introTimer = (int)(60.0F * timeWarp);
         if (this.config.isEnabled) {
            // The enabled config shortens the intro to 12 frames at 30 fps and shows the big logo
            // when that resource exists.
            this.introTimer = (int)(12.0F * timeWarp);
            if (Texture.resourceExists(context, "biglogo")) {
                this.bigLogoTexture = new Texture(this.renderer, context, "biglogo");
            }
         }

         this.openingTexture = new Texture(this.renderer, context, "op_jp");
         this.alertTexture = new Texture(this.renderer, context, "alert");
         // Loads the sound under id 99999, the same id played below when elapsed reaches 7.
         this.soundManager.loadSoundPool("bevil_wink", 99999);
         this.rankView.reloadCards();
         // getIdentifier returns 0 when no drawable named finger exists; then fingerTexture stays
         // null and no cursor icon is drawn.
         if (context.getResources().getIdentifier("finger", "drawable", context.getPackageName()) != 0) {
             this.fingerTexture = new Texture(this.renderer, context, "finger");
             this.hasFingerIcon = true;
         } else {
            this.fingerTexture = null;
         }
      }

      // One frame per call; the intro keeps drawing while the count stays positive.
      --this.introTimer;
      if (this.introTimer > 0) {
         int xPos;
         int yPos;
         this.renderer.drawOverlay(255.0F, 255.0F, 255.0F, 255.0F);
         // elapsed measures the timer from 50 scaled frames before the end: at 30 fps a timer of
         // 56 gives 6, so the overlay region is drawn at timers 56, 55, 46 and 45, and the sound
         // plays at 57.
         int elapsed = (int)((float)this.introTimer - 50.0F * timeWarp);
         // Both orientations draw the same logo region, 512 by 145 in the source, at half size;
         // only the fixed positions differ.
         if (this.game.isLandscape) {
            xPos = 107;
            yPos = 123;
            this.renderer.drawEntryRegion(this.openingTexture, (float)xPos + 0.5F, (float)yPos + 0.5F, 256.0F, 72.5F, 0.0F, 0.0F, 512.0F, 145.0F);
            if (elapsed == 6 || elapsed == 5 || elapsed == -4 || elapsed == -5) {
                this.renderer.drawEntryRegion(this.openingTexture, (float)xPos + 0.5F, (float)yPos + 0.5F, 65.0F, 72.0F, 0.0F, 246.0F, 130.0F, 144.0F);
            }

            xPos = 187;
            yPos = 293;
            this.renderer.drawEntryRegion(this.openingTexture, (float)xPos, (float)yPos, 114.0F, 10.5F, 1.0F, 225.0F, 228.0F, 21.0F);
         } else {
            xPos = 27;
            yPos = 203;
            this.renderer.drawEntryRegion(this.openingTexture, (float)xPos + 0.5F, (float)yPos + 0.5F, 256.0F, 72.5F, 0.0F, 0.0F, 512.0F, 145.0F);
            if (elapsed == 6 || elapsed == 5 || elapsed == -4 || elapsed == -5) {
                this.renderer.drawEntryRegion(this.openingTexture, (float)xPos + 0.5F, (float)yPos + 0.5F, 65.0F, 72.0F, 0.0F, 246.0F, 130.0F, 144.0F);
            }

            xPos = 107;
            yPos = 454;
            this.renderer.drawEntryRegion(this.openingTexture, (float)xPos + 0.5F, (float)yPos, 114.0F, 10.5F, 1.0F, 225.0F, 228.0F, 21.0F);
         }

         if (elapsed == 7) {
             this.soundManager.play(99999);
         }

         // Places the third region from the screen centre: on a 320 by 480 screen it lands at 100,
         // 226.
         xPos = GameController.screenWidth / 2 - 55 - 5;
         yPos = GameController.screenHeight / 2 - 94 + 80;
         this.renderer.drawEntryRegion(this.openingTexture, (float)xPos, (float)yPos, 205.0F, 39.0F, 1.0F, 146.0F, 410.0F, 78.0F);
         // elapsed now counts the frames left before the end.
         elapsed = this.introTimer - 1;
         float alphaValue;
         // isVisible fades a white cover in over the last 30 frames: easeOut with power 0 reduces
         // to sin(t*pi/60), so elapsed 30 gives 0, elapsed 15 about 0.71 and elapsed 0 gives 1.
         // This span is not scaled by timeWarp.
         if (this.config.isVisible) {
            if (elapsed < 0) {
               elapsed = 0;
            }

            int fadeSpan = 30;
            if (elapsed > fadeSpan) {
               elapsed = fadeSpan;
            }

            alphaValue = easeOut((float)fadeSpan - (float)elapsed, (float)fadeSpan, 0);
            this.renderer.setColor(255.0F, 255.0F, 255.0F, alphaValue * 255.0F);
            this.renderer.fillRect((float)(-this.game.viewOffsetX), (float)(-this.game.viewOffsetY), (float)this.game.viewWidth, (float)this.game.viewHeight);
         } else if ((float)elapsed < 10.0F * timeWarp) {
            alphaValue = (float)(elapsed < 0 ? 0 : elapsed);
            this.renderer.setColor(0.0F, 0.0F, 0.0F, (int)(255.0F - FloatMath.sin(alphaValue * 3.1415927F / 20.0F / timeWarp) * 255.0F));
            this.renderer.fillRect((float)(-this.game.viewOffsetX), (float)(-this.game.viewOffsetY), (float)this.game.viewWidth, (float)this.game.viewHeight);
         }

         // With the 60-frame timer this marks the intro skipped from the second call on; with the
         // 12-frame timer it does so on the first call.
         if ((float)this.introTimer < 59.0F * timeWarp && !this.introSkipped) {
             this.skipIntro();
         }
      } else {
         if (!this.introSkipped) {
             this.skipIntro();
         }

          // Ends the intro. updateIntro must not be called once introActive is false: the next
          // call would repeat this step, and the one after would run the setup again, since
          // openingTexture is null and the timer is negative.
          this.adController.startAds();
         this.introActive = false;
         if (this.openingTexture != null) {
            this.openingTexture.delete();
         }

         this.openingTexture = null;
         new AdDataLoader(this.game).requestTitleAd();
         this.cardButtonTexture = new Texture(this.renderer, this.game.activity.getApplicationContext(), "cardbutton");
      }

      // The enabled config covers the whole view in black on every call, hiding everything drawn
      // above, and centres the big logo on top.
      if (this.config.isEnabled) {
         this.renderer.setColor(0.0F, 0.0F, 0.0F, 255.0F);
         this.renderer.fillRect((float)(-this.game.viewOffsetX), (float)(-this.game.viewOffsetY), (float)this.game.viewWidth, (float)this.game.viewHeight);
         if (this.bigLogoTexture != null) {
            this.renderer.setColor(255.0F, 255.0F, 255.0F, 255.0F);
            this.renderer.drawEntryAt(this.bigLogoTexture, (int)(-this.game.viewOffsetX + this.game.viewWidth / 2 - this.bigLogoTexture.size.width / 2), (int)(-this.game.viewOffsetY + this.game.viewHeight / 2 - this.bigLogoTexture.size.height / 2));
         }
      }

   }

   public void onPointerMove(int x, int y) {
   }

   public void onGesture(int gesture, int x, int y) {
   }

   public void onScroll(float scroll) {
   }

   public void onKeyPressed(int keyCode) {
   }

   public void onKeyReleased(int keyCode) {
   }

   public void onTouchDown() {
        }

   public void updateCursor() {
      // Works on a copy because handled events are removed from the shared list during the loop;
      // null entries are removed without being processed.
      ArrayList<TouchEvent> events = new ArrayList<TouchEvent>(GameController.touchEvents);

      for (TouchEvent event : events) {
         if (event != null) {
             this.game.processTouchEvent(event);
         }
          GameController.touchEvents.remove(event);
      }

      // While activePointer is 0 or more, the scroll delta is the movement since the last call,
      // and activePointer is advanced by one per call.
      if (GameController.touchState.activePointer >= 0) {
         GameController.touchState.scrollX = GameController.touchState.currentX - GameController.touchState.lastX;
         GameController.touchState.scrollY = GameController.touchState.currentY - GameController.touchState.lastY;
         PointerState touch = GameController.touchState;
         ++touch.activePointer;
         // Dead zone that shrinks each call: after the increment, a value of 3 drops movement
         // under 5 pixels (squared under 25), so a scroll of 4 becomes 0 and 6 is kept; from 8 on,
         // all movement passes.
         if (GameController.touchState.activePointer < 8 && GameController.touchState.scrollX * GameController.touchState.scrollX < (8 - GameController.touchState.activePointer) * (8 - GameController.touchState.activePointer)) {
             GameController.touchState.scrollX = 0.0F;
         }

         if (GameController.touchState.activePointer < 8 && GameController.touchState.scrollY * GameController.touchState.scrollY < (8 - GameController.touchState.activePointer) * (8 - GameController.touchState.activePointer)) {
             GameController.touchState.scrollY = 0.0F;
         }
      } else {
         PointerState touch = GameController.touchState;
          GameController.touchState.scrollY = 0.0F;
          touch.scrollX = 0.0F;
      }

      // In both branches the current position becomes the base for the next call's delta.
      GameController.touchState.lastX = GameController.touchState.currentX;
      GameController.touchState.lastY = GameController.touchState.currentY;
   }

   public boolean canGoBack() {
      return false;
   }

   public void fetchPlayerData() {
      this.game.activity.runOnUiThread(new PlayerDataFetchTask(this));
   }

   public void openTwitter() {
      this.platform.openTwitterDefault();
   }

   public boolean hasOption(String key, int value) {
      return false;
   }

   public boolean isOptionEnabled(int option, boolean fallback) {
      return false;
   }

   public void openWebSite(int action) {
      this.platform.openWebSite();
   }

   public void hideNewAppIconAndLoading() {
      this.platform.hideNewAppIconAndLoading();
   }

   public String setProperty(String key, String value) {
      return this.properties.put(key, value);
   }

   public String getProperty(String key) {
      return this.properties.get(key);
   }

   public void openFacebook() {
      this.platform.openUrl("http://ja-jp.facebook.com/");
   }

   /**
    * Maps randomBelow(2) results 0 and 1 to +1 and -1.
    */
   public int getDirectionSign() {
      return 1 - this.platform.randomBelow(2) * 2;
   }

   public void setCardPosition(int direction, float gap, float posX, float posY) {
      this.rankView.setCardPosition(direction, gap, posX, posY);
   }

   public void setRankDirty(boolean enabled) {
       this.rankView.setDirty(enabled);
   }

   public void showNewAppIcon() {
      this.platform.showNewAppIcon();
   }

    /**
     * Must run before any method that uses game or a service field; initScene is called last so
     * subclass setup sees every field filled, and each call makes a new ScoreGuard.
     */
    public void attachGame(GameController game) {
        this.game = game;
        this.config = game.config;
        this.platform = this.game.appHelper;
        this.geometry = this.game.geometry;
        this.renderer = this.game.viewTransform;
        this.rankView = this.game.rankView;
        this.adController = this.game.adHandler;
        this.soundManager = this.game.soundManager;
        this.scoreGuard = new ScoreGuard(this, game);
        this.initScene();
    }

   public void skipIntro() {
      this.introSkipped = true;
   }

   public void shareTextToLine(String text) {
      this.platform.shareTextToLine(text);
   }

   // The last argument is not passed on
   public void uploadPlayerData(String... params) {
      // params must hold at least one element; with none, the array size is -1 and this throws
      // NegativeArraySizeException.
      String[] trimmed = new String[params.length - 1];
      for (int i = 0; i < trimmed.length; ++i) {
         trimmed[i] = params[i];
      }
      new AdDataLoader(this.game).requestAd(trimmed);
   }

   /**
    * Fills arr with the corners in the order (x, y), (x, y+h), (x+w, y+h), (x+w, y);
    * drawFoldedQuad's texture mapping reads quads in this corner order.
    */
   public static void setQuadRect(float[] arr, float x, float y, float w, float h) {
      arr[0] = arr[2] = x;
      arr[1] = arr[7] = y;
      arr[3] = arr[5] = y + h;
      arr[4] = arr[6] = x + w;
   }

   /**
    * Source rects are drawn at half their pixel size: {1, 1, 80, 80} becomes 40 by 40 at x, y.
    */
   public void drawTexture(Texture tex, int[] rect, float x, float y) {
      this.drawTextureSized(tex, rect, x, y, (float)rect[2] / 2.0F, (float)rect[3] / 2.0F);
   }

   /**
    * scale multiplies that half size, so a rect 80 wide at scale 1.5 draws 60 wide.
    */
   public void drawTextureScaled(Texture tex, int[] rect, float x, float y, float scale) {
      this.drawTextureSized(tex, rect, x, y, (float)rect[2] * scale / 2.0F, (float)rect[3] * scale / 2.0F);
   }

   public void drawTextureSized(Texture tex, int[] rect, float x, float y, float w, float h) {
      this.renderer.drawEntryRegion(tex, x, y, w, h, (float)rect[0], (float)rect[1], (float)rect[2], (float)rect[3]);
   }

   /**
    * The corners sit around x, y with the half-size width scaled by cx and the height by cy,
    * shifted by the pivot, then rotated about x, y by angle given in degrees and converted to
    * radians (90 gives pi/2).
    */
   public void drawTextureRotated(Texture tex, int[] rect, float x, float y, float cx, float cy, float pivotX, float pivotY, float angle) {
      float w = (float)rect[2] / 2.0F;
      float h = (float)rect[3] / 2.0F;
      float[] vertices = new float[] { x - w / 2.0F * cx - pivotX * cx, y - h / 2.0F * cy - pivotY * cy, x - w / 2.0F * cx - pivotX * cx, y + h / 2.0F * cy - pivotY * cy, x + w / 2.0F * cx - pivotX * cx, y + h / 2.0F * cy - pivotY * cy, x + w / 2.0F * cx - pivotX * cx, y - h / 2.0F * cy - pivotY * cy };
      this.platform.rotatePoints(vertices, x, y, 3.1415927F * angle / 180.0F);
      this.renderer.drawEntryVertices(tex, vertices, rect[0], rect[1], rect[2], rect[3]);
   }

   // Draws a quad folded along a line at the given angle, splitting it into strips
   // that are lifted towards the fold within the given radius.
   public void drawFoldedQuad(Texture tex, float[] quad, float srcX, float srcY, float srcW, float srcH, float ratio, float angle, float lift, float radius, int segments) {
      // line is scratch space: entries 0 to 3 hold a long line, 4 to 7 an edge or the output quad.
      float[] line = new float[8];
      // Rows 0 and 1 of cuts come from the corner scan below; later rows come from the sampled
      // lines, which stop once the array is full.
      float[][] cuts = new float[segments + 7][4];
      int cutCount = 0;
      int[] edgeCorners = new int[2];
      float[] foldStart = new float[2];

      // For each corner, a line through it in the fold direction is tested against the two edges
      // that do not touch that corner; the first hit makes a cut from the corner to the hit point,
      // and edgeCorners records a vertex of the hit edge. Corners already recorded are skipped.
      for (int corner = 0; corner < 4; ++corner) {
         line[0] = quad[corner * 2] - FloatMath.cos(angle) * 99999.0F;
         line[1] = quad[corner * 2 + 1] - FloatMath.sin(angle) * 99999.0F;
         line[2] = quad[corner * 2] + FloatMath.cos(angle) * 99999.0F;
         line[3] = quad[corner * 2 + 1] + FloatMath.sin(angle) * 99999.0F;

         for (int side = 0; side < 2; ++side) {
            line[4] = quad[(corner * 2 + 2 + side * 2) % 8];
            line[5] = quad[(corner * 2 + 1 + 2 + side * 2) % 8];
            line[6] = quad[(corner * 2 + 4 + side * 2) % 8];
            line[7] = quad[(corner * 2 + 1 + 4 + side * 2) % 8];
            if (this.geometry.segmentsIntersect(line[0], line[1], line[2], line[3], line[4], line[5], line[6], line[7])) {
               TouchPoint hit = this.geometry.lineIntersection(line[0], line[1], line[2], line[3], line[4], line[5], line[6], line[7]);
               if ((cutCount < 1 || edgeCorners[0] != corner) && (cutCount < 2 || edgeCorners[1] != corner)) {
                  // slot 2 stores the corner as the cut's second endpoint and the hit point as its
                  // first; slot 0 does the reverse.
                  int slot = 0;
                  if (corner == 1 && side == 1) {
                     slot = 2;
                  }

                  if (corner == 2) {
                     slot = 2;
                  }

                  if (corner == 3 && side == 0) {
                     slot = 2;
                  }

                  edgeCorners[cutCount] = (corner + 1 + side * 2) % 4;
                  cuts[cutCount][slot] = quad[corner * 2];
                  cuts[cutCount][slot + 1] = quad[corner * 2 + 1];
                  cuts[cutCount][2 - slot] = hit.x;
                  cuts[cutCount][3 - slot] = hit.y;
                  ++cutCount;
                  break;
               }
            }
         }
      }

      // A ratio within 0.01 of 1 becomes 1.01: for 0.995, (0.995 - 1)^2 is 0.000025, below 0.0001.
      if ((ratio - 1.0F) * (ratio - 1.0F) < 0.0001F) {
         ratio = 1.01F;
      }

      // The fold point interpolates between the two edge corners: ratio 0.25 takes a quarter of
      // the first corner and three quarters of the second.
      float foldX = quad[edgeCorners[0] * 2] * ratio + quad[edgeCorners[1] * 2] * (1.0F - ratio);
      float foldY = quad[edgeCorners[0] * 2 + 1] * ratio + quad[edgeCorners[1] * 2 + 1] * (1.0F - ratio);
      line[0] = foldX - FloatMath.cos(angle) * 99999.0F;
      line[1] = foldY - FloatMath.sin(angle) * 99999.0F;
      line[2] = foldX + FloatMath.cos(angle) * 99999.0F;
      line[3] = foldY + FloatMath.sin(angle) * 99999.0F;
      // sideOfLine gives 0 when the first edge corner lies on the fold line; then nothing is drawn
      // and the values are only logged. A negative side, inverted when ratio is 1 or more, mirrors
      // the ratio to 1 - ratio.
      int foldSide = this.geometry.sideOfLine(line[0], line[1], line[2], line[3], quad[edgeCorners[0] * 2], quad[edgeCorners[0] * 2 + 1]);
      if (foldSide != 0) {
         if ((ratio >= 1.0F ? foldSide * -1 : foldSide) < 0) {
            ratio = 1.0F - ratio;
         }

         // Steps 0 to 2 sample lines through the fold point shifted across the fold by 0, -radius
         // and +radius ((step+1)/2 is integer division); later steps sample points evenly between
         // the edge corners, so segments 3 gives fractions 1/4, 2/4 and 3/4.
         for (int step = 0; step < segments + 3; ++step) {
            float shift = (step + 1) / 2 * radius * (1 - step % 2 * 2);
            float pointX;
            float pointY;
            if (step < 3) {
               pointX = quad[edgeCorners[0] * 2] * ratio + quad[edgeCorners[1] * 2] * (1.0F - ratio) + FloatMath.cos(1.5707964F + angle) * shift;
               float baseY = quad[edgeCorners[0] * 2 + 1] * ratio + quad[edgeCorners[1] * 2 + 1] * (1.0F - ratio);
               pointY = shift * FloatMath.sin(1.5707964F + angle) + baseY;
            } else {
               int part = step - 3 + 1;
               pointX = quad[edgeCorners[0] * 2] * (segments + 1 - part) / (segments + 1) + quad[edgeCorners[1] * 2] * part / (segments + 1);
               float baseY = quad[edgeCorners[0] * 2 + 1] * (segments + 1 - part) / (segments + 1);
               pointY = part * quad[edgeCorners[1] * 2 + 1] / (segments + 1) + baseY;
            }

            // Step 0 is the unshifted fold point, used below as the centre of the lift.
            if (step == 0) {
               foldStart[0] = pointX;
               foldStart[1] = pointY;
            }

            // Each sample line is extended 999 units both ways and clipped against the four edges;
            // up to two distinct hits form a cut.
            line[0] = pointX - FloatMath.cos(angle) * 999.0F;
            line[1] = pointY - FloatMath.sin(angle) * 999.0F;
            line[2] = pointX + FloatMath.cos(angle) * 999.0F;
            line[3] = pointY + FloatMath.sin(angle) * 999.0F;
            TouchPoint[] hits = new TouchPoint[2];
            int hitCount = 0;

            for (int edge = 0; edge < 4 && hitCount < 2; ++edge) {
               line[4] = quad[edge * 2];
               line[5] = quad[edge * 2 + 1];
               line[6] = quad[(edge * 2 + 2) % 8];
               line[7] = quad[(edge * 2 + 3) % 8];
               if (!this.geometry.segmentsIntersect(line[0], line[1], line[2], line[3], line[4], line[5], line[6], line[7])) {
                  continue;
               }

               TouchPoint hit = this.geometry.lineIntersection(line[0], line[1], line[2], line[3], line[4], line[5], line[6], line[7]);
               // skip hits on the edge's end point, it is found again on the next edge
               if (FloatMath.floor(hit.x) == FloatMath.floor(line[6]) && FloatMath.floor(hit.y) == FloatMath.floor(line[7])) {
                  continue;
               }

               // A point found on two edges counts once.
               if (hitCount == 1 && hits[0].x == hit.x && hits[0].y == hit.y) {
                  continue;
               }

               hits[hitCount] = hit;
               ++hitCount;
            }

            // The endpoints are ordered so the new cut runs the same way as cuts[1], judged by
            // which side of a normal line through its start each end falls on.
            if (hitCount == 2) {
               float normal = angle + 1.5707964F;
               if (this.geometry.sideOfLine(cuts[1][0] - FloatMath.cos(normal) * 999.0F, cuts[1][1] - FloatMath.sin(normal) * 999.0F,
                     cuts[1][0] + FloatMath.cos(normal) * 999.0F, cuts[1][1] + FloatMath.sin(normal) * 999.0F,
                     cuts[1][2], cuts[1][3]) == this.geometry.sideOfLine(hits[0].x - FloatMath.cos(normal) * 999.0F,
                     hits[0].y - FloatMath.sin(normal) * 999.0F, hits[0].x + FloatMath.cos(normal) * 999.0F,
                     hits[0].y + FloatMath.sin(normal) * 999.0F, hits[1].x, hits[1].y)) {
                  cuts[cutCount][0] = hits[0].x;
                  cuts[cutCount][1] = hits[0].y;
                  cuts[cutCount][2] = hits[1].x;
                  cuts[cutCount][3] = hits[1].y;
               } else {
                  cuts[cutCount][0] = hits[1].x;
                  cuts[cutCount][1] = hits[1].y;
                  cuts[cutCount][2] = hits[0].x;
                  cuts[cutCount][3] = hits[0].y;
               }

               ++cutCount;
            }

            if (arrayLength(cuts) == cutCount) {
               break;
            }
         }

         // Selection sort of the cuts by distance from the first edge corner; each pass takes the
         // nearest unused cut, so the strips below join neighbouring cuts.
         if (cutCount != 0) {
            // order the cuts by their distance to the first edge corner
            float[][] sorted = new float[cutCount][4];
            boolean[] used = new boolean[cutCount];

            for (int k = 0; k < cutCount; ++k) {
               used[k] = false;
            }

            for (int k = 0; k < cutCount; ++k) {
               int nearest = -1;
               float best = 999999.0F;

               for (int m = 0; m < cutCount; ++m) {
                  if (!used[m]) {
                     float distance = this.geometry.pointLineDistance(cuts[m][0], cuts[m][1], cuts[m][2], cuts[m][3], quad[edgeCorners[0] * 2],
                           quad[edgeCorners[0] * 2 + 1]);
                     if (best > distance) {
                        best = distance;
                        nearest = m;
                     }
                  }
               }

               if (nearest == -1) {
                  break;
               }

               sorted[k][0] = cuts[nearest][0];
               sorted[k][1] = cuts[nearest][1];
               sorted[k][2] = cuts[nearest][2];
               sorted[k][3] = cuts[nearest][3];
               used[nearest] = true;
            }

            // Corners are copied so that lifting them leaves quad unchanged.
            float[][] corners = new float[2][2];

            for (int k = 0; k < 2; ++k) {
               corners[k][0] = quad[edgeCorners[k] * 2];
               corners[k][1] = quad[edgeCorners[k] * 2 + 1];
            }

            // Each cut endpoint gets texture coordinates from its distances to opposite edges: u
            // from edges 0-1 and 2-3, v from edges 1-2 and 3-0, flipped to count from srcY+srcH.
            // With near 10 and far 30, u is srcX + srcW/4.
            float[][] texCoords = new float[cutCount][4];

            for (int k = 0; k < cutCount; ++k) {
               for (int end = 0; end < 2; ++end) {
                  for (int axis = 0; axis < 2; ++axis) {
                     float near = this.geometry.pointLineDistance(quad[axis * 2], quad[axis * 2 + 1], quad[axis * 2 + 2], quad[axis * 2 + 3],
                           sorted[k][end * 2], sorted[k][end * 2 + 1]);
                     float far = this.geometry.pointLineDistance(quad[axis * 2 + 4], quad[axis * 2 + 5], quad[(axis * 2 + 6) % 8], quad[(axis * 2 + 7) % 8],
                           sorted[k][end * 2], sorted[k][end * 2 + 1]);
                     if (axis == 0) {
                        texCoords[k][end * 2 + axis] = srcW * near / (far + near) + srcX;
                     } else {
                        texCoords[k][end * 2 + axis] = srcY + srcH - srcH * near / (far + near);
                     }
                  }
               }
            }

            // Cuts within radius of the fold point move along the fold direction by lift * (radius
            // - distance) / radius: radius 20, distance 5 and lift 8 move them 6 units; at radius
            // or beyond they stay.
            for (int k = 0; k < cutCount; ++k) {
               float distance = this.geometry.pointLineDistance(sorted[k][0], sorted[k][1], sorted[k][2], sorted[k][3], foldStart[0], foldStart[1]);
               if (!(distance >= radius)) {
                  sorted[k][0] += FloatMath.cos(angle) * lift * (radius - distance) / radius;
                  sorted[k][1] += FloatMath.sin(angle) * lift * (radius - distance) / radius;
                  sorted[k][2] += FloatMath.cos(angle) * lift * (radius - distance) / radius;
                  sorted[k][3] += FloatMath.sin(angle) * lift * (radius - distance) / radius;
               }
            }

            // The edge corners get the same lift, measured as point distance to the fold point.
            for (int k = 0; k < 2; ++k) {
               float distance = this.platform.distance(quad[edgeCorners[k] * 2], quad[edgeCorners[k] * 2 + 1], foldStart[0], foldStart[1]);
               if (!(distance >= radius)) {
                  corners[k][0] += FloatMath.cos(angle) * lift * (radius - distance) / radius;
                  corners[k][1] += FloatMath.sin(angle) * lift * (radius - distance) / radius;
               }
            }

            float[] texQuad = new float[8];

            // Each pair of consecutive cuts is drawn as one quad strip with matching texture
            // coordinates.
            for (int k = 0; k < cutCount - 1; ++k) {
               line[0] = sorted[k][0];
               line[1] = sorted[k][1];
               line[2] = sorted[k + 1][0];
               line[3] = sorted[k + 1][1];
               line[4] = sorted[k + 1][2];
               line[5] = sorted[k + 1][3];
               line[6] = sorted[k][2];
               line[7] = sorted[k][3];
               texQuad[0] = texCoords[k][0];
               texQuad[1] = texCoords[k][1];
               texQuad[2] = texCoords[k + 1][0];
               texQuad[3] = texCoords[k + 1][1];
               texQuad[4] = texCoords[k + 1][2];
               texQuad[5] = texCoords[k + 1][3];
               texQuad[6] = texCoords[k][2];
               texQuad[7] = texCoords[k][3];
               this.renderer.drawEntryMesh(tex, line, texQuad);
            }

            // Two end pieces join each edge corner to the first and the last cut; the corner fills
            // two vertex slots, so each piece is a triangle. Its texture corner follows
            // setQuadRect order: corners 0 and 1 map to srcX, 2 and 3 to srcX + srcW; corners 1
            // and 2 map to srcY + srcH, 0 and 3 to srcY.
            for (int k = 0; k < 2; ++k) {
               int cut = (cutCount - 1) * k;
               line[6] = line[0] = corners[k][0];
               line[7] = line[1] = corners[k][1];
               line[2] = sorted[cut][0];
               line[3] = sorted[cut][1];
               line[4] = sorted[cut][2];
               line[5] = sorted[cut][3];
               texQuad[6] = texQuad[0] = edgeCorners[k] / 2 * srcW + srcX;
               texQuad[7] = texQuad[1] = (edgeCorners[k] + 1) % 4 / 2 * srcH + srcY;
               texQuad[2] = texCoords[cut][0];
               texQuad[3] = texCoords[cut][1];
               texQuad[4] = texCoords[cut][2];
               texQuad[5] = texCoords[cut][3];
               this.renderer.drawEntryMesh(tex, line, texQuad);
            }
         }
         return;
      }

      DebugLog.log(9999, foldSide, line[0], line[1], line[2], line[3], quad[edgeCorners[0] * 2], quad[edgeCorners[0] * 2 + 1]);
   }

   public void drawTextureCentered(Texture tex, int[] rect, float x, float y) {
      this.drawTextureCenteredScaled(tex, rect, x, y, 1.0F);
   }

   /**
    * Centres the half-size draw on x, y: a rect 80 wide at scale 1 draws 40 wide starting at x -
    * 20.
    */
   public void drawTextureCenteredScaled(Texture tex, int[] rect, float x, float y, float scale) {
      this.drawTextureSized(tex, rect, x - (float)rect[2] * scale / 4.0F, y - (float)rect[3] * scale / 4.0F, (float)rect[2] * scale / 2.0F, (float)rect[3] * scale / 2.0F);
   }

   /**
    * Same centring with separate scales for width and height.
    */
   public void drawTextureCenteredXY(Texture tex, int[] rect, float x, float y, float sx, float sy) {
      this.drawTextureSized(tex, rect, x - (float)rect[2] * sx / 4.0F, y - (float)rect[3] * sy / 4.0F, (float)rect[2] * sx / 2.0F, (float)rect[3] * sy / 2.0F);
   }

   // Fills rgb with a fully saturated color; the hue wheel has 6 sectors of `step` values each
   public void hueToRgb(int[] rgb, int hue) {
      this.hueToRgb(rgb, hue, 24);
   }

   /**
    * Negative hues are raised by whole turns of step*6; step 0 leaves rgb untouched. With step 24,
    * hue 30 is sector 1 at fraction 0.25, giving 191, 255, 0, and hue -10 becomes 134, sector 5 at
    * fraction 14/24, giving 255, 0, 106.
    */
   public void hueToRgb(int[] rgb, int hue, int step) {
      if (step != 0) {
         for (; hue < 0; hue += step * 6) {
         }

         int sector = hue / step % 6;
         float fraction = hue % step * 1.0F / step;
         if (sector == 0) {
            rgb[0] = 255;
            rgb[1] = (int)(255.0F * fraction);
            rgb[2] = 0;
         } else if (sector == 1) {
            rgb[0] = (int)(255.0F - 255.0F * fraction);
            rgb[1] = 255;
            rgb[2] = 0;
         } else if (sector == 2) {
            rgb[0] = 0;
            rgb[1] = 255;
            rgb[2] = (int)(255.0F * fraction);
         } else if (sector == 3) {
            rgb[0] = 0;
            rgb[1] = (int)(255.0F - 255.0F * fraction);
            rgb[2] = 255;
         } else if (sector == 4) {
            rgb[0] = (int)(255.0F * fraction);
            rgb[1] = 0;
            rgb[2] = 255;
         } else if (sector == 5) {
            rgb[0] = 255;
            rgb[1] = 0;
            rgb[2] = (int)(255.0F - 255.0F * fraction);
         }
      }
   }

   /**
    * Logs, then draws at scale 1 with no highlight.
    */
   public float drawString(String str, float x, float y, String align) {
      DebugLog.log("drawString", this.renderer, this.game.viewTransform, this.renderer, str);
      return this.drawAlignedString(str, x, y, null, align, 1.0F);
   }

   public float drawStringWithAlign(String str, float x, float y, String highlight, String align) {
      return this.drawAlignedString(str, x, y, highlight, align, 1.0F);
   }

   /**
    * align "0" draws from x, "1" ends at x and "2" centres on x; a null align counts as "0". The
    * text comes from the renderer's cache entry for str, at its cached size times scale. For "0"
    * the result is x + width and for "1" x - width, so calls can be chained; a null str draws
    * nothing and returns x.
    */
   public float drawAlignedString(String str, float x, float y, String highlight, String align, float scale) {
       if (align == null) {
           align = "0";
       }
       if (str != null) {
           float w = this.renderer.measureWidth(str, null) * scale;
           int cache = this.renderer.getCacheIndex(str, null);
           float left = x;
           if (stringEquals(align, "2")) {
               left = x - w / 2.0F;
           }

           if (stringEquals(align, "1")) {
               left -= w;
           }

           this.renderer.drawEntryRegion(this.renderer.cacheEntries[cache], left, y, (float)this.renderer.cacheEntries[cache].getWidth() * scale, (float)this.renderer.cacheEntries[cache].getHeight() * scale, 0.0F, 0.0F, (float)this.renderer.cacheEntries[cache].getWidth(), (float)this.renderer.cacheEntries[cache].getHeight());
           if (stringEquals(align, "0")) {
               x += w;
           } else if (stringEquals(align, "2")) {
               x = 0.0F + w / 2.0F;
           } else if (stringEquals(align, "1")) {
               x -= w;
           }

       }

       return x;
   }

   /**
    * Default spacing is half the width of rects[offset], the drawn width of one digit.
    */
   public float drawNumber(Texture tex, int[][] rects, int offset, int num, float x, float y, String align) {
      return this.drawNumber(tex, rects, offset, num, x, y, align, (float)rects[offset][2] / 2.0F);
   }

   public float drawNumber(Texture tex, int[][] rects, int offset, int num, float x, float y, String align, float spacing) {
      return this.drawNumberScaled(tex, rects, offset, num, x, y, align, spacing, 1.0F);
   }

   /**
    * Digits are drawn from the ones place leftwards using rects[offset + digit], so rects needs
    * ten digit rects from offset, all sized like rects[offset]. For 123 with spacing 20 and align
    * "0", the ones digit lands at x + 40, tens at x + 20, hundreds at x, and x + 60 is returned;
    * "1" shifts everything left by 60 and returns x - 60.
    */
   public float drawNumberScaled(Texture tex, int[][] rects, int offset, int num, float x, float y, String align, float spacing, float scale) {
      if (align == null) {
         align = "0";
      }

      int length = digitCount(num);
      float spacingScaled = spacing * scale;
      float offset2 = 0.0F;

      for (int i = 0; i < length; ++i) {
         if (stringEquals(align, "0")) {
            offset2 = (float)(length - i - 1) * spacingScaled;
         }

         if (stringEquals(align, "1")) {
            offset2 = (float)(length - i - 1) * spacingScaled - (float)length * spacingScaled;
         }

         if (stringEquals(align, "2")) {
            offset2 = (float)(length - i - 1) * spacingScaled - (float)length * spacingScaled / 2.0F;
         }

         this.drawTextureSized(tex, rects[offset + num % 10], x + offset2, y, (float)rects[offset][2] * scale / 2.0F, (float)rects[offset][3] * scale / 2.0F);
         num /= 10;
      }

      return stringEquals(align, "0") ? (float)length * spacingScaled + x : (stringEquals(align, "1") ? offset2 + x : (float)length * ((float)rects[offset][2] * scale / 2.0F));
   }

   public void addTextureSlotDefault(Texture[] textures, int count, String name) {
       this.addTextureSlot(textures, count, name, null);
   }

   /**
    * Because the old entry is removed first, re-registering an array deletes its current textures.
    */
   public void addTextureSlot(Texture[] textures, int count, String name, int[][] sizes) {
      this.removeSlot(textures);
      this.textureSlots.add(new TextureAtlas(this, textures, count, name, sizes));
   }

   /**
    * The removed slot is marked removed, so a texture still queued for it is not made, and its
    * textures are deleted before it is dropped from the list.
    */
   public void removeSlot(Texture[] textures) {
      for (int i = 0; i < this.textureSlots.size(); ++i) {
         TextureAtlas tas = this.textureSlots.get(i);
         if (tas.textures == textures) {
            tas.removed = true;

            for (int idx = 0; idx < tas.count; ++idx) {
               if (tas.textures[idx] != null) {
                  tas.textures[idx].delete();
               }

               tas.textures[idx] = null;
            }

            this.textureSlots.remove(i);
            break;
         }
      }

   }

   public static int currentYear() {
      return currentTimeField("year");
   }

   public static int currentMonth() {
      return currentTimeField("month");
   }

   public static int currentDay() {
      return currentTimeField("day");
   }

   public static int currentHour() {
      return currentTimeField("hour");
   }

   public static int currentMinute() {
      return currentTimeField("minute");
   }

   public static int currentWeekday() {
      return currentTimeField("week");
   }

   /**
    * Reads the default time zone; month is returned 1 to 12 and week 0 for Sunday to 6 for
    * Saturday, and any other field name returns 0.
    */
   public static int currentTimeField(String field) {
      Time time = new Time(TimeZone.getDefault().getID());
      time.setToNow();
      return field.equals("year") ? time.year : (field.equals("month") ? time.month + 1 : (field.equals("day") ? time.monthDay : (field.equals("hour") ? time.hour : (field.equals("minute") ? time.minute : (field.equals("week") ? time.weekDay : 0)))));
   }

   public static long currentTimeMillis() {
      return System.currentTimeMillis();
   }

   /**
    * Elapsed seconds truncated toward zero: 1999 ms gives 1.
    */
   public static long secondsSince(long timestamp) {
      return (long)((float)(System.currentTimeMillis() - timestamp) / 1000.0F);
   }

   public static String replaceText(String text, String from, String to) {
      return text.replace(from, to);
   }

   /**
    * Nulls are skipped and the rest joined by string conversion, so (1, null, "a") gives "1a".
    */
   public static String concatAll(Object... args) {
      String result = "";

      for (int i = 0; i < args.length; ++i) {
         if (args[i] != null) {
            result = result + args[i];
         }
      }

      return result;
   }

   /**
    * Counts decimal digits of the absolute value: -405 gives 3, 0 gives 1.
    */
   public static int digitCount(int value) {
      return ("" + (value < 0 ? value * -1 : value)).length();
   }

   /**
    * separator is a regular expression, as String.split reads it, so a dot must be escaped to
    * split on a dot.
    */
   public static String[] splitString(String text, String separator) {
      return text.split(separator);
   }

   public static boolean stringEquals(String a, String b) {
      return a.equals(b);
   }

   public static boolean containsText(String hay, String needle) {
      return hay.indexOf(needle) >= 0;
   }

   public static int parseIntOrZero(String s) {
      return parseIntSafe(s);
   }

   /**
    * null or empty gives 0; any other text that is not an integer throws NumberFormatException.
    */
   public static int parseIntSafe(String s) {
      return s != null && s.length() != 0 ? Integer.parseInt(s) : 0;
   }

   public static float toFloat(String s) {
      return parseFloatSafe(s);
   }

   /**
    * null or empty gives 0; any other text that is not a float throws NumberFormatException.
    */
   public static float parseFloatSafe(String s) {
      return s != null && s.length() != 0 ? Float.parseFloat(s) : 0.0F;
   }

   /**
    * null and numbers outside the long range also give false, since Long.parseLong throws
    * NumberFormatException for both.
    */
   public static boolean isNumeric(String s) {
      try {
         Long.parseLong(s);
         return true;
      } catch (NumberFormatException e) {
         return false;
      }
   }

   /**
    * Serializes in both directions: a non-null out writes value, a non-null in replaces it with
    * what is read. An IOException is ignored and the current value returned.
    */
   public boolean readWriteBool(boolean value, FlaggedDataOutput out, FlaggedDataInput in) {
      try {
         if (out != null) {
            out.writeBoolean(value);
         }

         if (in != null) {
            value = in.readBoolean();
         }
      } catch (IOException e) {
         ;
      }

      return value;
   }

   public float readWriteFloat(float value, FlaggedDataOutput out, FlaggedDataInput in) {
      // Stored as thousandths in an int: 1.2345 writes 1234 and reads back 1.234, as the cast
      // truncates toward zero.
      return (float)this.readWriteInt((int)(1000.0F * value), out, in) * 0.001F;
   }

   public int readWriteInt(int value, FlaggedDataOutput out, FlaggedDataInput in) {
      // enabledFlag picks raw writeInt and readInt; otherwise the platform's number writer and
      // checksum reader are used, so writer and reader need the same flag. A raw read failure
      // keeps value, a null checksum read gives 0.
      if (out != null) {
         if (out.enabledFlag) {
            try {
               out.writeInt(value);
            } catch (IOException e) {
               ;
            }
         } else {
            this.platform.writeNumber(value, out);
         }
      }

      if (in != null) {
         if (in.enabledFlag) {
            try {
               value = in.readInt();
            } catch (IOException e) {
               ;
            }
         } else {
            Number number = this.platform.readChecksumNumber(in);
            if (number != null) {
               value = number.intValue();
            } else {
               value = 0;
            }
         }
      }

      return value;
   }

   public long readWriteLong(long value, FlaggedDataOutput out, FlaggedDataInput in) {
      // Longs travel as decimal text through readWriteString, so 9000000000 is written as the ten
      // characters "9000000000".
      if (out != null) {
         this.readWriteString("" + value, out, null);
      }

      // An empty or non-numeric string reads back as 0.
      if (in != null) {
         String readStr = this.readWriteString("0", null, in);
         if (readStr != null) {
            try {
               if (readStr.length() > 0) {
                  value = Long.parseLong(readStr);
                  return value;
               }
            } catch (NumberFormatException e) {
               value = 0L;
               return value;
            }
         }

         value = 0L;
      }

      return value;
   }

   /**
    * A string is a length prefix written by readWriteInt followed by its bytes in the platform
    * default charset; reading allocates a buffer of the length it reads.
    */
   public String readWriteString(String value, FlaggedDataOutput out, FlaggedDataInput in) {
      try {
         if (out != null) {
            byte[] bytes = value.getBytes();
            this.readWriteInt(bytes.length, out, in);
            out.write(bytes);
         }

         if (in != null) {
            byte[] buffer = new byte[this.readWriteInt(0, out, in)];
            in.read(buffer);
            value = new String(buffer);
         }
      } catch (IOException e) {
         ;
      }

      return value;
   }

   public static float absValue(float value) {
      return Math.abs(value);
   }

   /**
    * Returns atan2 of y then x, in radians from -pi to pi; angleBetween computes the same.
    */
   public static float angleOf(float y, float x) {
      return (float)Math.atan2((double)y, (double)x);
   }

   public static float angleBetween(float y, float x) {
      return (float)Math.atan2((double)y, (double)x);
   }

   public static float acos(float arg) {
      return (float)Math.acos((double)arg);
   }

   public static float tan(float angle) {
      return (float)Math.tan((double)angle);
   }

   public static int round(float value) {
      return Math.round(value);
   }

   public static int arrayLength(float[] arr) {
      return arr.length;
   }

   public static int arrayLength(int[] arr) {
      return arr.length;
   }

   public static int arrayLength(Object[] arr) {
      return arr.length;
   }

   public static int arrayLength(boolean[] arr) {
      return arr.length;
   }

   public static int arrayLength(float[][] arr) {
      return arr.length;
   }

   public static int arrayLength(int[][] arr) {
      return arr.length;
   }

   public static int arrayLength(float[][][] arr) {
      return arr.length;
   }

   public static int arrayLength(int[][][] arr) {
      return arr.length;
   }

   /**
    * Calendar is lenient, so overflowing fields roll over: day 31 plus one month lands early in
    * the month after when that month is shorter. Fields 1, 2 and 5 are YEAR, MONTH (0-based, hence
    * the -1 and +1) and DAY_OF_MONTH.
    */
   public static void addDateOffset(int[] date, int years, int months, int days) {
      Calendar calendar = Calendar.getInstance();
      calendar.clear();
      calendar.set(date[0] + years, date[1] - 1 + months, date[2] + days);
      date[0] = calendar.get(1);
      date[1] = calendar.get(2) + 1;
      date[2] = calendar.get(5);
   }

   /**
    * Whole days from the first date to the second, truncated; a second date before the first gives
    * a negative count. Day 1 to day 11 of one month gives 10.
    */
   public static int daysBetween(int y1, int m1, int d1, int y2, int m2, int d2) {
      Calendar start = Calendar.getInstance();
      start.clear();
      start.set(y1, m1 - 1, d1);
      Calendar end = Calendar.getInstance();
      end.clear();
      end.set(y2, m2 - 1, d2);
      long diffMs = end.getTime().getTime() - start.getTime().getTime();
      return (int)(diffMs / 1000L / 60L / 60L / 24L);
   }

   /**
    * Field 7 is DAY_OF_WEEK, 1 for Sunday, so the result runs from 0 for Sunday to 6 for Saturday,
    * matching currentWeekday.
    */
   public static int dayOfWeek(int year, int month, int day) {
      Calendar cal = Calendar.getInstance();
      cal.clear();
      cal.set(year, month - 1, day);
      return cal.get(7) - 1;
   }

   /**
    * The fractional part of v, to two places, weights the two nearest integer powers: v 1.25 gives
    * 0.75 * easeIn(t, d, 1) + 0.25 * easeIn(t, d, 2).
    */
   public static float blendEaseIn(float t, float d, float v) {
      float w = (float)((int)(100.0F * v) % 100) * 0.01F;
      return easeIn(t, d, (int)v) * (1.0F - w) + easeIn(t, d, (int)v + 1) * w;
   }

   /**
    * With i = 1 - sin((d - t)*pi/(2d)), the result is i^(v+1)*v/(v+1) + i/(v+1), which is 1 at t =
    * d; t = 0 returns 0. With v 0 it is i alone, about 0.29 at t = d/2.
    */
   public static float easeIn(float t, float d, int v) {
      float x = 0.0F;
      if (t != 0.0F) {
         float i = 1.0F - FloatMath.sin((d - t) * 3.1415927F / (2.0F * d));
         x = (float)((Math.pow((double)i, (double)(v + 1)) * (double)(v + 1 - 1) / (double)(v + 1) + (double)(i / (float)(v + 1))));
      }

      return x;
   }

   /**
    * Same two-power blend as blendEaseIn, applied to easeOut.
    */
   public static float blendEaseOut(float t, float d, float v) {
      float w = (float)((int)(100.0F * v) % 100) * 0.01F;
      return easeOut(t, d, (int)v) * (1.0F - w) + easeOut(t, d, (int)v + 1) * w;
   }

   /**
    * Mirror of easeIn: i = 1 - sin(t*pi/(2d)) and the result is 1 minus the same power blend, so v
    * 0 gives sin(t*pi/(2d)), about 0.71 at t = d/2 and 1 at t = d.
    */
   public static float easeOut(float t, float d, int v) {
      float x = 0.0F;
      if (t != 0.0F) {
         float i = 1.0F + FloatMath.sin((d * 2.0F + t) * 3.1415927F / (2.0F * d));
         x = (float)(1.0D - (Math.pow((double)i, (double)(v + 1)) * (double)(v + 1 - 1) / (double)(v + 1) + (double)(i / (float)(v + 1))));
      }

      return x;
   }

   /**
    * Same two-power blend as blendEaseIn, applied to easeInOut.
    */
   public static float blendEaseInOut(float t, float d, float v) {
      float w = (float)((int)(100.0F * v) % 100) * 0.01F;
      return easeInOut(t, d, (int)v) * (1.0F - w) + easeInOut(t, d, (int)v + 1) * w;
   }

   /**
    * The first half runs easeIn over d/2 scaled into 0 to 0.5, the second half 0.5 plus a halved
    * easeOut: d 20 and t 15 give 0.5 + easeOut(5, 10, v)/2.
    */
   public static float easeInOut(float t, float d, int v) {
      return t != 0.0F ? (t < d / 2.0F ? easeIn(t, d / 2.0F, v) / 2.0F : 0.5F + easeOut(t - d / 2.0F, d / 2.0F, v) / 2.0F) : 0.0F;
   }

   public static int textureCount(Texture[] textures) {
      return textures.length;
   }

   public void noteText(String note, boolean append) {
   }

   /**
    * Sends only when themeName is non-empty and a tracker is returned for it; the event carries
    * category, action and label.
    */
   public void sendEvent(String category, String action, String label) {
      if (this.config.themeName.length() != 0 && !this.config.themeName.equals("")) {
         Tracker tracker = GameController.getScreenTracker(this.game.activity, this.config.themeName);
         if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
         }

      }
   }

   /**
    * viewName goes in as the category and label as the action; no event label is set.
    */
   public void sendScreenEvent(String viewName, String label) {
      if (this.config.themeName.length() != 0 && !this.config.themeName.equals("")) {
         Tracker tracker = GameController.getScreenTracker(this.game.activity, this.config.themeName);
         if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder().setCategory(viewName).setAction(label).build());
         }

      }
   }

   public void setIconOffset(float x, float y, float width, float height) {
      this.game.overlayManager.setIconOffset(x, y, width, height);
   }

   public void setStage(int state) {
      this.stage = state;
   }

   /**
    * Drawn only while activePointer is above 0, at half the source size and 20 units up and left
    * of the touch point; pivot, scale, offset and color are reset first so earlier draw settings
    * do not apply.
    */
   public void drawCursorIcon() {
      if (this.fingerTexture != null && hasFingerIcon && GameController.touchState.activePointer > 0) {
         this.renderer.setPivotAndScale(0.0F, 0.0F, 100.0F, 100.0F);
         this.renderer.setOffset(0.0F, 0.0F);
         this.renderer.setColor(255.0F, 255.0F, 255.0F, 255.0F);
         this.renderer.drawEntryRegion(this.fingerTexture, (float)GameController.touchState.currentX - 20.0F, (float)GameController.touchState.currentY - 20.0F, (float)(fingerSize[2] / 2), (float)(fingerSize[3] / 2), (float)fingerSize[0], (float)fingerSize[1], (float)fingerSize[2], (float)fingerSize[3]);
      }

   }

}
