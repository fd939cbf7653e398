/*
 * Plain width-and-height pair; Texture keeps its unpadded dimensions in one.
 */
package jp.obdeTia;

public class Size {
	public int width,height;
	Size(int _width,int _height){
		width=_width;
		height=_height;
	}
}
