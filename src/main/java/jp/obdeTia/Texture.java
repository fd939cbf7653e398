/*
 * Wraps one OpenGL ES texture made from a drawable resource, a PNG in the app's external files
 * directory, a given bitmap, a line of text or a strip of the digits 0 to 9. Each path that builds
 * a bitmap gives it power-of-two sides, so width and height hold the uploaded size while size
 * keeps the unpadded one. The draw methods turn pixel regions into 0..1 texture coordinates, place
 * them by a rotate code, and send a four-vertex triangle fan through the renderer's buffers on
 * GameController.gl. Only textures built from a name can be rebuilt by reload.
 */
package jp.obdeTia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

public class Texture {
	/**
	 * GL name from glGenTextures; never set when the bitmap was null.
	 */
	private int glTextureId;
	/**
	 * Uploaded bitmap size after padding; the divisors that turn pixel regions into 0..1
	 * coordinates.
	 */
	private int width, height;
	/**
	 * True only for textures built from a name, which reload can decode again.
	 */
	boolean reloadable=false;
	private String sourceName="";
	/**
	 * 0 for image textures; text and digit textures store their render scale, and drawRegion
	 * divides the quad size by it.
	 */
	float scale=0.0f;
	private float[] vertices=new float[8];
	/**
	 * Scratch arrays overwritten by each draw call.
	 */
	private float[] texCoords=new float[8];
	/**
	 * Set when upload got a null bitmap; no GL texture exists then.
	 */
	boolean failed=false;
	private int cachedId=-1;
	private FontRenderer renderer;
	/**
	 * Unpadded size: pixels for images, logical units (pixels / scale) for rendered text; digit
	 * strips leave it null.
	 */
	public Size size;
	/**
	 * Width of one digit cell in the rendered strip, in pixels; scaledDigitWidth is the same
	 * divided by scale.
	 */
	int digitWidth;
	int scaledDigitWidth;
	/**
	 * Min and mag filter values, reapplied after every reload.
	 */
	int[] filter;
	/**
	 * Uses linear filtering both ways.
	 */
	public Texture(FontRenderer renderer, Context context,String name){
		this(renderer,context,name,new int[]{GL10.GL_LINEAR,GL10.GL_LINEAR});
	}
	/**
	 * The filters go to the texture uploadToGl just bound, replacing its linear defaults.
	 */
	public Texture(FontRenderer renderer, TextureData data,int[] glNums){
		this.renderer=renderer;
		sourceName=data.name;
		this.size=data.size;
		uploadBitmap(data.bitmap);
		reloadable=true;
		filter=glNums;
		GameController.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, filter[0]);
		GameController.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,filter[1]);
	}
	public Texture(FontRenderer renderer, Context context,String name,int[] glNums){
		this.renderer=renderer;
		TextureData data=loadBitmap(this.renderer,context,name);
		sourceName=data.name;
		this.size=data.size;
		DebugLog.log("make Texture2D",name,data.bitmap);
		uploadBitmap(data.bitmap);
		reloadable=true;
		filter=glNums;
		GameController.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, filter[0]);
		GameController.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,filter[1]);
	}
	/**
	 * Padded by padToPowerOfTwo and not reloadable, so reload leaves it as is.
	 */
	public Texture(FontRenderer renderer, Bitmap bitmap){
		this.renderer=renderer;
		uploadBitmap(padToPowerOfTwo(bitmap));
	}
	public Texture(FontRenderer renderer, String text, int fontSize, float scale, Typeface defaultTypeface){
		this.renderer=renderer;
		if(GameState.debugMode)
			Log.v("MemoryInfo","String= "+text);
		uploadBitmap(renderText(text, fontSize, scale, defaultTypeface));
	}
	/**
	 * Renders the digits 0 to 9 side by side into one texture; not reloadable.
	 */
	public Texture(FontRenderer renderer, int fontSize,float scale){
		this.renderer=renderer;
		uploadBitmap(renderDigits(fontSize,scale));
	}
	/**
	 * Width is measured at fontSize*scale and divided back by scale, e.g. 60 px at scale 2 gives
	 * 30; height is fontSize unscaled.
	 */
	public static Size measureString(String str,int fontSize,float scale,Typeface type){
		Paint paint = new Paint();
		paint.setTextSize(fontSize * scale);
 		paint.setAntiAlias(true);
		paint.setTypeface(type);

		float stringWidth = paint.measureText(str);
		return new Size((int)(stringWidth / scale), fontSize);
	}
	/**
	 * Tries the drawable resource, then <external files dir>/<name>.png, with the same decode
	 * options. If neither decodes, data.bitmap and data.size stay null.
	 */
	public static TextureData loadBitmap(FontRenderer renderer,Context context, String fileName){
		Bitmap bitmap = null;
		TextureData data=new TextureData();
		data.name=fileName;
		int resId=context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// inScaled false turns density scaling off, so inSampleSize alone sets the decoded size.
		opt.inScaled = false;
		int sampleSize=1;
		// retinaMode 1 gives sample size 2, decoding at half width and height; 2 gives 4.
		if(renderer.retinaMode>0) sampleSize=renderer.retinaMode*2;
		opt.inSampleSize=sampleSize;
		bitmap=BitmapFactory.decodeResource(context.getResources(),resId,opt);
		if(bitmap==null){
			String resPath=context.getExternalFilesDir(null)+"/"+fileName+".png";
			bitmap=BitmapFactory.decodeFile(resPath,opt);
		}
		if(bitmap!=null){
			int originalWidth = bitmap.getWidth();
			int originalHeight = bitmap.getHeight();
			// size records the decoded size before padding.
			data.size=new Size(originalWidth,originalHeight);
			// Either side not a power of two pads both, e.g. 300x200 becomes 512x256.
			if(!isPowerOfTwo(originalHeight) || !isPowerOfTwo(originalWidth)){
				int width = nextPowerOfTwo(originalWidth);
				int height = nextPowerOfTwo(originalHeight);
				Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(canvasBitmap);
				Rect src = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
				Rect dst = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
				canvas.drawBitmap(bitmap, src, dst, null);
				// The original is recycled once copied; only the padded copy is returned.
				bitmap.recycle();

				bitmap = canvasBitmap;
			}
		}
		data.bitmap=bitmap;
		return data;
	}
	private void uploadBitmap(Bitmap bitmap){
		uploadToGl(GameController.gl,bitmap);
	}
	/**
	 * Binds the new texture on unit 0 and leaves it bound, which the constructors rely on when
	 * they set filters right after.
	 */
	private void uploadToGl(GL10 gl,Bitmap bitmap){
		if(bitmap==null){
			failed=true;
			return;
		}
		int[] textures;
		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();
        
		textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
        
		glTextureId=textures[0];
		if(GameState.debugMode){
			Log.v("MemoryInfo","↓"+sourceName);
			renderer.logMemoryInfo();
		}
	}
	/**
	 * x & (x-1) clears the lowest set bit, so the result is 0 only for a single bit; 0 and
	 * negatives give false.
	 */
	private static boolean isPowerOfTwo(int x) {
		return (x > 0) && ((x & (x - 1)) == 0);
	}
	/**
	 * Same lookup order as loadBitmap, without decoding.
	 */
	public static boolean resourceExists(Context context,String fileName){
		int resId=context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
		if(resId>0) return true;
		else{
			File f=new File(context.getExternalFilesDir(null)+"/"+fileName+".png");
			return f.exists();
		}
	}
	/**
	 * Starts at 0, so no arguments or only negatives give 0.
	 */
	private static int	maxOf(int... xx) {
		int l = 0;
		for (int i = 0; i < xx.length; i++){
			l = Math.max(l,xx[i]);
		}
		return l;
	}
	/**
	 * Smallest power of two at least the largest argument: 300 gives 512, 64 stays 64, 3 gives 4,
	 * 0 gives 0. The search stops at 2^30, so larger inputs give 2^30.
	 */
	private static int nextPowerOfTwo(int... x) {
		int y = 0;
		int l = maxOf(x);
		if (l > 0) {
			if (!isPowerOfTwo(l)) {
				for (int power = 2; power < 31; ++power) {
					y = 1 << power;
					if (y > l)
						break;
				}
			}
			else {
				y = l;
			}
		}
		return y;
	}
	/**
	 * Draws the original at the top-left of the padded bitmap so pixel regions keep their
	 * coordinates, then recycles the original. An already power-of-two bitmap, or null, is
	 * returned unchanged.
	 */
	private Bitmap padToPowerOfTwo(Bitmap bitmap) {
		// An in-memory bitmap has no source name.
		sourceName="";
		if (bitmap != null) {
			int originalWidth = bitmap.getWidth();
			int originalHeight = bitmap.getHeight();
			this.size=new Size(originalWidth,originalHeight);
			if (!isPowerOfTwo(originalHeight) || !isPowerOfTwo(originalWidth)) {
				int width = nextPowerOfTwo(originalWidth);
				int height = nextPowerOfTwo(originalHeight);

				Bitmap padded = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas canvas=new Canvas(padded);
				canvas.drawBitmap(bitmap, 0,0, null);
				
				bitmap.recycle();
				return padded;
			}

		}
		return bitmap;
	}
	public int getWidth(){
		return this.width;
	}
	/**
	 * Cell width is the widest of the ten digits plus one pixel; digit i is drawn at x =
	 * i*digitWidth. E.g. widest 20 px gives cells of 21 and a strip 256 wide (nextPowerOfTwo of
	 * 210); fontSize 24 at scale 2 gives height nextPowerOfTwo(58) = 64.
	 */
	Bitmap renderDigits(int fontSize,float scale){
		this.scale=scale;
		DebugLog.log("stringScale",this.scale);

		Paint paint=new Paint();
		paint.setTextSize(fontSize*scale);
     	paint.setAntiAlias(true);
		paint.setTypeface(renderer.defaultTypeface);
		paint.setARGB(0xff, 0xff, 0xff, 0xff);
		int digitWidth=0;
		for(int i=0;i<10;i++){
	    	int width=(int)paint.measureText(i+"");
			digitWidth=Math.max(digitWidth,width);
		}
		//間隔広めに
		digitWidth++;
    	this.digitWidth=digitWidth;
    	this.scaledDigitWidth=(int) (digitWidth/scale);
    	Bitmap canvasBitmap = Bitmap.createBitmap(nextPowerOfTwo(this.digitWidth*10), nextPowerOfTwo((int)(fontSize*scale)+10), Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(canvasBitmap);
    	for(int i=0;i<10;i++){
    		// ascent is negative, so -ascent moves the baseline down until the glyph tops sit at
    		// GameController.timer*scale.
    		canvas.drawText(i+"", digitWidth*i,-paint.ascent()+GameController.timer*scale,paint);      
    	}
		return canvasBitmap;
	}
	/**
	 * width and height size the quad on screen; the texture region is in pixels of the uploaded
	 * bitmap. E.g. region 0,0,128,32 on a 256x64 texture maps to 0..0.5 on both axes.
	 */
	public void drawRegion(float originX, float originY, float width, float height, float textureOffsetX, float textureOffsetY, float textureWidth, float textureHeight,int rotate) {
		// A text texture at scale 2: width 64 becomes 32, bringing the quad back to logical size.
		if(this.scale!=0){
			width/=this.scale;
			height/=this.scale;
		}
        
		// Corners go origin, origin+height, opposite corner, origin+width; drawn as a fan they
		// cover the rectangle with two triangles.
		vertices[0] = originX;
		vertices[1] = originY;
        
		vertices[2] = originX;
		vertices[3] = originY + height;
        
		vertices[4] = originX + width;
		vertices[5] = originY + height;
        
		vertices[6] = originX + width;
		vertices[7] = originY;
        
		float adjustedX = textureOffsetX / (float)this.width;
		float adjustedY = textureOffsetY / (float)this.height;
		float adjustedWidth = textureWidth / (float)this.width;
		float adjustedHeight = textureHeight / (float)this.height;
		// Each rotate code assigns region corners to those four vertices; codes 0 and 3 map them
		// straight, and a code outside 0 to 6 leaves the coordinates from the previous draw.
		if(rotate==0||rotate==3){
			texCoords[0] = adjustedX;
			texCoords[1] = adjustedY;
        
			texCoords[2] = adjustedX;
			texCoords[3] = adjustedY + adjustedHeight;
        
			texCoords[4] = adjustedX + adjustedWidth;
			texCoords[5] = adjustedY + adjustedHeight;
        
			texCoords[6] = adjustedX + adjustedWidth;
			texCoords[7] = adjustedY;
		}else if(rotate==2){
			texCoords[6] = adjustedX;
			texCoords[7] = adjustedY;
        
			texCoords[4] = adjustedX;
			texCoords[5] = adjustedY + adjustedHeight;
        
			texCoords[2] = adjustedX + adjustedWidth;
			texCoords[3] = adjustedY + adjustedHeight;
        
			texCoords[0] = adjustedX + adjustedWidth;
			texCoords[1] = adjustedY;
		}else if(rotate==1){
			texCoords[2] = adjustedX;
			texCoords[3] = adjustedY;
        
			texCoords[0] = adjustedX;
			texCoords[1] = adjustedY + adjustedHeight;
        
			texCoords[6] = adjustedX + adjustedWidth;
			texCoords[7] = adjustedY + adjustedHeight;
        
			texCoords[4] = adjustedX + adjustedWidth;
			texCoords[5] = adjustedY;
		}else if(rotate==5){
			texCoords[4] = adjustedX;
			texCoords[5] = adjustedY;
        
			texCoords[6] = adjustedX;
			texCoords[7] = adjustedY + adjustedHeight;
        
			texCoords[0] = adjustedX + adjustedWidth;
			texCoords[1] = adjustedY + adjustedHeight;
        
			texCoords[2] = adjustedX + adjustedWidth;
			texCoords[3] = adjustedY;
		}else if(rotate==4){
			texCoords[6] = adjustedX;
			texCoords[7] = adjustedY;
        
			texCoords[0] = adjustedX;
			texCoords[1] = adjustedY + adjustedHeight;
        
			texCoords[2] = adjustedX + adjustedWidth;
			texCoords[3] = adjustedY + adjustedHeight;
        
			texCoords[4] = adjustedX + adjustedWidth;
			texCoords[5] = adjustedY;
		}else if(rotate==6){
			texCoords[2] = adjustedX;
			texCoords[3] = adjustedY;
        
			texCoords[4] = adjustedX;
			texCoords[5] = adjustedY + adjustedHeight;
        
			texCoords[6] = adjustedX + adjustedWidth;
			texCoords[7] = adjustedY + adjustedHeight;
        
			texCoords[0] = adjustedX + adjustedWidth;
			texCoords[1] = adjustedY;
		}
		
		GameController.gl.glBindTexture(GL10.GL_TEXTURE_2D, this.glTextureId);
		GameController.gl.glVertexPointer(2, GL10.GL_FLOAT, 0,renderer.fillVertexBuffer(vertices));
		GameController.gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, renderer.fillSecondaryBuffer(texCoords));
		GameController.gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
	}
	/**
	 * Decodes sourceName again into a new GL name and reapplies the filters; the previous name is
	 * not deleted here. Textures with reloadable false only log.
	 */
	public void reload(Context context) {
		if(GameState.debugMode){
			renderer.logMemoryInfo();
			Log.v("MemoryInfo", " remake "+sourceName);
		}
		if(!reloadable) return;
		uploadBitmap(loadBitmap(this.renderer,context,sourceName).bitmap);
		GameController.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, filter[0]);
		GameController.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,filter[1]);
	}
	/**
	 * The caller supplies the four vertices; the region is given in pixels and normalised after
	 * the rotate code places it, with no division by scale.
	 */
	public void drawRotatedRegion(float[] vertices, float originX, float originY, float width, float height, int rotate) {
		if(rotate==0||rotate==3){
			texCoords[0] = originX;
			texCoords[1] = originY;
        
			texCoords[2] = originX;
			texCoords[3] = originY + height;
        
			texCoords[4] = originX + width;
			texCoords[5] = originY + height;
        
			texCoords[6] = originX + width;
			texCoords[7] = originY;
		}else if(rotate==2){
			texCoords[6] = originX;
			texCoords[7] = originY;
        
			texCoords[4] = originX;
			texCoords[5] = originY + height;
        
			texCoords[2] = originX + width;
			texCoords[3] = originY + height;
        
			texCoords[0] = originX + width;
			texCoords[1] = originY;
		}else if(rotate==1){
			texCoords[2] = originX;
			texCoords[3] = originY;
        
			texCoords[0] = originX;
			texCoords[1] = originY + height;
        
			texCoords[6] = originX + width;
			texCoords[7] = originY + height;
        
			texCoords[4] = originX + width;
			texCoords[5] = originY;
		}else if(rotate==5){
			texCoords[4] = originX;
			texCoords[5] = originY;
        
			texCoords[6] = originX;
			texCoords[7] = originY + height;
        
			texCoords[0] = originX + width;
			texCoords[1] = originY + height;
        
			texCoords[2] = originX + width;
			texCoords[3] = originY;
		}else if(rotate==4){
			texCoords[6] = originX;
			texCoords[7] = originY;
        
			texCoords[0] = originX;
			texCoords[1] = originY + height;
        
			texCoords[2] = originX + width;
			texCoords[3] = originY + height;
        
			texCoords[4] = originX + width;
			texCoords[5] = originY;
		}else if(rotate==6){
			texCoords[2] = originX;
			texCoords[3] = originY;
        
			texCoords[4] = originX;
			texCoords[5] = originY + height;
        
			texCoords[6] = originX + width;
			texCoords[7] = originY + height;
        
			texCoords[0] = originX + width;
			texCoords[1] = originY;
		}
		for(int i=0;i<8;i+=2){
			texCoords[i]/=(float)this.width;
			texCoords[i+1]/=(float)this.height;
		}
		
		GameController.gl.glBindTexture(GL10.GL_TEXTURE_2D, this.glTextureId);
		GameController.gl.glVertexPointer(2, GL10.GL_FLOAT, 0,renderer.fillVertexBuffer(vertices));
		GameController.gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, renderer.fillSecondaryBuffer(texCoords));
		GameController.gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
	}
	/**
	 * uvs holds four pixel-space pairs, one per vertex, divided by the uploaded size.
	 */
	public void drawWithUvs(float[] vertices, float[] uvs) {
		for(int i=0;i<8;i+=2){
			this.texCoords[i]=uvs[i]/(float)this.width;
			this.texCoords[i+1]=uvs[i+1]/(float)this.height;
		}
	
		GameController.gl.glBindTexture(GL10.GL_TEXTURE_2D, this.glTextureId);
		GameController.gl.glVertexPointer(2, GL10.GL_FLOAT, 0,renderer.fillVertexBuffer(vertices));
		GameController.gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, renderer.fillSecondaryBuffer(texCoords));
		GameController.gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
	}
	public int getHeight() {
		return this.height;
	}
	/**
	 * Empty or zero-width text still gets a 16-pixel-wide bitmap. size is logical: 100 px at scale
	 * 2 gives width 50 and height fontSize.
	 */
	Bitmap renderText(String str,int fontSize,float scale,Typeface type){
		this.scale=scale;
		Paint paint = new Paint();
		paint.setTextSize(fontSize * scale);
     	paint.setAntiAlias(true);
		paint.setTypeface(type);
		paint.setARGB(0xff, 0xff, 0xff, 0xff);

		float stringWidth = paint.measureText(str);
		if(stringWidth==0)stringWidth=16;

		this.size=new Size((int)(stringWidth / scale), fontSize);
		Bitmap canvasBitmap = Bitmap.createBitmap(nextPowerOfTwo((int)stringWidth), nextPowerOfTwo((int)(fontSize*scale)+10), Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(canvasBitmap);
    	canvas.drawText(str, 0,-paint.ascent()+GameController.timer*scale,paint);      
		return canvasBitmap;
	}
	/**
	 * glTextureId keeps the freed name; reload replaces it.
	 */
	public void delete(){
		int[] textureArray={this.glTextureId};
		GameController.gl.glDeleteTextures(1, textureArray,0);
		if(GameState.debugMode){
			Log.v("MemoryInfo", "deleteTexture "+sourceName);
		}
	}
}
