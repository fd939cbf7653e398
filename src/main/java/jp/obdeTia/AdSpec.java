/*
 * Holds the settings of one ad entry, built from optional strings, and picks between two size and
 * extension sets by ad type. The constructor sets every field to a default first and then replaces
 * only the values whose inputs are non-null and parse.
 */
package jp.obdeTia;

import java.util.ArrayList;

class AdSpec {
	public String key;
	public String label;
	boolean enabled;
	boolean visible;
	
	int pointX;
	int cycle;
	public String[][] texts;
	boolean loaded;
	
	private int width;
	private int height;
	
	private int defaultWidth;
	private int defaultHeight;
	
	private String gifExtension;	
	private String pngExtension;
	
	public AdSpec(final String key,final String label,final String x,final boolean enabled,final boolean visible,final String width,final String height,final String gifExtension,final String defaultWidth,final String defaultHeight,final String pngExtension,final String y,final String al0,final String al1,final String al2,final String ar0,final String ar1,final String ar2){
		this.key = "";
		this.label = "";
		// Row 0 holds al0 to al2 and row 1 holds ar0 to ar2, stored as given, null included.
		this.texts = new String[2][3];
		this.loaded = false;
		
		this.defaultWidth = 0;
		this.defaultHeight = -1;
		
		this.gifExtension = "gif";
		this.width = 0;
		this.height = -1;
		
		this.pngExtension = "png";
		
		this.pointX = 0;
		this.cycle = 0;
		
		if(key != null) this.key = key;
		if(label != null) this.label = label;
		this.enabled = enabled;
		this.visible = visible;
		// The five numbers share one try, so the first bad one ends parsing: with width "abc",
		// width stays 0 and height, defaultWidth and defaultHeight keep -1, 0 and -1 even if their
		// inputs are valid, while pointX is already set.
		try{
			if(x != null) this.pointX = Integer.parseInt(x);
			if(width != null) this.width = Integer.parseInt(width);
			if(height != null) this.height = Integer.parseInt(height);
			if(defaultWidth != null) this.defaultWidth = Integer.parseInt(defaultWidth);
			if(defaultHeight != null) this.defaultHeight = Integer.parseInt(defaultHeight);
		}catch(NumberFormatException e){
		}
		if(gifExtension != null) this.gifExtension = gifExtension;
		if(pngExtension != null) this.pngExtension = pngExtension;
		this.texts[0][0] = al0;
		this.texts[0][1] = al1;
		this.texts[0][2] = al2;
		this.texts[1][0] = ar0;
		this.texts[1][1] = ar1;
		this.texts[1][2] = ar2;
		// y is parsed on its own, so a bad y leaves cycle at 0 without touching the other numbers.
		if(y != null){
			try{
				this.cycle = Integer.parseInt(y);
			}catch(NumberFormatException e){
			}
		}
	}
	
	/**
	 * Returns the first entry whose key matches, or null for a null key or no match; stored keys
	 * are never null.
	 */
	public static AdSpec findByKey(ArrayList<AdSpec> adSpecs,String key) {
		if(key != null){
			for(AdSpec spec : adSpecs) {
				if(spec.key.equals(key)) {
					return spec;
				}
			}
		}

		return null;
	}
	
	public int getWidth(int adType){
		// Type 50 selects width, height and the gif extension; any other type selects the default
		// sizes and the png extension.
		return (adType == 50)?width:defaultWidth;
	}
	
	public int getHeight(int adType){
		return (adType == 50)?height:defaultHeight;
	}
	
	public String getExtension(int adType){
		return (adType == 50)?gifExtension:pngExtension;
	}

}
