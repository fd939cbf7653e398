/*
 * Loads an own banner image off the UI thread. It downloads directly when the spec gives no height
 * for the slot (-1), and otherwise goes through a file cache named from the cache key, extension
 * and height. Decoded images are stored in the registry caches under the cache key and passed to
 * showBanner. On failure it sets needsLoad so a network ad can take the slot, and reports how far
 * loading got.
 */
package jp.obdeTia;

import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.InputStream;

class BannerImageLoader extends AsyncTask {
    final AdBannerManager owner;
    private final AdSpec bannerInfo;
    /**
     * Holds the cache key; it is both the map key for the registry caches and the base of the
     * image and file names.
     */
    private final String bannerName;

    BannerImageLoader(AdBannerManager manager, AdSpec paramBInfo, String cacheKey) {
        owner = manager;
        bannerInfo = paramBInfo;
        bannerName = cacheKey;
    }

    protected Void loadBannerImage(Object... params) {
        // stage records how far loading got and is sent with failure reports: 0 or 1 while opening,
        // 101 from disk, 2 or 3 after download, +1 when the stream exists, +1 after decoding,
        // +10000 for a null stream, +1000 when decoding fails.
        int stage = -1;
        InputStream localInputStream = null;
        DebugLog.log("load animation gif");
        Movie picMovie = null;
        Drawable picDrawable = null;
        String errName = "";
        String errMessage = "";
        int size = bannerInfo.getHeight(owner.adType);
        String type = bannerInfo.getExtension(owner.adType);
        // Cache key "abc50_320", type "png" and height 50 give the file name "abc50_320_png_50".
        String path = bannerName + "_" + type + "_"+ size;
        try {
            // The image name is the cache key, "_j" or "_e" by language, then the extension.
            DebugLog.log("URLConnection","http://ap.appmaker.example/php/newApp/adBannerImage/" + bannerName + "_"+ (GameController.isJapanese ? "j" : "e") +"."+type);
            if(size == -1)
            {
                java.net.URLConnection conn = new java.net.URL("http://ap.appmaker.example/php/newApp/adBannerImage/" + bannerName + "_"+ (GameController.isJapanese ? "j" : "e") +"."+type).openConnection();
                conn.setReadTimeout(2000);
                conn.setConnectTimeout(2000);
                localInputStream = conn.getInputStream();
                if (type.equals("gif"))
                {
                    picMovie = owner.decodeGif(localInputStream, conn.getContentLength());
                }
                else
                {
                    picDrawable = Drawable.createFromStream(localInputStream,"");
                }
                localInputStream.close();
                // A null decode on this direct path caches and shows nothing, and since stage is
                // still -1 it is not reported.
                if(picMovie != null || picDrawable != null)
                {
                    if(picMovie != null) {
                        owner.adRegistry.movieCache.put(bannerName, picMovie);
                    }
                    else
                    {
                        // mutate gives the cached drawable its own state, so changes made where it
                        // is shown don't reach other drawables sharing it.
                        owner.adRegistry.drawableCache.put(bannerName, picDrawable.mutate());
                    }
                    owner.showBanner(picDrawable, picMovie, bannerInfo.key);
                }
            }
            else
            {
                stage = 0;
                localInputStream = owner.host.appHelper.openInputStream(path);
                stage = 1;
                if(localInputStream != null) {
                    DebugLog.log("URLConnection 保存済み", path);
                    stage = 101;
                }
                else
                {
                    java.net.URLConnection conn = new java.net.URL("http://ap.appmaker.example/php/newApp/adBannerImage/" + bannerName + "_"+ (GameController.isJapanese ? "j" : "e") +"."+type).openConnection();
                    conn.setReadTimeout(2000);
                    conn.setConnectTimeout(2000);
                    if (type.equals("gif"))
                    {
                        // For GIFs the content length is saved beside the file because decoding
                        // reads it back as the mark limit.
                        owner.host.appHelper.writeNumberFile(path+"_size", conn.getContentLength());
                    }

                    // The download is written to the file and then reopened, so both paths decode
                    // from the file.
                    owner.host.appHelper.copyStreamToFile(path, conn.getInputStream());
                    stage = 2;
                    localInputStream = owner.host.appHelper.openInputStream(path);
                    stage = 3;
                }

                if(localInputStream != null)
                {
                    // A cached file goes 101→102→103 after decoding; a fresh download goes 3→4→5.
                    stage++;
                    if (type.equals("gif"))
                    {
                        picMovie = owner.decodeGif(localInputStream,owner.host.appHelper.readNumberFile(path+"_size").intValue());
                        stage++;
                    }
                    else
                    {
                        picDrawable = Drawable.createFromStream(localInputStream, "");
                        stage++;
                    }
                }
                else{
                    // A null stream turns 1 into 10001, or 3 into 10003.
                    stage = 10000 + stage;
                    errName = "in_Null";
                }
                if(localInputStream != null)
                {
                    localInputStream.close();
                    if((picMovie == null && picDrawable == null))
                    {
                        // A cached file whose decode gave null turns 103 into 1103.
                        stage = 1000 + stage;
                        errName = "draw_Null";
                        // The file is read to count its bytes for the report message, e.g.
                        // "inSize_2048byte".
                        InputStream errInputStream = owner.host.appHelper.openInputStream(path);
                        if(errInputStream != null) {
                            byte[] arrayOfByte = new byte[5 * 1024];
                            int inSize = 0;
                            while (true) {
                                final int len = errInputStream.read(arrayOfByte, 0, arrayOfByte.length);
                                if (len == -1) {
                                    errMessage = "inSize_" + inSize + "byte";
                                    errInputStream.close();
                                    break;
                                }
                                inSize += len;
                            }
                        }
                        // A zero-byte file is deleted so that the next attempt downloads it again.
                        if (errMessage!=null && errMessage.equals("inSize_" + 0 + "byte")) {
                            new java.io.File(owner.host.activity.getApplicationContext().getFilesDir() + path).delete();
                        }
                    }
                    else
                    {
                        if(picMovie != null) {
                            owner.adRegistry.movieCache.put(bannerName, picMovie);
                        }
                        else
                        {
                            owner.adRegistry.drawableCache.put(bannerName, picDrawable.mutate());
                        }
                        owner.showBanner(picDrawable, picMovie, bannerInfo.key);
                    }
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            errName = localException.getClass().getName();
            errMessage = localException.getLocalizedMessage();
            // A stream whose decoding threw is still open.
            try {
                if (localInputStream != null) localInputStream.close();
            } catch (Exception closeException) {
            }
        }
        DebugLog.log("l???", picMovie, picDrawable);
        if ((picMovie == null) && (picDrawable == null)) {
            DebugLog.log("loadInhouseBanner doInBackground NG", bannerName, stage, errName, errMessage);
            // With needsLoad set, the next refreshAds that has a chosen network builds that
            // network view in this banner's place.
            owner.needsLoad = true;
            // Errors thrown before stage is first set, while stage is still -1, are not reported.
            if (stage >= 0) {
                owner.host.activity.runOnUiThread(new BannerBreakReporter(this,bannerName,errName,errMessage,stage));
            }
        }

        return null;
    }

    /**
     * Runs the load on the task's worker thread; the result is always null.
     */
    @Override
    protected Object doInBackground(Object... params) {
        return loadBannerImage(params);
    }
}
