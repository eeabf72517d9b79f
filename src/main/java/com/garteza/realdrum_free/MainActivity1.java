/*
 * A drum pad screen with twelve image pads; each one plays a SoundPool sample and starts a zoom
 * animation when a touch goes down on it. The rec button records touches seen by the touchBase2
 * overlay. Each recorded touch stores its screen coordinates and the milliseconds since the
 * previous stored touch, and is added to saveData. The play button hands a copy of saveData to a
 * background thread. That thread sleeps each stored gap and posts each entry to a main-thread
 * handler. The handler hit-tests the stored point against every pad and sends a synthetic down to
 * any pad it falls on, so the replay drives the same touch listeners as a live tap.
 */
package com.garteza.realdrum_free;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

public class MainActivity1 extends AppCompatActivity {
    private View touchBase2;
    /**
     * Screen size in pixels, read from the display metrics in onCreate before the layout is set;
     * nothing shown in this class reads them again.
     */
    static int width, height;
    /**
     * The twelve drum pads. Each one's touch listener below plays one sample number, and onMyTouch
     * and onAutoTouch hit-test against their on-screen bounds.
     */
    ImageView im_base1, im_base2, im_snare, im_midtom, im_hitom, im_splash, im_crash,
            im_china, im_ride, im_crash2, im_closehat, im_openhat;
    Handler handler;
    SoundManager soundManager;
    /**
     * One Animation per pad, all loaded from the same zoom_in resource, so each pad runs its own
     * animation instance.
     */
    Animation anim_base1, anim_base2, anim_snare, anim_midtom, anim_hitom,
            anim_splash, anim_crash, anim_china, anim_ride, anim_crash2, anim_closehat, anim_openhat;
    ImageView rec, play;

    /**
     * Created in onCreate and released in onDestroy; playSound is the only place it is played
     * from.
     */
    private SoundPool soundPool;
    private int soundID1,soundID2, soundID3, soundID4, soundID5, soundID6, soundID7,soundID8, soundID9, soundID10,soundID11, soundID12;
    /**
     * volume is actVolume / maxVolume, computed once in onCreate and used for both channels of
     * every play. For example, a music stream at 9 of 15 gives 0.6.
     */
    private float volume,actVolume, maxVolume;
    private AudioManager audioManager;
    private int counter;
    /**
     * The recorded touches, in the order they happened. startRecording replaces it with a new
     * empty list, onMyTouch appends to it while recording, and play replays a copy of it.
     */
    private ArrayList<UserProfile> saveData = new ArrayList<>();

    /**
     * Both flags are flipped by their buttons. isRecording gates whether onMyTouch stores touches,
     * and the END message of a replay sets isPlaying back to false.
     */
    private boolean isRecording = false, isPlaying = false;
    /**
     * loaded becomes true in the SoundPool load listener and gates playSound; plays is set by
     * playSound.
     */
    private boolean plays = false ,loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The metrics are read before setContentView because they come from the display, not from
        // the layout.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        // Created on the thread running onCreate, the main thread, so the stopwatch runnable
        // posted to it runs there too.
        handler = new Handler();
        soundManager = new SoundManager(this);
        touchBase2 = findViewById(R.id.touchBase2);
        rec = findViewById(R.id.rec);
        play = findViewById(R.id.play);

        im_base1 = findViewById(R.id.im_base1);
        im_base2 = findViewById(R.id.im_base2);
        im_snare = findViewById(R.id.im_snare);
        im_midtom = findViewById(R.id.im_midtom);
        im_hitom = findViewById(R.id.im_hitom);
        im_splash = findViewById(R.id.im_splash);
        im_crash = findViewById(R.id.im_crash);
        im_china = findViewById(R.id.im_china);
        im_ride = findViewById(R.id.im_ride);
        im_crash2 = findViewById(R.id.im_crash2);
        im_closehat = findViewById(R.id.im_closehat);
        im_openhat = findViewById(R.id.im_openhat);

