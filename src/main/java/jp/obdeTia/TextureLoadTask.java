/*
 * Loads a named bitmap into TextureData, then hands TextureCreateTask to surfaceView.queueEvent,
 * which runs it on the GL rendering thread where the Texture is built.
 */
package jp.obdeTia;

class TextureLoadTask implements Runnable{
final TextureAtlas holder;
private final int index;
private final String name;
final BaseScene owner;
TextureLoadTask(BaseScene owner, TextureAtlas holder, int index, String name){
	this.owner=owner;
	this.holder = holder;
	this.index = index;
	this.name = name;
}
@Override
public void run(){
	// With rendering off, the slot is marked 2 at once and no bitmap is loaded.
	if (owner.game.renderEnabled == false) {
		holder.loadStates[index] = 2;
		return;
	}
	TextureData textureData = Texture.loadBitmap(
			owner.game.viewTransform, owner.game.activity
					.getApplicationContext(), name);

	owner.game.surfaceView.queueEvent(new TextureCreateTask(this, holder, index,
			textureData, name));
}
}
