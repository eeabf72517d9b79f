/*
 * Loads twelve drum samples into a SoundPool when it is built, and plays one on request at the
 * music stream volume. The public MP_ constants are keys into a SparseArray that maps them to the
 * sample IDs returned by SoundPool.load. getInstance creates one shared instance lazily, and clear
 * releases its pool and drops it so that the next getInstance reloads everything. The static
 * isSoundTurnedOff flag silences playSound for every instance.
 */
package com.garteza.realdrum_free;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseArray;

public class SoundManager {

    private static SoundManager mSoundManager;     

    private SoundPool mSoundPool;     
    private AudioManager  mAudioManager;     
    /**
     * At most four samples play at the same time, and starting another while four are playing can
     * stop one of those already playing.
     */
    public static final int     maxSounds = 4;

    /**
     * Static and false by default, so it mutes every SoundManager, including instances made with
     * new rather than through getInstance.
     */
    public static boolean isSoundTurnedOff;

    // SOUND IDs
    public static int MP_BASS1 = 0;
    /**
     * Keys into mSoundPoolMap; playSound needs one of the values 0 to 11 that the constructor
     * registers.
     */
    public static int MP_BASS2 = 1;
    public static int MP_SNARE = 2;
    public static int MP_HITOM = 3;
    public static int MP_MIDTOM = 4;
    public static int MP_CRASH1 = 5;
    public static int MP_RIDE = 6;
    public static int MP_CHINA = 7;
    public static int MP_SPLASH = 8;
    public static int MP_CRASH2 = 9;
    public static int MP_OPENHAT = 10;
    public static int MP_CLOSEHAT = 11;

    /**
     * Holds the sample ID returned by SoundPool.load for each MP_ key.
     */
    private SparseArray<Integer> mSoundPoolMap;



    /**  
    *  Returns the one and only SoundManager instance
    * @param context application context is needed initially to create the  
    *              SoundManager instance 
    * @return the one and only SoundManager instance used in the application  
    */
    public static SoundManager getInstance(Context context) {
    	
       // The context is used only on the first call; later calls return the existing instance and
       // ignore their argument.
       if (mSoundManager == null) {
            mSoundManager = new SoundManager(context);          
       }

       return mSoundManager;
    }

    
    public SoundManager(Context mContext) { 
       mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
       
       // The last argument, 0, is the sample-rate converter quality, and 0 is the default.
       mSoundPool = new SoundPool(maxSounds, AudioManager.STREAM_MUSIC, 0);
       mSoundPoolMap = new SparseArray<Integer>();
       
       // load works asynchronously, so a sample played before its load finishes may produce no
       // sound.
       mSoundPoolMap.put(MP_BASS1, mSoundPool.load(mContext,  
               R.raw.drum_sound1, 1));
        mSoundPoolMap.put(MP_BASS2, mSoundPool.load(mContext,  
                R.raw.drum_sound2, 1));
        mSoundPoolMap.put(MP_SNARE, mSoundPool.load(mContext,  
                R.raw.drum_sound11, 1));
        mSoundPoolMap.put(MP_HITOM, mSoundPool.load(mContext,  
                R.raw.drum_sound8, 1));
        mSoundPoolMap.put(MP_MIDTOM, mSoundPool.load(mContext,  
                R.raw.drum_sound9, 1));
        mSoundPoolMap.put(MP_CRASH1, mSoundPool.load(mContext,  
                R.raw.drum_sound4, 1));
        mSoundPoolMap.put(MP_RIDE, mSoundPool.load(mContext,  
                R.raw.drum_sound10, 1));
        mSoundPoolMap.put(MP_CHINA, mSoundPool.load(mContext,  
                R.raw.drum_sound3, 1));
        mSoundPoolMap.put(MP_SPLASH, mSoundPool.load(mContext,  
                R.raw.drum_sound12, 1));
        mSoundPoolMap.put(MP_CRASH2, mSoundPool.load(mContext,  
                R.raw.drum_sound5, 1));
        mSoundPoolMap.put(MP_OPENHAT, mSoundPool.load(mContext,  
                R.raw.drum_sound7, 1));
        mSoundPoolMap.put(MP_CLOSEHAT, mSoundPool.load(mContext,  
                R.raw.drum_sound6, 1));
            
    }

   
/**  
*  Plays a sound unless sound is turned off
* @param index     one of the MP_ sound IDs
*/
    public void playSound(int index) {
    	
    	if (!isSoundTurnedOff) {
            // The same stream volume is passed below as both the left and the right volume.
            int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
       // An index with no entry gets null from the map, and unboxing it throws
       // NullPointerException. The last three arguments mean priority 1, no looping (0) and normal
       // playback speed (1f).
       mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
    	}
       
    }

/**
* To uninitialize and clean up the SoundManager 
*/
    public static void clear() {
    	
    	if(mSoundManager != null) {
    	
    		// Frees all loaded samples. Only the shared instance is affected; instances made with
    		// new keep their own pools.
    		mSoundManager.mSoundPool.release();
    		mSoundManager.mSoundPool = null;
        mSoundManager.mAudioManager = null;
        mSoundManager.mSoundPoolMap = null;
        mSoundManager = null;
        
    	}
    	mSoundManager = null;
 
    }
 
}
