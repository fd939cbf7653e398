/*
 * Second step of texture loading, run through the surface view's queueEvent by TextureLoadTask; it
 * builds the Texture for one atlas slot using that slot's filters.
 */
package jp.obdeTia;

class TextureCreateTask implements Runnable{
final TextureLoadTask owner;
private final TextureAtlas holder;
private final int index;
private final TextureData texture;
private final String name;
TextureCreateTask(TextureLoadTask owner, TextureAtlas holder, int index, TextureData texture, String name){
	this.owner=owner;
	this.holder = holder;
	this.index = index;
	this.texture = texture;
	this.name = name;
}
public void run() {
	// Nothing is touched once the atlas has been removed.
	if (holder.removed) {
		return;
	}
	// Only state 1 goes on; any other value is reset to 0 and the loaded data is thrown away.
	if (holder.loadStates[index] != 1) {
		holder.loadStates[index] = 0;
		return;
	}
	holder.loadStates[index] = 2;
	// With rendering off, the slot is marked 2 but keeps no texture.
	if (owner.owner.game.renderEnabled == false) {
		return;
	}

	holder.textures[index] = new Texture(owner.owner.game.viewTransform,
			texture, new int[] { holder.minFilters[index],
					holder.magFilters[index] });
	DebugLog.log("makeTexture LOAD OK ", name);
}}
