package jp.obdeTia;

import javax.microedition.khronos.opengles.GL10;

// テクスチャアトラス
class TextureAtlas
{
    final BaseScene util;

    String name;

    Texture[] textures;

    boolean removed;

    int count;

    int[] minFilters;

    int[] magFilters;

    /**
     * Per texture: 0 not loaded, 1 queued, 2 done, -1 unloaded while still queued.
     */
    int[] loadStates;

    /**
     * The filters array needs one {min, mag} pair per texture, at least count entries long. Null
     * gives every texture GL_LINEAR for both.
     */
    TextureAtlas(BaseScene scene, Texture[] texList, int count, String id, int[][] filters)
    {
        util = scene;
        textures = texList;
        this.count = count;
        name = id;
        minFilters = new int[count];
        magFilters = new int[count];
        loadStates = new int[count];
        removed = false;
        if(filters == null)
        {
            for(int idx = 0; idx < count; idx++)
            {
                minFilters[idx] = magFilters[idx] = GL10.GL_LINEAR;
            }

        } else
        {
            for(int idx = 0; idx < count; idx++)
            {
                minFilters[idx] = filters[idx][0];
                magFilters[idx] = filters[idx][1];
            }

        }
    }
}
