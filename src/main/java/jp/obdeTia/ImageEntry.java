package jp.obdeTia;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

class ImageEntry {
	public String key = "-1";
	public String title = "-1";
	public String fileName = "-1";
	int sortOrder=0;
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
	 * Null arguments keep the "-1" defaults. ".jpg" is removed anywhere in the file name, and an
	 * order that is null or not a number becomes 0.
	 */
	public ImageEntry(String key,String title,String fileName,String order){
		if(key!=null) this.key=key;
		if(title!=null) this.title=title;
		if(fileName!=null) this.fileName = fileName;
		this.fileName=this.fileName.replace(".jpg", "");
		try{
			this.sortOrder = Integer.parseInt(order);
		}catch(NumberFormatException e){
			this.sortOrder=0;
		}
	}
}
