package jp.obdeTia;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

class ImageEntry {
	public String key = "-1";
	public String type = "-1";
	public String fileName = "-1";
	int weight=0;
	View thumbnailView=null;
	/**
	 * Returns the first entry whose key matches, or null for a null key or no match.
	 */
	public static ImageEntry findByKey(ArrayList<ImageEntry> array,String key){
		if(key==null) return null;
		Iterator<ImageEntry> i=array.iterator();
		while(i.hasNext()){
			ImageEntry image=i.next();
			if(image.key.equals(key)) return image;
		}
		return null;
	}
	/**
	 * Null arguments keep the "-1" defaults. ".jpg" is removed anywhere in the file name, and a
	 * weight that is null or not a number becomes 0.
	 */
	public ImageEntry(String key,String type,String fileName,String weight){
		if(key!=null) this.key=key;
		if(type!=null) this.type=type;
		if(fileName!=null) this.fileName = fileName;
		this.fileName=this.fileName.replace(".jpg", "");
		try{
			this.weight = Integer.parseInt(weight);
		}catch(NumberFormatException e){
			this.weight=0;
		}
	}
}
