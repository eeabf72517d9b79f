/*
 * Shows the bundled background image, stretched to MainActivity1's screen size, on a SurfaceView
 * that a background thread redraws about five times a second while the surface exists. The
 * constructor registers the view as its own surface callback and builds the drawing thread without
 * starting it. surfaceCreated starts the thread, and surfaceDestroyed stops it and waits for it to
 * finish. Each frame locks the canvas, calls draw, which reaches onDraw, and posts the canvas.
 * Touch events are logged and handed to the superclass.
 */
package com.garteza.realdrum_free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;

public class DrumSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	SurfaceHolder mSurfaceHolder;
	DrawingThread mThread;
	Context context;
	Bitmap backgrnd, tablal, tablar;
	MediaPlayer mediaPlayer;
	SoundManager soundManager;
	Handler myHandler = new Handler();
	Animation animation;
	String bg = "bg1";
	Runnable runnable;
	Handler handler = new Handler();
	private boolean btn_prss_tb;

	public DrumSurfaceView(Context context, AttributeSet att) {
		super(context, att);

		this.context = context;
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
		// Only constructed here; surfaceCreated is what starts it, once the surface exists.
		mThread = new DrawingThread();
		// Builds a new SoundManager, separate from the shared instance that
		// SoundManager.getInstance returns, so all twelve samples are loaded again.
		soundManager = new SoundManager(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Stretches the bg drawable to MainActivity1.width by MainActivity1.height; a null source
		// Rect means the whole bitmap is drawn.
		backgrnd = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg);
		Rect back = new Rect();
		back.set(0, 0, MainActivity1.width, MainActivity1.height);
		canvas.drawBitmap(backgrnd, null, back, new Paint());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();

		int standx1 = 356, standx2 = 418, standy1 = 299, standy2 = 359;

		int badx1 = 333, badx2 = 458, bady1 = 278, bady2 = 377;

		int snarex1 = 243, snarex2 = 548, snarey1 = 187, snarey2 = 472;

		int midtomx1 = 735, midtomx2 = 806, midtomy1 = 268, midtomy2 = 351;

		int hitomx1 = 683, hitomx2 = 846, hitomy1 = 193, hitomy2 = 394;

		int splashx1 = 596, splashx2 = 932, splashy1 = 125, splashy2 = 454;

		int crashx1 = 596, crashx2 = 932, crashy1 = 125, crashy2 = 454;

		int chinax1 = 596, chinax2 = 932, chinay1 = 125, chinay2 = 454;

		int ridex1 = 596, ridex2 = 932, ridey1 = 125, ridey2 = 454;

		int crash2x1 = 596, crash2x2 = 932, crash2y1 = 125, crash2y2 = 454;

		int closehatx1 = 596, closehatx2 = 932, closehaty1 = 125, closehaty2 = 454;

		int openhatx1 = 596, openhatx2 = 932, openhaty1 = 125, openhaty2 = 454;

		Log.d("event.getAction()", "" + event.getAction());
		// The switch has only a default branch, so every action goes to the superclass after being
		// logged.
		switch (event.getAction()) {

		default:
			return super.onTouchEvent(event);
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// A finished thread cannot be started again
			if (mThread.getState() == Thread.State.TERMINATED) {
				mThread = new DrawingThread();
			}
			// The flag is set before start so that a thread whose loop was stopped runs its loop
			// when started.
			mThread.keepRunning = true;
			// Starting a thread that is already running throws IllegalThreadStateException; the
			// catch below prints it and the running thread carries on.
			mThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		// The loop checks this flag only between frames, so the thread can finish its current
		// frame and its 200 ms sleep before it exits.
		mThread.keepRunning = false;
		boolean retry = true;
		// join is retried after an interrupt, so this method does not return while the thread may
		// still be drawing to a surface that is going away.
		while (retry) {
			try {
				mThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}

		}
	}

	private class DrawingThread extends Thread {

		/**
		 * Written on the UI thread by the surface callbacks and read by the loop in run.
		 */
		boolean keepRunning = true;

		@Override
		public void run() {

			while (keepRunning) {
				Canvas c = null;

				try {
					// lockCanvas can return null if the surface is not ready. Such a frame is not
					// drawn, and the finally block only unlocks a canvas it really got.
					c = mSurfaceHolder.lockCanvas();

					synchronized (mSurfaceHolder) {

						if (c != null) {
							// View.draw calls onDraw, which paints the background onto the locked
							// canvas.
							DrumSurfaceView.this.draw(c);
						}

						// Besides drawing to the surface directly, this also asks the UI thread to
						// invalidate the view.
						postInvalidate();

					}
				} finally {
					if (c != null) {
						mSurfaceHolder.unlockCanvasAndPost(c);
					}
				}

				try {
					// With 200 ms between frames, the view is redrawn at most about five times a
					// second.
					Thread.sleep(200);

				} catch (InterruptedException e) {

				}
			}
		}
	}

}
