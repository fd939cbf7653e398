/*
 * Plays game audio under integer game ids: MediaPlayer tracks are scaled by channel 0 and
 * SoundPool clips by channel 1, each at a per-sound fraction times its channel fraction.
 * initialize must run first, since it creates the pool and every map and reads the saved channel
 * volumes. pause stops pool streams and pauses players; resume restarts the players still listed
 * and the loops marked playing. The suppressed flag blocks playMedia and stopMedia while pause,
 * resume or release runs.
 */
package jp.obdeTia;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SoundManager implements MediaPlayer.OnCompletionListener{
	private SoundPool soundPool;
	/**
	 * Players started through playMedia and not yet stopped or completed; resume restarts each one
	 * still here.
	 */
	ArrayList<MediaPlayer> playingPlayers;
	boolean paused;
	HashMap<Integer,MediaPlayer> mediaPlayers;
	/**
	 * Game id to the stored volume fraction of a registered loop sound, used when it is restarted.
	 */
	HashMap<Integer, Float> poolVolumes;
	HashMap<Integer, Float> playerVolumes;
	/**
	 * Parallel to loopPlaying: index i of each list describes the same loop sound.
	 */
	ArrayList<Integer> loopIds;
	ArrayList<Boolean> loopPlaying;
	/**
	 * Per-sound value set to 0 at load and passed as the priority argument of SoundPool.play for
	 * non-loop sounds.
	 */
	HashMap<Integer,Integer> repeatCounts;
	/**
	 * Keyed by SoundPool sample id, not game id; holds the latest stream id and drops it when the
	 * sound is stopped or paused.
	 */
	HashMap<Integer,Integer> streamIds;
	HashMap<Integer,Integer> soundIds;
	/**
	 * Index 0 scales MediaPlayer volumes and index 1 SoundPool volumes; each is 0..1.
	 */
	private float[] channelVolumes;
	private GameController game;
	boolean suppressed=false;
	
	public SoundManager(){
		channelVolumes=new float[]{1,1};
	}
	public void placeholder(){
		return;
	}
	/**
	 * volume is a percentage. A loaded player takes precedence: 50 with channel 0 at 0.8 gives 0.4
	 * and stores 0.5. Otherwise only a stream already playing changes, and the value is kept only
	 * for registered loops.
	 */
	public void setPlayerVolume(float volume, int soundId){
		MediaPlayer p=mediaPlayers.get(soundId);
		if(p!=null){
			p.setVolume(volume/100*channelVolumes[0],volume/100*channelVolumes[0]);
			playerVolumes.put(soundId, volume*0.01f);
			return;
		}
		Integer iSoundId=soundIds.get(soundId);
		if(iSoundId!=null){
			Integer iStreamId=streamIds.get(iSoundId);
			if(iStreamId!=null){
				soundPool.setVolume(iStreamId, volume/100*channelVolumes[1], volume/100*channelVolumes[1]);
				if(loopIds.contains(soundId)){
					poolVolumes.put(soundId, volume*0.01f);
				}
			}
		}
	}
	/**
	 * Players restart from the beginning; pool sounds replay at their stored fraction turned back
	 * into a percent, or at 100 when none is stored.
	 */
	public void play(int soundId){
		MediaPlayer p=mediaPlayers.get(soundId);
		if(p!=null){
			playMedia(soundId);
		}else{
			Float volume=poolVolumes.get(soundId);
			if(volume==null) volume = 100f;
			else volume*=100;
			playSoundPool(volume,soundId);
		}
	};
	/**
	 * Clamped to 0..100 and saved as pref volume0 or volume1, e.g. 150 becomes 100 and fraction
	 * 1.0; other channel numbers change nothing.
	 */
	public void setChannelVolume(int volume, int channel){
		if(channel==0||channel==1){
			if(volume>100)volume=100;
			if(volume<0)volume=0;
			game.appHelper.putPrefInt("sound", "volume"+channel, volume);
			channelVolumes[channel]=(float)volume*0.01f;
		}
		//設定するチャンネルがBGMなら全てのBGMのボリュームを変更
		if(channel==0){
		 	Iterator<Integer> i=mediaPlayers.keySet().iterator();
		 	while(i.hasNext()){
		 		int key=i.next();
		 		MediaPlayer m=mediaPlayers.get(key);
		 		if(m!=null){
		 			Float pVolume=playerVolumes.get(key);
		 			float v;
		 			if(pVolume!=null) v=pVolume;
		 			else v=1;
		 			m.setVolume(channelVolumes[0]*v,channelVolumes[0]*v);
		 		}
		 	}
		}
	 	//SEが変更された時
		if(channel==1){
			//SEのループ音声についてのみ音量変更
		 	int loopSize=loopIds.size();
		 	// Only registered loops with a live stream are adjusted; one-shot streams keep the
		 	// volume they started with.
		 	for(int i=0;i<loopSize;i++){
		 		Integer tmpId=loopIds.get(i);
		 		Integer sndId=soundIds.get(tmpId);
		 		if(sndId==null) continue;
		 		Integer strId=streamIds.get(sndId);
		 		if(strId!=null){
		 			Float pVolume=poolVolumes.get(tmpId);
		 			float v;
		 			if(pVolume!=null) v=pVolume;
		 			else v=1;
					soundPool.setVolume(strId, channelVolumes[1]*v,channelVolumes[1]*v);
		 		}
			}
		 }
	}
	/**
	 * Ignored unless loadSoundPool already mapped this id. A second registration adds a second
	 * entry, and indexOf only ever finds the first.
	 */
	public void registerLoop(int soundId, boolean isLoop){
		if(!isLoop||soundIds.get(soundId)==null) return;

		loopIds.add(soundId);
		loopPlaying.add(false);
		poolVolumes.put(soundId,1f);
	}
	public void loadMedia(String name, int id){
		loadMediaPlayer(name,id,true);
	}
	/**
	 * A missing resource returns before touching any existing player for this id; otherwise the
	 * old player is stopped, released and replaced. Each new player starts at fraction 1 on the
	 * current channel 0 volume.
	 */
	public void loadMediaPlayer(String resName,int id,boolean loop){
		Context context=game.activity.getApplicationContext();
		int resId=context.getResources().getIdentifier(resName, "raw", context.getPackageName());
		if(resId==0) return;
		MediaPlayer m=mediaPlayers.get(id);
		if(m!=null){
    		stopMedia(id);
			m.release();
			mediaPlayers.remove(id);
    	}
		m=null;
		try{
			m=MediaPlayer.create(context, Uri.parse("android.resource://"+context.getPackageName()+"/" + "raw/" + resName));
		}catch(Resources.NotFoundException e){
		}
		if(m!=null){
			mediaPlayers.put(id, m);
			playerVolumes.put(id, 1f);
			m.setVolume(channelVolumes[0]*1, channelVolumes[0]*1);
			m.setLooping(loop);
		}
	}
	/**
	 * Creates a pool of at most 5 simultaneous streams; saved channel volumes default to 100.
	 */
	public void initialize(GameController gl){
        this.game = gl;
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		paused=false;
		playingPlayers = new ArrayList<MediaPlayer>();
		mediaPlayers=new HashMap<Integer,MediaPlayer>();
		playerVolumes=new HashMap<Integer,Float>();
		loopIds = new ArrayList<Integer>();
		loopPlaying = new ArrayList<Boolean>();
		poolVolumes = new HashMap<Integer, Float>();
		repeatCounts=new HashMap<Integer,Integer>();
		soundIds=new HashMap<Integer,Integer>();
		streamIds=new HashMap<Integer,Integer>();
		suppressed=false;
		channelVolumes[0]=game.appHelper.getPrefInt("sound", "volume0", 100)*0.01f;
		channelVolumes[1]=game.appHelper.getPrefInt("sound", "volume1", 100)*0.01f;
	}
	/**
	 * Does nothing unless pause ran first.
	 */
	public void resume(){
        if(!paused) return;
		suppressed=true;
		Iterator<MediaPlayer> i=playingPlayers.iterator();
		while(i.hasNext()){
			MediaPlayer p=i.next();
			if(p!=null){
				p.start();
				p.setOnCompletionListener(this);
			}
		}
		resumeLoopSounds();
		paused=false;
		suppressed=false;
	}
    public void stop(int soundId){
    	MediaPlayer m=mediaPlayers.get(soundId);
    	if(m!=null){
    		stopMedia(soundId);
    	}else{
    		stopPoolSound(soundId);
    	}
    }
    /**
     * Unknown resource names add no entry, so later play and stop calls for this id do nothing.
     */
    public void loadSoundPool(String name, int soundId){
    	Context context=game.activity.getApplicationContext();
    	int resId=context.getResources().getIdentifier(name, "raw", context.getPackageName());
		if(resId==0) return;
		try{
			int sId=soundPool.load(context, resId, 1);
			soundIds.put(soundId, sId);
			repeatCounts.put(soundId, 0);
		}catch(Resources.NotFoundException e){
			DebugLog.log("NotFoundException",e.toString());
		}
    }
	/**
	 * Each pool stream is stopped and forgotten, while loopPlaying stays set so resume restarts
	 * loops from the start; one-shot sounds are not resumed. Players that throw
	 * IllegalStateException are skipped.
	 */
	public void pause(){
		Iterator<Integer> i=soundIds.values().iterator();
		while(i.hasNext()){
			Integer poolId=i.next();
			Integer streamId=streamIds.get(poolId);
			if(streamId!=null){
				soundPool.stop(streamId);
				streamIds.remove(poolId);
			}
		}
		suppressed=true;
		Iterator<MediaPlayer> i2=playingPlayers.iterator();
		while(i2.hasNext()){
			MediaPlayer p=i2.next();
			if(p!=null){
				try{
					if(p.isPlaying()){
						p.pause();
						p.setOnCompletionListener(null);
					}
				}catch(IllegalStateException e){
				}
			}
		}
		paused=true;
		suppressed=false;
	}
	public void stopAllExcept(int soundId){
		//指定されたID以外の音をすべて停止
		Iterator<Integer> i=soundIds.keySet().iterator();
		while(i.hasNext()){
			Integer sound=i.next();
			if(soundId!=sound){
				stopPoolSound(sound);
			}
		}
		Iterator<Integer> i2=mediaPlayers.keySet().iterator();
		while(i2.hasNext()){
			Integer sound=i2.next();
			if(soundId!=sound){
				stopMedia(sound);
			}
		}
	}
	public int getChannelVolume(int channel){
		return game.appHelper.getPrefInt("sound", "volume"+channel, 100);
	}
	/**
	 * volumePercent 100 with channel 1 at 0.5 gives 0.5. A loop first stops its previous stream so
	 * only one plays, then loops forever (-1) and is marked playing.
	 */
	private void playSoundPool(float volumePercent, int soundId){
		Integer tmpId=soundIds.get(soundId);
		if(tmpId!=null){
			float vol=volumePercent*0.01f;
			float v = vol*channelVolumes[1];
			if(loopIds.contains(soundId)){
				Integer stream=streamIds.get(tmpId);
				if(stream!=null){
					soundPool.stop(stream);
				}
				streamIds.put(tmpId, soundPool.play(tmpId, v, v,0, -1, 1));
				loopPlaying.set(loopIds.indexOf(soundId), true);
			}else{
				streamIds.put(tmpId, soundPool.play(tmpId, v, v,repeatCounts.get(soundId), 0, 1));
			}
		}
	}
	private void resumeLoopSounds(){
		int loopSize=loopIds.size();
		for(int i=0;i<loopSize;i++){
			// Looping sounds restart at their stored per-sound volume (0..1, hence the *100).
			if(loopPlaying.get(i)) playSoundPool(poolVolumes.get(loopIds.get(i))*100,loopIds.get(i));
		}
	}
	/**
	 * A player already in the list is reset first, so it appears there only once.
	 */
	private void playMedia(int id){
		if(suppressed) return;
		MediaPlayer m=mediaPlayers.get(id);
		if(m!=null){
			if(playingPlayers.contains(m)){
				stopMedia(id);
			}
			m.seekTo(m.getDuration()*0);
			m.start();
			m.setOnCompletionListener(this);
			playingPlayers.add(m);
		}
	}
	/**
	 * A stopped MediaPlayer has to be prepared again before it can start, so prepare follows stop;
	 * players not playing are only rewound.
	 */
	private void stopMedia(int soundId){
		if(suppressed) return;
		MediaPlayer m=mediaPlayers.get(soundId);
		if(m!=null){
			if(m.isPlaying()){
				m.stop();
				m.setOnCompletionListener(null);
				try{
					m.prepare();
				}catch(IllegalStateException e){
					e.printStackTrace();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
			m.seekTo(0);
			playingPlayers.remove(m);
		}
	}
	/**
	 * Clearing loopPlaying keeps resume from restarting a loop that was stopped.
	 */
	private void stopPoolSound(int id){
		Integer tmpId=soundIds.get(id);
		if(tmpId!=null){
			Integer stream=streamIds.get(tmpId);
			if(stream!=null){
				soundPool.stop(stream);
				streamIds.remove(tmpId);
			}
			if(loopIds.contains(id)){
				loopPlaying.set(loopIds.indexOf(id), false);
			}
		}
	}
	@Override
	public void onCompletion(MediaPlayer mp){
		DebugLog.log("サウンド再生終了時に呼ばれる");
		// A finished sound is no longer playing, so resume does not start it again.
		playingPlayers.remove(mp);
		return;
	}
	/**
	 * Every loaded player is released, playing or stopped.
	 */
	public void release() {
		suppressed=true;
		Iterator<MediaPlayer> i=mediaPlayers.values().iterator();
		while(i.hasNext()){
			MediaPlayer p=i.next();
			p.release();
		}
		// After this, initialize has to run again to get a new pool and maps.
		soundPool.release();
		suppressed=false;
	}
}