        // Each pad gets its own Animation loaded from zoom_in rather than one shared instance.
        anim_base1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        anim_base2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        anim_snare = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        anim_midtom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        anim_hitom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        anim_splash = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        anim_crash = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        anim_china = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        anim_ride = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        anim_crash2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        anim_closehat = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        anim_openhat = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);

        // Reads the current and maximum STREAM_MUSIC volume to derive the playback volume used by
        // playSound.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = actVolume / maxVolume;
        // Makes the hardware volume keys adjust the music stream, the same stream the SoundPool
        // plays on, while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        counter = 0;
        // Up to 10 samples can sound at once on the music stream; the third argument is the
        // sample-rate converter quality.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // SoundPool calls this once per sample as it finishes loading. The first call already sets
        // loaded, and playSound plays nothing before it.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded =true;
            }
        });
        // Twelve samples are loaded asynchronously; the returned ids are kept in soundID1 to
        // soundID12, while the pad listeners pass the numbers 1 to 12 to playSound.
        soundID1 = soundPool.load(this,R.raw.drum_sound1,1);
        soundID2 = soundPool.load(this,R.raw.drum_sound2,2);
        soundID3 = soundPool.load(this,R.raw.drum_sound11,3);
        soundID4 = soundPool.load(this,R.raw.drum_sound8,4);
        soundID5 = soundPool.load(this,R.raw.drum_sound9,5);
        soundID6 = soundPool.load(this,R.raw.drum_sound4,6);
        soundID7 = soundPool.load(this,R.raw.drum_sound10,7);
        soundID8 = soundPool.load(this,R.raw.drum_sound3,8);
        soundID9 = soundPool.load(this,R.raw.drum_sound12,9);
        soundID10 = soundPool.load(this,R.raw.drum_sound5,10);
        soundID11 = soundPool.load(this,R.raw.drum_sound7,11);
        soundID12 = soundPool.load(this,R.raw.drum_sound6,12);

        // The pad listeners all follow one pattern. On a down, the touched pad is left as the only
        // clickable pad, then it plays its sound and zooms. Here that is sound 1.
        im_base1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN triggers a hit, so moves and the up of the same touch do not
                // replay the sound.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Clickability is set inside the down handling, before the view's own
                    // onTouchEvent runs, so the pad just touched is clickable when that method
                    // sees the down.
                    im_base1.setClickable(true);
                    im_base2.setClickable(false);
                    im_snare.setClickable(false);
                    im_midtom.setClickable(false);
                    im_hitom.setClickable(false);
                    im_splash.setClickable(false);
                    im_crash.setClickable(false);
                    im_china.setClickable(false);
                    im_ride.setClickable(false);
                    im_crash2.setClickable(false);
                    im_closehat.setClickable(false);
                    im_openhat.setClickable(false);
                    playSound(1);
                    im_base1.startAnimation(anim_base1);
                }
                // Returning false lets the view's own onTouchEvent handle the event as well; a
                // clickable view then takes the rest of the gesture.
                return false;
            }
        });
        // Same pattern as im_base1, with sound 2 and the pad's own animation.
        im_base2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    im_base1.setClickable(false);
                    im_base2.setClickable(true);
                    im_snare.setClickable(false);
                    im_midtom.setClickable(false);
                    im_hitom.setClickable(false);
                    im_splash.setClickable(false);
                    im_crash.setClickable(false);
                    im_china.setClickable(false);
                    im_ride.setClickable(false);
                    im_crash2.setClickable(false);
                    im_closehat.setClickable(false);
                    im_openhat.setClickable(false);
                    playSound(2);
                    im_base2.startAnimation(anim_base2);
                }
                return false;
            }
        });
        // From here on, each pad starts its animation before changing clickability and playing;
        // the steps run in the same call, so the order makes no difference to the result.
        im_snare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    im_snare.startAnimation(anim_snare);
                    im_base1.setClickable(false);
                    im_base2.setClickable(false);
                    im_snare.setClickable(true);
                    im_midtom.setClickable(false);
                    im_hitom.setClickable(false);
                    im_splash.setClickable(false);
                    im_crash.setClickable(false);
                    im_china.setClickable(false);
                    im_ride.setClickable(false);
                    im_crash2.setClickable(false);
                    im_closehat.setClickable(false);
                    im_openhat.setClickable(false);
                    playSound(3);
                }
                return false;
            }
        });
        // Mid tom pad: sound 4.
        im_midtom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    im_midtom.startAnimation(anim_midtom);
                    im_base1.setClickable(false);
                    im_base2.setClickable(false);
                    im_snare.setClickable(false);
                    im_midtom.setClickable(true);
                    im_hitom.setClickable(false);
                    im_splash.setClickable(false);
                    im_crash.setClickable(false);
                    im_china.setClickable(false);
                    im_ride.setClickable(false);
                    im_crash2.setClickable(false);
                    im_closehat.setClickable(false);
                    im_openhat.setClickable(false);
                    playSound(4);
                }
                return false;
            }
        });
        // Hi tom pad: sound 5.
        im_hitom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    im_hitom.startAnimation(anim_hitom);
                    im_base1.setClickable(false);
                    im_base2.setClickable(false);
                    im_snare.setClickable(false);
                    im_midtom.setClickable(false);
                    im_hitom.setClickable(true);
                    im_splash.setClickable(false);
                    im_crash.setClickable(false);
                    im_china.setClickable(false);
                    im_ride.setClickable(false);
                    im_crash2.setClickable(false);
                    im_closehat.setClickable(false);
                    im_openhat.setClickable(false);
                    playSound(5);
                }
                return false;
            }
        });
        // Splash pad: sound 6.
        im_splash.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    im_splash.startAnimation(anim_splash);
                    im_base1.setClickable(false);
                    im_base2.setClickable(false);
                    im_snare.setClickable(false);
                    im_midtom.setClickable(false);
                    im_hitom.setClickable(false);
                    im_splash.setClickable(true);
                    im_crash.setClickable(false);
                    im_china.setClickable(false);
                    im_ride.setClickable(false);
                    im_crash2.setClickable(false);
                    im_closehat.setClickable(false);
                    im_openhat.setClickable(false);
                    playSound(6);
                }
                return false;
            }
        });
        // Crash pad: sound 7.
        im_crash.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    im_crash.startAnimation(anim_crash);
                    im_base1.setClickable(false);
                    im_base2.setClickable(false);
                    im_snare.setClickable(false);
                    im_midtom.setClickable(false);
                    im_hitom.setClickable(false);
                    im_splash.setClickable(false);
                    im_crash.setClickable(true);
                    im_china.setClickable(false);
                    im_ride.setClickable(false);
                    im_crash2.setClickable(false);
                    im_closehat.setClickable(false);
                    im_openhat.setClickable(false);
                    playSound(7);
                }
                return false;
            }
        });
        // China pad: sound 8.
        im_china.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    im_china.startAnimation(anim_china);
                    im_base1.setClickable(false);
                    im_base2.setClickable(false);
                    im_snare.setClickable(false);
                    im_midtom.setClickable(false);
                    im_hitom.setClickable(false);
                    im_splash.setClickable(false);
                    im_crash.setClickable(false);
                    im_china.setClickable(true);
                    im_ride.setClickable(false);
                    im_crash2.setClickable(false);
                    im_closehat.setClickable(false);
                    im_openhat.setClickable(false);
                    playSound(8);
                }
                return false;
            }
        });
        // Ride pad: sound 9.
        im_ride.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    im_ride.startAnimation(anim_ride);
                    im_base1.setClickable(false);
                    im_base2.setClickable(false);
                    im_snare.setClickable(false);
                    im_midtom.setClickable(false);
                    im_hitom.setClickable(false);
                    im_splash.setClickable(false);
                    im_crash.setClickable(false);
                    im_china.setClickable(false);
                    im_ride.setClickable(true);
                    im_crash2.setClickable(false);
                    im_closehat.setClickable(false);
                    im_openhat.setClickable(false);
                    playSound(9);
                }
                return false;
            }
        });
        // Second crash pad: sound 10.
        im_crash2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    im_crash2.startAnimation(anim_crash2);
                    im_base1.setClickable(false);
                    im_base2.setClickable(false);
                    im_snare.setClickable(false);
                    im_midtom.setClickable(false);
                    im_hitom.setClickable(false);
                    im_splash.setClickable(false);
                    im_crash.setClickable(false);
                    im_china.setClickable(false);
                    im_ride.setClickable(false);
                    im_crash2.setClickable(true);
                    im_closehat.setClickable(false);
                    im_openhat.setClickable(false);
                    playSound(10);
                }
                return false;
            }
        });
        // Closed hat pad: sound 11.
        im_closehat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    im_closehat.startAnimation(anim_closehat);
                    im_base1.setClickable(false);
                    im_base2.setClickable(false);
                    im_snare.setClickable(false);
                    im_midtom.setClickable(false);
                    im_hitom.setClickable(false);
                    im_splash.setClickable(false);
                    im_crash.setClickable(false);
                    im_china.setClickable(false);
                    im_ride.setClickable(false);
                    im_crash2.setClickable(false);
                    im_closehat.setClickable(true);
                    im_openhat.setClickable(false);
                    playSound(11);
                }
                return false;
            }
        });
        // Open hat pad: sound 12, the last of the twelve pad listeners.
        im_openhat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    im_openhat.startAnimation(anim_openhat);
                    im_base1.setClickable(false);
                    im_base2.setClickable(false);
                    im_snare.setClickable(false);
                    im_midtom.setClickable(false);
                    im_hitom.setClickable(false);
                    im_splash.setClickable(false);
                    im_crash.setClickable(false);
                    im_china.setClickable(false);
                    im_ride.setClickable(false);
                    im_crash2.setClickable(false);
                    im_closehat.setClickable(false);
                    im_openhat.setClickable(true);
                    playSound(12);
                }
                return false;
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a switch to true starts a replay, and only when something was recorded.
                // Switching back just shows a toast and leaves a replay already in progress to
                // finish. The end of a replay switches back too.
                isPlaying = !isPlaying;
                if (isPlaying) {
                    if (saveData != null && saveData.size() > 0) {
                        // A copy, so hits that a running recording adds do not change the list
                        // while the replay thread walks it.
                        autoPlay(new ArrayList<>(saveData));
                        // Logs every recorded gap and point, reading the live list rather than the
                        // copy handed to autoPlay.
                        for (UserProfile entity : saveData){
                            Log.i("data delay_time_milisec", entity.realmGet$delay_time_milisec()+" , x: "+entity.realmGet$touchX() +" , y:"+entity.realmGet$touchY());
                        }
                    }
                    // The start toast shows even when nothing was recorded and no replay thread
                    // was started.
                    Toast.makeText(MainActivity1.this, "Play Start!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity1.this, "Play Stop!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press starts recording and the next press stops it; stopping keeps
                // saveData so play can replay it.
                isRecording = !isRecording;
                if (isRecording) {
                    startRecording();
                    Toast.makeText(MainActivity1.this, "Record Started!", Toast.LENGTH_SHORT).show();
                } else {
                    stopRecordingAndSave();
                    Toast.makeText(MainActivity1.this, "Record Finished!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The overlay receives every touch action, not only downs. Each event is tested against
        // all twelve pads, so a touch inside a pad's padded bounds is recorded and clicked once
        // per event: down, each move and up.
        touchBase2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onMyTouch(im_base1, event);
                onMyTouch(im_base2, event);
                onMyTouch(im_snare, event);
                onMyTouch(im_midtom, event);
                onMyTouch(im_hitom, event);
                onMyTouch(im_splash, event);
                onMyTouch(im_crash, event);
                onMyTouch(im_china, event);
                onMyTouch(im_ride, event);
                onMyTouch(im_crash2, event);
                onMyTouch(im_closehat, event);
                onMyTouch(im_openhat, event);
                // Returning false leaves the event unconsumed by this listener, so the overlay's
                // own touch handling still runs.
                return false;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the samples and streams held by the SoundPool once the activity is gone.
        soundPool.release();
    }

    /**
     * 开始录制
     */
    private void startRecording() {
        // Marks the stopwatch start on the same uptime clock that onMyTouch uses for gaps.
        StartTime = SystemClock.uptimeMillis();
        // Starts the stopwatch runnable at once; stopRecordingAndSave removes it.
        handler.postDelayed(runnable, 0);
        // The list is replaced, not cleared, so a copy already handed to a running replay keeps
        // its entries while the new recording fills the new list.
        saveData = new ArrayList<>();
    }

    /**
     * 停止录制
     */
    private void stopRecordingAndSave() {
        // Resetting lastupdateTime to 0 makes the first touch of the next recording get a gap of 0
        // instead of the time since this recording's last touch.
        lastupdateTime = 0;
        MillisecondTime = 0L;
        StartTime = 0L;
        TimeBuff = 0L;
        UpdateTime = 0L;
        Seconds = 0;
        Minutes = 0;
        MilliSeconds = 0;
        // Stops the self-reposting stopwatch runnable.
        handler.removeCallbacks(runnable);
        if (saveData != null && saveData.size() > 0) {
        }
    }

    /**
     * Uptime of the last stored touch, or 0 when no touch has been stored since recording last
     * stopped.
     */
    long lastupdateTime = 0;
    /**
     * Elapsed stopwatch time, written by the runnable and reset when recording stops.
     */
    long UpdateTime = 0L;

    // Hit-tests the touch against the view's on-screen bounds, padded by 10px on each side.
    private void onMyTouch(View view, MotionEvent event) {
        // Event coordinates are relative to touchBase2, so its screen position is added to them to
        // compare with the pads' screen positions.
        int[] location2 = new int[2];
        touchBase2.getLocationOnScreen(location2);
        float xm = location2[0];
        float ym = location2[1];

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // For example, a view at x 100 that is 50px wide gives x1 = 90 and x2 = 160.
        float x1 = location[0] - 10;
        float y1 = location[1] - 10;
        float x2 = location[0] + view.getWidth() + 10;
        float y2 = location[1] + view.getHeight() + 10;
        // For example, touchBase2 at screen (0, 80) and an event at (130, 340) give the screen
        // point (130, 420).
        float touchX = event.getX() + xm;
        float touchY = event.getY() + ym;
        Log.i("data", "x1  - " + x1 + ",x2 - " + x2 + ",y1 - " +
                y1 + ",y2 - " + y2 + ",touchX - " + touchX +
                ",touchY - " + touchY);
        // The bounds are inclusive and padded, so a point in the overlap of two pads' padded
        // bounds matches both. While recording, the second match is then stored with a gap of 0.
        if (touchX >= x1 && touchX <= x2 && touchY >= y1 && touchY <= y2) {
            Log.i("touch", "happen");
            // The stored point is in screen coordinates, which onAutoTouch later compares directly
            // with each pad's screen bounds.
            if (isRecording) {
                long currentUpdateTime = SystemClock.uptimeMillis();
                // Each gap is the time since the previous stored touch; the first touch of a
                // recording has a gap of 0. stopRecordingAndSave resets this to 0 for the next
                // recording.
                if (lastupdateTime == 0) {
                    lastupdateTime = currentUpdateTime;
                }
                long gap = currentUpdateTime - lastupdateTime;
                lastupdateTime = currentUpdateTime;
                Log.i("UpdateTime", gap + "");
                // Each entry stores the gap first, then the point truncated to whole pixels.
                UserProfile userHotspot = new UserProfile();
                userHotspot.realmSet$delay_time_milisec(gap);
                userHotspot.realmSet$touchX((int) touchX);
                userHotspot.realmSet$touchY((int) touchY);
                saveData.add(userHotspot);
            }
            // This runs the pad's click handling, not its touch listener.
            view.performClick();
        }
    }

    /**
     * Replay counterpart of onMyTouch, taking a stored screen point instead of a live event and
     * storing nothing.
     */
    private void onAutoTouch(View view, float touchX, float touchY) {

        // The pad's bounds are re-read on every call, so a replay follows the pads' current
        // positions, not the positions when the touch was recorded.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x1 = location[0] - 10;
        float y1 = location[1] - 10;
        float x2 = location[0] + view.getWidth() + 10;
        float y2 = location[1] + view.getHeight() + 10;
        Log.i("data", "x1  - " + x1 + ",x2 - " + x2 + ",y1 - " +
                y1 + ",y2 - " + y2 + ",touchX - " + touchX +
                ",touchY - " + touchY);
        // Uses the same 10px padding as onMyTouch, so a point recorded as a hit on a pad still
        // hits it if the layout has not moved.
        if (touchX >= x1 && touchX <= x2 && touchY >= y1 && touchY <= y2) {
            Log.i("touch", "happen");
            // A down reaches the pad's own touch listener, which plays and zooms it.
            long now = SystemClock.uptimeMillis();
            // The event is given view-local coordinates. For example, a stored point (130, 420) on
            // a pad at (100, 400) becomes (30, 20), with meta state 0.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                    touchX - location[0], touchY - location[1], 0));
        }
    }

    /**
     * Stopwatch fields; stopRecordingAndSave zeroes them all, and the runnable writes
     * MillisecondTime and UpdateTime.
     */
    long MillisecondTime, StartTime, TimeBuff;
    int Seconds, Minutes, MilliSeconds;

    /**
     * Stopwatch tick that runs on the main handler while recording.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.i("UpdateTime",UpdateTime +"");
            // UpdateTime is the buffered time plus the time since StartTime. TimeBuff is only ever
            // reset to 0 here, so UpdateTime equals the elapsed time.
            MillisecondTime = SystemClock.uptimeMillis() - StartTime;
            UpdateTime = TimeBuff + MillisecondTime;
            // Reposting with no delay queues the next tick straight away, so it keeps running
            // until removeCallbacks in stopRecordingAndSave.
            handler.postDelayed(this, 0);
        }
    };

    /**
     * The given number is passed straight to SoundPool.play as the sample id.
     */
    public void playSound(int soundID){
        if (loaded){
            Log.i("sound", "sound loaded");
            // Plays at the derived volume on both channels, with priority 1, no loop and normal
            // rate 1f.
            soundPool.play(soundID,volume,volume,1,0,1f);
            counter = counter++;
            plays = true;

        }
    }



    /**
     * Message codes for the replay handler; autoPlay sends START, then one HIT per entry, then
     * END.
     */
    private static final int HANDLE_AUTO_PLAY_START = 0;
    private static final int HANDLE_AUTO_PLAY_END = 1;
    private static final int HANDLE_AUTO_PLAY_HIT = 2;
    private static final int HANDLE_AUTO_PLAY_WHITE_DOWN = 3;
    private static final int HANDLE_AUTO_PLAY_KEY_UP = 4;
    /**
     * Built while the activity is being constructed, which happens on the main thread, so
     * handleAutoPlay runs there and may touch views.
     */
    private Handler autoPlayHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleAutoPlay(msg);
        }
    };

    // Replays the recorded touches on a background thread, posting each one to the UI handler.
    public void autoPlay(final ArrayList<UserProfile> autoPlayEntities) {
        // A background thread, so the sleeps between hits do not block the main thread; all view
        // work goes through autoPlayHandler.
        new Thread() {
            @Override
            public void run() {
                if (autoPlayHandler != null) {
                    autoPlayHandler.sendEmptyMessage(HANDLE_AUTO_PLAY_START);
                }
                try {
                    // Entries play in list order, and each entry's gap is the delay after the
                    // previous one. For example, touches recorded at uptimes 1000, 1250 and 1600
                    // stored gaps 0, 250 and 350, and the replay sleeps 0, 250 and 350 ms.
                    for (UserProfile entity : autoPlayEntities) {
                        if (entity != null) {
                            // Waits for this entry's stored gap before posting it, so each hit
                            // replays at its recorded time. An interrupt ends the loop, but END is
                            // still sent.
                            Thread.sleep(entity.realmGet$delay_time_milisec());
                            Message msg = Message.obtain();
                            msg.what = HANDLE_AUTO_PLAY_HIT;
                            msg.obj = entity;
                            autoPlayHandler.sendMessage(msg);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // END is sent whether the loop finished or was interrupted.
                if (autoPlayHandler != null) {
                    autoPlayHandler.sendEmptyMessage(HANDLE_AUTO_PLAY_END);
                }
            }
        }.start();
    }
    /**
     * Runs on the main thread for every replay message.
     */
    private void handleAutoPlay(Message msg) {
        // END lets the next press of play start a new replay.
        if (msg.what == HANDLE_AUTO_PLAY_END) {
            isPlaying = false;
        }
        // START and END carry no object and stop here, so only the HIT messages sent by
        // autoPlay reach the hit tests.
        if (msg.obj == null) {
            return;
        }
        try {

            // Only autoPlay's HIT messages carry an object, and it is always a UserProfile.
            UserProfile entity = (UserProfile) msg.obj;
            // Each pad whose padded bounds contain the point receives a synthetic down, so one
            // stored point can sound more than one pad where bounds overlap.
            onAutoTouch(im_base1,entity.realmGet$touchX(),entity.realmGet$touchY());
            onAutoTouch(im_base2,entity.realmGet$touchX(),entity.realmGet$touchY());
            onAutoTouch(im_snare,entity.realmGet$touchX(),entity.realmGet$touchY());
            onAutoTouch(im_midtom,entity.realmGet$touchX(),entity.realmGet$touchY());
            onAutoTouch(im_hitom,entity.realmGet$touchX(),entity.realmGet$touchY());
            onAutoTouch(im_splash,entity.realmGet$touchX(),entity.realmGet$touchY());
            onAutoTouch(im_crash,entity.realmGet$touchX(),entity.realmGet$touchY());
            onAutoTouch(im_china,entity.realmGet$touchX(),entity.realmGet$touchY());
            onAutoTouch(im_ride,entity.realmGet$touchX(),entity.realmGet$touchY());
            onAutoTouch(im_crash2,entity.realmGet$touchX(),entity.realmGet$touchY());
            onAutoTouch(im_closehat,entity.realmGet$touchX(),entity.realmGet$touchY());
            onAutoTouch(im_openhat,entity.realmGet$touchX(),entity.realmGet$touchY());
            // A short toast is shown for every replayed hit, whether or not the point fell on any
            // pad.
            Toast.makeText(getApplicationContext(),"data delay_time_milisec",Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any exception while replaying one hit is logged with its message, and the replay
            // goes on with the next message.
            Log.e("TAG", "黑键对象有问题:" + e.getMessage());
        }
    }
}
