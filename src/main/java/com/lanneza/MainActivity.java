/*
 * A single screen where dragging the light view close to the dark candle, or tapping the candle,
 * switches the layout to a light background, hides the lamp, turns on the device torch and plays a
 * "lit" sound; tapping the candle again reverses all of this. isBackgroundLight is the state every
 * input path checks. Dragging only lights, and a screen tap re-shows the hidden light view only
 * while the background is dark. The torch uses CameraManager.setTorchMode on API 23 and later, and
 * the legacy Camera in torch flash mode below that.
 */
package com.lanneza;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.dark_candle)
    ImageView ivDarkCandle;
    @BindView(R.id.lamp)
    ImageView ivLamp;

    /**
     * True while the light background and torch are on. The drag, candle click and screen tap all
     * read it to choose between lighting and putting out.
     */
    Boolean isBackgroundLight = false;

    MediaPlayer candleLight;
    MediaPlayer candleWentOut;

    private Camera mCamera;
    private Camera.Parameters parameters;
    private CameraManager camManager;

    private RelativeLayout mRelLay;
    /**
     * Drag anchors captured on ACTION_DOWN: the view's starting margins and the finger's starting
     * raw screen position.
     */
    private int mInitialLeft, mInitialTop;
    private float mInitialX, mInitialY;

    /**
     * Null means no drag is in progress, so ACTION_MOVE events arriving without a preceding
     * ACTION_DOWN are ignored.
     */
    private View mMovingView = null;

    /**
     * Scales dp by densityDpi / 160. For example, densityDpi 480 gives a factor of 3.0, so 10 dp
     * becomes 30 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        candleLight = MediaPlayer.create(this, R.raw.candle_was_lit);
        candleWentOut = MediaPlayer.create(this, R.raw.candle_went_out);
        // Only the light view is draggable; its touches go straight to onTouch rather than to
        // onTouchEvent.
        ivLight.setOnTouchListener(this::onTouch);
    }

    @Override
    protected void onDestroy() {
        candleLight.release();
        candleWentOut.release();
        // On pre-API-23 devices the camera stays open while the torch is on, so it must be freed
        // here.
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        super.onDestroy();
    }


    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                mMovingView = v;
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                // Raw screen coordinates are used because the view moves under the finger, which
                // would make view-relative coordinates drift.
                mInitialX = event.getRawX();
                mInitialY = event.getRawY();
                mInitialLeft = lParams.leftMargin;
                mInitialTop = lParams.topMargin;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mMovingView != null) {
                    lParams = (RelativeLayout.LayoutParams) mMovingView.getLayoutParams();
                    // New margin is the starting margin plus the finger's displacement. For
                    // example, margin 50 with a start rawX of 300 and a current rawX of 380 gives
                    // 130.
                    lParams.leftMargin = (int) (mInitialLeft + event.getRawX() - mInitialX);
                    lParams.topMargin = (int) (mInitialTop + event.getRawY() - mInitialY);

                    // Lights the background once the dark candle is 400 px or less below the
                    // light, unless it is already lit.
                    if (isBackgroundLight == false && ivDarkCandle.getY() - ivLight.getY() <= 400) {
                        turnOnBackGround();
                    }

                    // The new margins only take effect at the next layout, so the distance check
                    // above sees positions from the previous move.
                    mMovingView.setLayoutParams(lParams);
                }
                break;

            case MotionEvent.ACTION_UP:
                mMovingView = null;
                break;
        }
        // Consuming every event keeps MOVE and UP for this gesture coming to this listener.
        return true;
    }


    @OnClick(R.id.dark_candle)
    public void darkCandleClick() {

        if (isBackgroundLight == false) {
            turnOnBackGround();
        } else {
            turnOffBackGround();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // On a tap outside the views, a hidden light view is placed 100 px left of and 500 px
            // above the touch point and shown again.
            if (ivLight.getVisibility() == View.GONE && isBackgroundLight == false) {
                ivLight.setX(event.getX() - 100);
                ivLight.setY(event.getY() - 500);
                ivLight.setVisibility(View.VISIBLE);

                // Recreating the player before each playback restarts the clip from the beginning.
                candleWentOut.release();
                candleWentOut = MediaPlayer.create(this, R.raw.candle_went_out);
                candleWentOut.start();
            }
        }

        return super.onTouchEvent(event);
    }


    public void turnOnBackGround() {
        mainLayout.setBackground(getResources().getDrawable(R.drawable.light_background));
        ivLight.setVisibility(View.GONE);
        isBackgroundLight = true;
        ivLamp.setVisibility(View.INVISIBLE);
        turnFlashlightOn();
        // Released and recreated, as in the tap handler, so repeated lighting replays the sound
        // from the start.
        candleLight.release();
        candleLight = MediaPlayer.create(this, R.raw.candle_was_lit);
        candleLight.start();
    }

    public void turnOffBackGround() {
        mainLayout.setBackground(getResources().getDrawable(R.drawable.dark));

        ivLight.setVisibility(View.GONE);
        ivDarkCandle.setVisibility(View.VISIBLE);
        ivLamp.setVisibility(View.VISIBLE);

        isBackgroundLight = false;
        turnFlashlightOff();

        candleWentOut.release();
        candleWentOut = MediaPlayer.create(this, R.raw.candle_went_out);
        candleWentOut.start();
    }

    private void turnFlashlightOn() {
        // setTorchMode exists only from API 23, which is why older devices go through the legacy
        // Camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                if (camManager != null) {
                    // Uses the first camera id reported. An access or argument failure is logged
                    // and the torch stays as it was.
                    String cameraId = camManager.getCameraIdList()[0];
                    camManager.setTorchMode(cameraId, true);
                }
            } catch (CameraAccessException | IllegalArgumentException e) {
                Log.e(TAG, e.toString());
            }
        } else {
            // The legacy camera can only be opened once until released
            if (mCamera == null) {
                // Opened on the first turn-on and kept in mCamera until turned off or destroyed.
                mCamera = Camera.open();
            }
            parameters = mCamera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(parameters);
            mCamera.startPreview();
        }
    }

    private void turnFlashlightOff() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                if (camManager != null) {
                    String cameraId = camManager.getCameraIdList()[0];
                    camManager.setTorchMode(cameraId, false);
                }
            } catch (CameraAccessException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            if (mCamera == null) {
                mCamera = Camera.open();
            }
            parameters = mCamera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
            mCamera.stopPreview();
            // Released after every turn-off, so the next turn-on reopens the camera.
            mCamera.release();
            mCamera = null;
        }
    }
}
