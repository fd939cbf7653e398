/*
 * Draws 2D game graphics through the OpenGL ES 1.1 fixed-function pipeline: cached text textures,
 * digit strips, textured regions, and untextured lines, rectangles and ellipses. onSurfaceChanged
 * stores the GL object, works out the letterbox scale and viewport, sets GL state and allocates
 * the text cache, so most drawing must come after it. Text goes through a fixed-size cache whose
 * slots are keyed by string, typeface and fontSize; each slot holds a Texture drawn with
 * cornerOrder. applyTransform rebuilds the modelview matrix from pivot, percent scale, offset,
 * anchor and rotation, and the setters call it so a change takes effect at once.
 */
package jp.obdeTia;

import android.app.ActivityManager;
import android.graphics.Typeface;
import android.util.FloatMath;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class FontRenderer {
   float alpha;
   String fontName;
   public Typeface[] cacheTypefaces;
   public int fontSize;
   public Texture digitTexture;
   FloatBuffer primaryBuffer;
   public int[] cacheFontSizes;
   public String[] cacheKeys;
   public Texture[] cacheEntries;
   GameController gameController;
   /**
    * Length of the four parallel cache arrays; findOrAddSlot returns this value to mean that every
    * slot holds some other text.
    */
   public static int cacheCapacity = 50;
   public float scaleHeight;
   public float rotation;
   public int digitFontSize;
   /**
    * Scratch vertex array shared by drawLine, fillRect and drawRectOutline and overwritten on each
    * call; drawLine fills only the first four floats.
    */
   private float[] quadCoords = new float[8];
   private int digitIndex;
   public float offsetX;
   public float scaleWidth;
   public float anchorX;
   public Typeface defaultTypeface = null;
   /**
    * The rotate argument of Texture.drawRegion for every texture drawn: 0 upright, 1 flipped top to
    * bottom, 2 mirrored left to right, 5 turned half round, 4 and 6 a quarter turn.
    */
   public int cornerOrder;
   public float scale;
   FloatBuffer directBuffer;
   public float pivotX;
   public float anchorY;
   public float pivotY;
   public int viewportX;
   /**
    * Above zero, the region draws treat source coordinates and sizes as given at double resolution
    * and halve them.
    */
   public int retinaMode = 0;
   public float offsetY;
   public int viewportY;
   boolean cullFaceEnabled;
   FloatBuffer secondaryBuffer;

   /**
    * When config.forceBundledFont is false and the locale is missing or neither Japanese nor
    * English, the system default typeface is used and no font file is extracted; otherwise
    * loadDefaultFont runs. For example, a French locale gets the system font and a Japanese one
    * gets the bundled font.
    */
   public FontRenderer(GameController g) {
      this.alpha = 1.0F;
      this.cullFaceEnabled = false;
      this.gameController = g;
      Locale l = Locale.getDefault();
      if (!this.gameController.config.forceBundledFont) {
         if (l == null || !l.getLanguage().equals("ja") && !l.getLanguage().equals("en")) {
            this.defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
            return;
         }
      }

      this.loadDefaultFont();
   }
   /**
    * Builds a fresh digit texture from the current digitFontSize and scale, so it picks up any
    * scale change since the last build.
    */
   public void rebuildDigitTexture(){
	    Log.v("MemoryInfo","reMakeDebugMathString");
        this.digitTexture = new Texture(this, this.digitFontSize, this.scale); 
   }
   private void loadDefaultFont() {
      String font = null;

      try {
         // the raw resource "font" is a zip archive; its first entry is extracted to the files dir
         String er = "font";
         int e = this.gameController.activity.getResources().getIdentifier(er, "raw", this.gameController.activity.getPackageName());
         InputStream inRaw = this.gameController.activity.getResources().openRawResource(e);
         ZipInputStream zipInput = new ZipInputStream(inRaw);
         ZipEntry zipEntry = zipInput.getNextEntry();
         if (zipEntry != null) {
            // The entry is written to the app's files directory under its own name, replacing any
            // file already there.
            font = this.gameController.activity.getFilesDir().toString() + "/" + zipEntry.getName();
            FileOutputStream buffer = new FileOutputStream(font, false);
            byte[] buf = new byte[1024];

            while (true) {
               int len = zipInput.read(buf, 0, buf.length);
               if (len <= -1) {
                  buffer.close();
                  zipInput.closeEntry();
                  break;
               }

               buffer.write(buf, 0, len);
            }
         }

         zipInput.close();
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      // font stays set once the entry name is known, so even a copy cut short by an exception
      // reaches createFromFile; a RuntimeException there, or an archive with no entry, ends in the
      // system default typeface below.
      if (font != null) {
         try {
            this.defaultTypeface = Typeface.createFromFile(font);
         } catch (RuntimeException ex) {
            this.defaultTypeface = null;
         }
      }

      if (this.defaultTypeface == null) {
         this.defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
      }

   }

   /**
    * Needs setDigitFontSize or rebuildDigitTexture to have run first, or digitTexture is null.
    */
   public float drawNumber(long value, float x, float y) {
      return this.drawDigits(this.digitTexture, value, x, y, this.digitTexture.digitWidth, this.digitTexture.scaledDigitWidth);
   }

   public float drawString(String text, float startX, float y) {
      return text == null ? 0.0F : this.drawString(text, startX, y, 0, null);
   }

   public float drawString(String text, float startX, float y, int align) {
      return this.drawString(text, startX, y, align, null);
   }

   /**
    * A null typeface means defaultTypeface, and empty or null text draws nothing and returns
    * startX. Align 0 draws from startX and returns startX plus the text width. Align 1 centres on
    * startX: width 90 at startX 100 draws from 55 and returns 145. Any other align still creates
    * the cache entry but draws nothing and returns 0.
    */
   public float drawString(String text, float startX, float y, int align, Typeface typeface) {
      if (typeface == null) {
         typeface = this.defaultTypeface;
      }

      if (text != null && text.length() != 0) {
         int cacheIndex = this.findOrAddSlot(text, typeface);
         if (cacheIndex < cacheCapacity) {
            if (align == 0) {
               this.drawEntry(this.cacheEntries[cacheIndex], startX, y);
               return startX + (float)this.cacheEntries[cacheIndex].size.width;
            }

            if (align == 1) {
               this.drawEntryCentered(this.cacheEntries[cacheIndex], startX, y);
               return startX + (float)(this.cacheEntries[cacheIndex].size.width / 2);
            }

            startX = 0.0F;
         } else {
            // With every slot taken, the whole cache is cleared and the call repeated; the retry
            // finds slot 0 empty, so it recurses only once.
            this.clearCache();
            startX = this.drawString(text, startX, y, align, typeface);
         }
      }

      return startX;
   }

   public float measureWidth(String text, Typeface tf) {
      if (tf == null) {
         tf = this.defaultTypeface;
      }

      return Texture.measureString(text, this.fontSize, this.scale, tf).width;
   }

   public float drawDigits(Texture texture, long value, float anchorX, float anchorY, int digitWidth, int scaledDigitWidth) {
      // digitCount comes from the decimal text of value: 305 gives 3. Digits are then peeled off
      // lowest first with % 10 and / 10.
      int digitCount = String.valueOf(value).length();
      this.digitIndex = 0;

      while(this.digitIndex < digitCount) {
         long digit = value % 10L;
         // Each digit goes (digitCount - index - 1) steps of scaledDigitWidth from the left, using
         // source column digit * digitWidth, so the texture holds 0 to 9 side by side. For 305, 5
         // is drawn at anchorX + 2 steps, 0 at + 1 and 3 at anchorX itself; the return is anchorX
         // + 3 steps.
         texture.drawRegion(anchorX + (float)((digitCount - this.digitIndex - 1) * scaledDigitWidth), anchorY, (float)digitWidth, texture.getHeight(), (float)(digit * (long)digitWidth), 0.0F, (float)digitWidth, texture.getHeight(), this.cornerOrder);
         ++this.digitIndex;
         value /= 10L;
      }

      return anchorX + (float)(digitCount * scaledDigitWidth);
   }

   /**
    * Setting position back to 0 lets GL read from the start and makes the next call overwrite from
    * the start; vertices longer than the buffer make put throw BufferOverflowException.
    */
   public FloatBuffer fillVertexBuffer(float[] vertices) {
      ((Buffer)this.primaryBuffer.put(vertices)).position(0);
      return this.primaryBuffer;
   }

   public void release() {
   }

   public void setColor(double r, double g, double b, double a) {
      this.setColor((float)r, (float)g, (float)b, (float)a);
   }

   public void setOffset(float x, float y) {
      this.offsetX = x;
      this.offsetY = y;
      this.applyTransform();
   }

   public void setColor(float r, float g, float b, float a) {
      // glColor4x takes 16.16 fixed point, where 65536 is full intensity, so each 0-255 channel is
      // scaled by 65536 / 255: 255 gives 65536 and 128 gives 32896. The alpha argument is first
      // multiplied by the alpha field.
      GameController.gl.glColor4x((int)r * 65536 / 255, (int)g * 65536 / 255, (int)b * 65536 / 255, (int)(this.alpha * a) * 65536 / 255);
   }

   /**
    * Builds segments separate triangles, each from the centre to two neighbouring rim points;
    * segments 0 draws nothing.
    */
   public void drawEllipse(float cx, float cy, float radiusX, float radiusY, int segments) {
      float[] vertices = new float[segments * 3 * 2];
      int vi = 0;
      float prevX = cx + radiusX;
      float prevY = cy;

      for(int i = 0; i < segments; ++i) {
         // Rim point i+1 sits at angle 2π(i+1)/segments, so the last point lands back on the start
         // at 2π; with segments 4 the points are at 90, 180, 270 and 360 degrees.
         float angle = (float)(2.0F / (float)segments * (float)(i + 1) * 3.141592653589793D);
         float nextX = FloatMath.cos(angle) * radiusX + cx;
         float nextY = FloatMath.sin(angle) * radiusY + cy;
         vertices[vi++] = cx;
         vertices[vi++] = cy;
         vertices[vi++] = prevX;
         vertices[vi++] = prevY;
         vertices[vi++] = nextX;
         vertices[vi++] = nextY;
         prevX = nextX;
         prevY = nextY;
      }

      // Texturing (3553, GL_TEXTURE_2D) is off for this untextured fill and switched back on
      // afterwards, as in the other untextured shapes; unlike them, this path allocates a new
      // buffer on each call.
      GameController.gl.glDisable(3553);
      GameController.gl.glVertexPointer(2, 5126, 0, this.toDirectBuffer(vertices));
      GameController.gl.glDrawArrays(4, 0, segments * 3);
      GameController.gl.glEnable(3553);
   }

   /**
    * Maps a mode number to a glBlendFunc factor pair. Mode 0 is the usual source-alpha blend (770,
    * 771), modes 1 and 4 set the same pair, and a value outside 0 to 7 leaves the current function
    * in place.
    */
   public void setBlendMode(int mode) {
      if (mode == 0) {
         GameController.gl.glBlendFunc(770, 771);
      } else if (mode == 1) {
         GameController.gl.glBlendFunc(770, 1);
      } else if (mode == 2) {
         GameController.gl.glBlendFunc(0, 768);
      } else if (mode == 4) {
         GameController.gl.glBlendFunc(770, 1);
      } else if (mode == 5) {
         GameController.gl.glBlendFunc(1, 771);
      } else if (mode == 3) {
         GameController.gl.glBlendFunc(775, 1);
      } else if (mode == 6) {
         GameController.gl.glBlendFunc(0, 0);
      } else if (mode == 7) {
         GameController.gl.glBlendFunc(775, 0);
      }

   }


   /**
    * Deletes each cached texture and empties every key; the typeface and size entries are left
    * alone, since a null key by itself marks a slot free.
    */
   public void clearCache() {
      for(int i = 0; i < cacheCapacity; ++i) {
         this.cacheKeys[i] = null;
         if (this.cacheEntries[i] != null) {
            this.cacheEntries[i].delete();
         }

         this.cacheEntries[i] = null;
      }

   }

   /**
    * Picks the smaller window-to-base ratio as scale, so the whole base area fits. It then widens
    * the view by a margin on x in landscape or on y in portrait, and centres the viewport in the
    * window.
    */
   public void onSurfaceChanged(GL10 gl, int width, int height) {
      // Stored first because every GL call below, including those inside setColor, setBlendMode
      // and applyTransform, goes through this static field.
      GameController.gl = (GL11) gl;
      GameController.windowWidth = width;
      GameController.windowHeight = height;

      boolean forceBundledFont = gameController.config.forceBundledFont;
      int view_width = gameController.config.baseWidth;
      int view_height = gameController.config.baseHeight;

      // Example: a 640 by 960 base in a 1080 by 1920 portrait window gives scale_x 1.6875 and
      // scale_y 2, so scale is 1.6875.
      float scale_x = (float) GameController.windowWidth / view_width;
      float scale_y = (float) GameController.windowHeight / view_height;

      if (scale_x > scale_y) {
         scale = scale_y;
      } else {
         scale = scale_x;
      }

      // Margins are in base units: the leftover pixels are halved and divided by scale. (1920 -
      // 960 * 1.6875) / 2 / 1.6875 is 88.9, truncated to 88 for viewOffsetY, which portrait then
      // caps; viewOffsetX is 0.
      GameController.viewOffsetX = (int) ((GameController.windowWidth - view_width * scale) / 2.0f / scale);
      GameController.viewOffsetY = (int) ((GameController.windowHeight - view_height * scale) / 2.0f / scale);

      // the margin on the long side is capped at 44 units
      if (gameController.isLandscape) {
         if (GameController.viewOffsetX > 44) GameController.viewOffsetX = 44;
         GameController.viewOffsetY = 0;

         GameController.viewWidth = GameController.viewOffsetX * 2 + view_width;
         GameController.viewHeight = view_height;

         DebugLog.log("i_to_a_scale??", scale, (float) GameController.windowWidth / GameController.viewWidth, GameController.windowWidth, GameController.viewWidth, scale_x, scale_y);
      } else {
         if (GameController.viewOffsetY > 44) GameController.viewOffsetY = 44;
         GameController.viewOffsetX = 0;

         // The view size includes the margin on both sides; in the example viewHeight becomes 44 *
         // 2 + 960 = 1048 and viewWidth stays 640.
         GameController.viewHeight = GameController.viewOffsetY * 2 + view_height;
         GameController.viewWidth = view_width;
      }

      GameController.screenWidth = view_width;
      GameController.screenHeight = view_height;
      GameController.viewLeft = 0 - GameController.viewOffsetX;
      GameController.viewTop = 0 - GameController.viewOffsetY;
      GameController.viewRight = GameController.screenWidth + GameController.viewOffsetX;
      GameController.viewBottom = GameController.screenHeight + GameController.viewOffsetY;

      // The viewport is the scaled view centred in the window, in pixels: (1920 - 1048 * 1.6875) /
      // 2 gives viewportY 75, and (1080 - 640 * 1.6875) / 2 gives viewportX 0.
      viewportX = (int) ((width - GameController.viewWidth * scale) / 2.0F);
      viewportY = (int) ((height - GameController.viewHeight * scale) / 2.0F);

      DebugLog.log("Global.gapRetina4X", GameController.viewOffsetX, GameController.viewOffsetY, viewportX, viewportY);
      DebugLog.log("_width", width, height, "  ", GameController.viewWidth * scale, GameController.viewHeight * scale);

      GameController.gl.glViewport(this.viewportX, this.viewportY, (int) (GameController.viewWidth * this.scale), (int) (GameController.viewHeight * this.scale));

      gameController.appHelper.initBuffers();
      // Resets drawing state to opaque white, alpha blending, cornerOrder 0, no offset and a 100
      // percent scale pivoted at the base size.
      this.setColor(255.0F, 255.0F, 255.0F, 255.0F);
      this.setBlendMode(0);
      this.setCornerOrder(0);
      this.setOffset(0.0F, 0.0F);
      this.setPivotAndScale(view_width, view_height, 100.0F, 100.0F);
      this.applyTransform();
      GameController.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
      GameController.gl.glClear(16384);
      GameController.gl.glEnable(3042);
      GameController.gl.glEnable(3553);
      GameController.gl.glEnableClientState(32884);
      GameController.gl.glEnableClientState(32888);
      // fontName is set before the ScaleUpdater thread below starts, because that thread reads it.
      this.fontName = gameController.packageName;
      GameController.gl.glShadeModel(7424);
      GameController.gl.glDisable(2929);
      GameController.gl.glDisable(2960);
      GameController.gl.glDisable(3008);
      GameController.gl.glDisable(2896);
      // Reapplies the remembered cull-face flag to the new context; when culling is on,
      // counter-clockwise faces are front and back faces are dropped.
      this.setCullFace(this.cullFaceEnabled);
      GameController.gl.glFrontFace(2305);
      GameController.gl.glCullFace(1029);
      // The cache arrays are reallocated empty on every surface change, and findOrAddSlot fills
      // them from index 0 upward.
      this.cacheKeys = new String[cacheCapacity];
      this.cacheTypefaces = new Typeface[cacheCapacity];
      this.cacheFontSizes = new int[cacheCapacity];
      this.cacheEntries = new Texture[cacheCapacity];
      for (int i = 0; i < cacheCapacity; i++) {
         this.cacheEntries[i] = null;
      }
      // ScaleUpdater runs on its own thread and may assign scale, so textures built later can use
      // a different scale.
      new Thread(new ScaleUpdater(this)).start();
   }


   void setCullFace(boolean a) {
      this.cullFaceEnabled = a;
      if (this.cullFaceEnabled) {
         GameController.gl.glEnable(2884);
      } else {
         GameController.gl.glDisable(2884);
      }

   }

   public void drawFan(float[] points, int vertexCount) {
      this.drawArrays(points, vertexCount, 6);
   }

   /**
    * Draws untextured x, y pairs from primaryBuffer with the given GL primitive mode; vertexCount
    * must not exceed points.length / 2.
    */
   public void drawArrays(float[] points, int vertexCount, int mode) {
      GameController.gl.glDisable(3553);
      FloatBuffer buffer = this.fillVertexBuffer(points);
      GameController.gl.glVertexPointer(2, 5126, 0, buffer);
      GameController.gl.glDrawArrays(mode, 0, vertexCount);
      GameController.gl.glEnable(3553);
   }

   public float measureHeight(String text, Typeface typeface) {
      if (typeface == null) {
         typeface = this.defaultTypeface;
      }

      return Texture.measureString(text, this.fontSize, this.scale, typeface).height;
   }

   public FloatBuffer fillSecondaryBuffer(float[] data) {
      ((Buffer)this.secondaryBuffer.put(data)).position(0);
      return this.secondaryBuffer;
   }

   public void clearFrame() {
      GameController.gl.glClear(16384);
      GameController.gl.glEnable(3553);
   }

   /**
    * sw and sh are percentages, where 100 means unscaled; the pivot is the point that stays put
    * under scaling.
    */
   public void setPivotAndScale(float px, float py, float sw, float sh) {
      this.pivotX = px;
      this.pivotY = py;
      this.scaleWidth = sw;
      this.scaleHeight = sh;
      this.applyTransform();
   }

   public void setCornerOrder(int a) {
      this.cornerOrder = a;
   }

   public void drawEntry(Texture texture, float anchorX, float anchorY) {
      if (texture != null) {
         texture.drawRegion(anchorX, anchorY, (float)texture.getWidth(), (float)texture.getHeight(), 0.0F, 0.0F, (float)texture.getWidth(), (float)texture.getHeight(), this.cornerOrder);
      }

   }

   /**
    * The destination size is the texture size times the scale percent. In retina mode the doubled
    * size is passed on and drawEntryRegion halves it, so a 32-wide texture reads a source width of
    * (64 - 2) / 2 = 31 from 0.5 and is drawn 64 * scaleWidth / 100 wide.
    */
   public void drawEntryScaled(Texture texture, float anchorX, float anchorY, float scaleWidth, float scaleHeight) {
      if (texture != null) {
    	  if(this.retinaMode > 0){
              this.drawEntryRegion(texture, anchorX, anchorY, (float)(texture.getWidth()*2) * scaleWidth / 100.0F, (float)(texture.getHeight()*2) * scaleHeight / 100.0F, 0.0F, 0.0F, (float)(texture.getWidth()*2), (float)(texture.getHeight()*2));
    	  }else{
              this.drawEntryRegion(texture, anchorX, anchorY, (float)texture.getWidth() * scaleWidth / 100.0F, (float)texture.getHeight() * scaleHeight / 100.0F, 0.0F, 0.0F, (float)texture.getWidth(), (float)texture.getHeight());
    	  }

      }

   }

   /**
    * Shifts left by half of size.width with integer division, so an odd width of 91 moves by 45.
    */
   public void drawEntryCentered(Texture texture, float centerX, float anchorY) {
      if (texture != null) {
         texture.drawRegion(centerX - (float)(texture.size.width / 2), anchorY, (float)texture.getWidth(), (float)texture.getHeight(), 0.0F, 0.0F, (float)texture.getWidth(), (float)texture.getHeight(), this.cornerOrder);
      }
   }

   /**
    * Retina mode maps the source region to half resolution with a half-unit inset on each side: u
    * 0 and regionWidth 100 become 0.5 and 49.
    */
   public void drawEntryRegion(Texture texture, float anchorX, float anchorY, float width, float height, float u, float v, float regionWidth, float regionHeight) {
	  if (texture != null) {
     	 if(this.retinaMode > 0){
    		  texture.drawRegion(anchorX, anchorY, width, height,  (1.0f + u) / 2.0f, (1.0f + v) / 2.0f, (regionWidth - 2.0f) / 2.0f, (regionHeight - 2.0f) / 2.0f, this.cornerOrder);
    	 }else{
            texture.drawRegion(anchorX, anchorY, width, height, u, v, regionWidth, regionHeight, this.cornerOrder);
    	 }
      }

   }

   public void drawEntryAt(Texture texture, int x, int y) {
      if (texture != null) {
         this.drawEntryRegion(texture, (float)x, (float)y, (float)texture.getWidth(), (float)texture.getHeight(), 0.0F, 0.0F, (float)texture.getWidth(), (float)texture.getHeight());
      }

   }

   /**
    * vertices give the destination corners directly; the source region gets the same retina
    * halving as drawEntryRegion.
    */
   public void drawEntryVertices(Texture texture, float[] vertices, float u, float v, float regionWidth, float regionHeight) {
      if (texture != null) {
         if (this.retinaMode > 0) {
            texture.drawRotatedRegion(vertices, (u + 1.0F) / 2.0F, (v + 1.0F) / 2.0F, (regionWidth - 2.0F) / 2.0F, (regionHeight - 2.0F) / 2.0F, this.cornerOrder);
         } else {
            texture.drawRotatedRegion(vertices, u, v, regionWidth, regionHeight, this.cornerOrder);
         }
      }
   }

   public void drawEntryMesh(Texture texture, float[] vertices, float[] texCoords) {
      if (texture != null) {
         texture.drawWithUvs(vertices, texCoords);
      }
   }

   /**
    * Returns a cache slot for the text at the current fontSize, clearing the whole cache first if
    * every slot holds other text; the texture is created but not drawn.
    */
   public int getCacheIndex(String text, Typeface tf) {
      if (tf == null) {
         tf = this.defaultTypeface;
      }

      int cacheIndex = this.findOrAddSlot(text, tf);
      if (cacheIndex >= cacheCapacity) {
         this.clearCache();
         cacheIndex = this.findOrAddSlot(text, tf);
      }

      return cacheIndex;
   }

   /**
    * Allocates a new native-order direct buffer of 4 bytes per float on each call, since Android
    * GL vertex pointers need direct buffers; the reference is also kept in directBuffer.
    */
   public FloatBuffer toDirectBuffer(float[] data) {
      this.directBuffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
      ((Buffer)this.directBuffer.put(data)).position(0);
      return this.directBuffer;
   }

   /**
    * Loads identity into the modelview matrix and places the orthographic projection there, with y
    * growing downward. GL applies the calls to each vertex in reverse order: offset translation
    * first, then rotation, then the anchor correction, then the pivot translation, and finally the
    * percent scale.
    */
   public void applyTransform() {
      GameController.gl.glMatrixMode(5888);
      GameController.gl.glLoadIdentity();
      float adjustedW = GameController.screenWidth * 100 / this.scaleWidth - GameController.screenWidth;
      float adjustedH = GameController.screenHeight * 100 / this.scaleHeight - GameController.screenHeight;
      if(this.gameController.isInitialized==true){
          // After onSurfaceChanged both ranges span viewWidth by viewHeight. The first puts x 0 at
          // the viewport's left edge; the second puts it viewOffsetX inside, so base coordinates
          // stay centred between the margins.
          GameController.gl.glOrthof(0.0F, GameController.viewWidth, GameController.viewHeight, 0.0F, 1.0F, -1.0F);
      }else{
          GameController.gl.glOrthof(-GameController.viewOffsetX, GameController.screenWidth+GameController.viewOffsetX, GameController.screenHeight+GameController.viewOffsetY, -GameController.viewOffsetY, 1.0F, -1.0F);
      }
      GameController.gl.glScalef(this.scaleWidth * 0.01F, this.scaleHeight * 0.01F, 1.0F);
      // Translating by pivot * (100 / scale - 1) before scaling keeps the pivot fixed: with
      // scaleWidth 50 and pivotX 320, x 320 maps to (320 + 320) * 0.5 = 320 and x 0 maps to 160.
      GameController.gl.glTranslatef(this.pivotX * 100.0F / this.scaleWidth - this.pivotX, this.pivotY * 100.0F / this.scaleHeight - this.pivotY, 0.0F);
      TouchPoint tp = GameController.newTouchPoint(this.anchorX + this.offsetX, this.anchorY + this.offsetY);
      this.gameController.appHelper.rotatePoint(tp, 0.0F, 0.0F, this.rotation);
      GameController.gl.glTranslatef(this.anchorX + this.offsetX - tp.x, this.anchorY + this.offsetY - tp.y, 0.0F);
      // rotation is in radians and is converted to degrees about the z axis for glRotatef.
      GameController.gl.glRotatef(this.rotation * 180.0F / 3.1415927F, 0.0F, 0.0F, 1.0F);
      GameController.gl.glTranslatef(this.offsetX, this.offsetY, 0.0F);
   }

   public void drawLine(float x, float y, float x2, float y2) {
      this.quadCoords[0] = x;
      this.quadCoords[1] = y;
      this.quadCoords[2] = x2;
      this.quadCoords[3] = y2;
      GameController.gl.glDisable(3553);
      FloatBuffer buffer = this.fillVertexBuffer(this.quadCoords);
      GameController.gl.glVertexPointer(2, 5126, 0, buffer);
      GameController.gl.glDrawArrays(1, 0, 2);
      GameController.gl.glEnable(3553);
   }

   public void setDigitFontSize(int value) {
      this.digitFontSize = value;
      this.digitTexture = new Texture(this, this.digitFontSize, this.scale);
   }

   /**
    * The vertex order (x, y), (x, y+h), (x+w, y), (x+w, y+h) zigzags, so mode 5, a triangle strip,
    * covers the rectangle with two triangles.
    */
   public void fillRect(float x, float y, float w, float h) {
      this.quadCoords[0] = x;
      this.quadCoords[1] = y;
      this.quadCoords[2] = x;
      this.quadCoords[3] = y + h;
      this.quadCoords[4] = x + w;
      this.quadCoords[5] = y;
      this.quadCoords[6] = x + w;
      this.quadCoords[7] = y + h;
      GameController.gl.glDisable(3553);
      FloatBuffer buffer = this.fillVertexBuffer(this.quadCoords);
      GameController.gl.glVertexPointer(2, 5126, 0, buffer);
      GameController.gl.glDrawArrays(5, 0, 4);
      GameController.gl.glEnable(3553);
   }

   /**
    * The corners go round the rectangle in order, so mode 2, a line loop, closes the outline back
    * to the first corner.
    */
   public void drawRectOutline(float x, float y, float w, float h) {
      this.quadCoords[0] = x;
      this.quadCoords[1] = y;
      this.quadCoords[2] = x;
      this.quadCoords[3] = y + h;
      this.quadCoords[4] = x + w;
      this.quadCoords[5] = y + h;
      this.quadCoords[6] = x + w;
      this.quadCoords[7] = y;
      GameController.gl.glDisable(3553);
      FloatBuffer buffer = this.fillVertexBuffer(this.quadCoords);
      GameController.gl.glVertexPointer(2, 5126, 0, buffer);
      GameController.gl.glDrawArrays(2, 0, 4);
      GameController.gl.glEnable(3553);
   }

   /**
    * Logs free memory and the low-memory threshold in whole megabytes, dividing the byte counts by
    * 1024 twice.
    */
   public void logMemoryInfo() {
      ActivityManager activityManager = (ActivityManager) this.gameController.activity.getSystemService("activity");
      ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
      activityManager.getMemoryInfo(info);
      Log.v("MemoryInfo",
            "\u5229\u7528\u53ef\u80fd\u306a\u7a7a\u304d\u30e1\u30e2\u30ea[MB] = "
            + (int) (info.availMem / 1024L / 1024L));
      Log.v("MemoryInfo", "\u843d\u3061\u308b\u30e1\u30e2\u30ea[MB] = " + (int) (info.threshold / 1024L / 1024L));
   }

   /**
    * Swaps in a unit-square projection so fillRect(0, 0, 1, 1) covers the whole viewport whatever
    * the current transform; applyTransform then restores the normal matrix.
    */
   public void drawOverlay(float r, float g, float b, float a) {
      GameController.gl.glLoadIdentity();
      GameController.gl.glOrthof(0.0F, 1.0F, 1.0F, 0.0F, 1.0F, -1.0F);
      this.setColor(r, g, b, a);
      this.fillRect(0.0F, 0.0F, 1.0F, 1.0F);
      this.applyTransform();
   }

   /**
    * Scans the slots from 0. The first null key receives this text with a new Texture at the
    * current fontSize and scale, and a slot matching text, typeface and fontSize is reused. Slots
    * are only freed all together, so a null key marks the end of the filled ones. The same text at
    * fontSize 20 and then 24 takes two slots. Returns cacheCapacity when every slot holds another
    * entry.
    */
   private int findOrAddSlot(String key, Typeface tf) {

      int i;
      for(i = 0; i < cacheCapacity; ++i) {
         if (this.cacheKeys[i] == null) {
            this.cacheKeys[i] = key;
            this.cacheTypefaces[i] = tf;
            this.cacheFontSizes[i] = this.fontSize;
            this.cacheEntries[i] = new Texture(this, key, this.fontSize, this.scale, tf);
            break;
         }

         if (this.cacheKeys[i].equals(key) && this.cacheTypefaces[i].equals(tf) && this.cacheFontSizes[i] == this.fontSize) {
            break;
         }
      }

      return i;
   }
}
