/*
 * Drives MainActivity under Robolectric, checking how candle taps, drags of the light view and
 * screen taps switch the room between dark and lit, toggle the torch and start the candle sounds.
 * Each test starts from the activity built by startApp, acts through helpers that click, touch or
 * tap and then let the main looper run, and reads results back through Robolectric shadows: the
 * room from the background's resource id, the torch from the camera shadow and sound from the
 * player state.
 */
package com.lanneza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so a test can drive later lifecycle steps, such as destroy in the legacy torch test.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startApp() {
        // Host set-up: a device with one camera, and a media player that knows every sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Context app = RuntimeEnvironment.getApplication();
        // Camera id "0" is the id that torchOn later reads back.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * A click alone is not enough: the idle afterwards lets the debouncer reset, so the next tap
     * is accepted.
     */
    private void tapCandle() {
        activity.ivDarkCandle.performClick();
        idle();
    }

    private void idle() {
        // Runs the debouncer's reset and the next layout pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private boolean torchOn() {
        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        return shadowOf(cameras).getTorchMode("0");
    }

    /**
     * Reads the drawable resource id the background was created from, so it can be compared with
     * R.drawable values.
     */
    private int background() {
        return shadowOf(activity.mainLayout.getBackground()).getCreatedFromResId();
    }

    /**
     * Counts only the STARTED state as playing.
     */
    private static boolean playing(MediaPlayer player) {
        return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private void touchLight(int action, float x, float y) {
        // The event goes straight to ivLight, not through the activity, so only the light's own
        // touch handling sees it.
        activity.ivLight.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    private void tapScreen(float x, float y) {
        // Down and up go through the activity with no idle, so the test reads the result right
        // after the tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void startShowsDarkRoom() {
        assertNotNull(activity.ivLight);
        assertNotNull(activity.ivDarkCandle);
        assertNotNull(activity.ivLamp);
        assertEquals(R.drawable.dark, background());
        assertEquals(View.VISIBLE, activity.ivLight.getVisibility());
        assertNotNull(activity.candleLight);
        assertNotNull(activity.candleWentOut);
    }

    @Test
    public void candleTapsLightAndDarkenRoomAndTorch() {
        tapCandle();
        assertEquals(R.drawable.light_background, background());
        assertEquals(View.GONE, activity.ivLight.getVisibility());
        assertEquals(View.INVISIBLE, activity.ivLamp.getVisibility());
        assertTrue(torchOn());
        assertTrue(playing(activity.candleLight));

        tapCandle();
        assertEquals(R.drawable.dark, background());
        assertEquals(View.VISIBLE, activity.ivDarkCandle.getVisibility());
        assertEquals(View.VISIBLE, activity.ivLamp.getVisibility());
        assertFalse(torchOn());
        assertTrue(playing(activity.candleWentOut));
    }

    @Test
    public void secondCandleTapBeforeFirstIsHandledIsDropped() {
        // Two clicks with no idle between them: only one toggle may take effect, so the room ends
        // lit rather than back to dark.
        activity.ivDarkCandle.performClick();
        activity.ivDarkCandle.performClick();
        idle();
        assertTrue(activity.isBackgroundLight);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dragMovesLightAndLightsRoomNearCandle() {
        // At xxhdpi the candle starts more than 700 px below the light, out of reach.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.ivLight.getLayoutParams();
        int left = params.leftMargin;
        int top = params.topMargin;
        assertTrue(activity.ivDarkCandle.getY() - activity.ivLight.getY() > 700);

        touchLight(MotionEvent.ACTION_DOWN, 100, 100);
        touchLight(MotionEvent.ACTION_MOVE, 130, 400);
        // Down at (100, 100) then move to (130, 400) shifts the margins by the finger's delta: 30
        // right and 300 down.
        assertEquals(left + 30, params.leftMargin);
        assertEquals(top + 300, params.topMargin);
        // The repeated move at the same point comes after idle's layout pass, so getY now reflects
        // the new margins; the light is still too far, so the room stays dark.
        touchLight(MotionEvent.ACTION_MOVE, 130, 400);
        assertFalse(activity.isBackgroundLight);

        // Another 300 down brings the light within 400 px of the candle, which lights the room.
        touchLight(MotionEvent.ACTION_MOVE, 130, 700);
        touchLight(MotionEvent.ACTION_MOVE, 130, 700);
        assertTrue(activity.ivDarkCandle.getY() - activity.ivLight.getY() <= 400);
        assertTrue(activity.isBackgroundLight);
        assertEquals(R.drawable.light_background, background());

        MediaPlayer played = activity.candleLight;
        // Moving again while lit must not create a new player, so the same candleLight instance is
        // expected.
        touchLight(MotionEvent.ACTION_MOVE, 130, 700);
        assertSame(played, activity.candleLight);
    }

    @Test
    public void moveWithoutDownOrAfterUpMovesNothing() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.ivLight.getLayoutParams();
        int top = params.topMargin;
        touchLight(MotionEvent.ACTION_MOVE, 10, 200);
        assertEquals(top, params.topMargin);

        touchLight(MotionEvent.ACTION_DOWN, 10, 10);
        touchLight(MotionEvent.ACTION_UP, 10, 10);
        touchLight(MotionEvent.ACTION_MOVE, 10, 200);
        assertEquals(top, params.topMargin);
    }

    @Test
    public void screenTapInDarkRoomPutsHiddenLightAtTap() {
        // Two taps leave the room dark with the light hidden (GONE), the state a screen tap reacts
        // to.
        tapCandle();
        tapCandle();
        MediaPlayer played = activity.candleWentOut;
        tapScreen(250, 300);
        assertEquals(View.VISIBLE, activity.ivLight.getVisibility());
        // A tap at (250, 300) is expected to put the light 100 px left and 500 px above the tap.
        assertEquals(150f, activity.ivLight.getX(), 0f);
        assertEquals(-200f, activity.ivLight.getY(), 0f);
        // A fresh candleWentOut player is expected, and it must be playing.
        assertTrue(activity.candleWentOut != played && playing(activity.candleWentOut));
    }

    @Test
    public void screenTapWhileRoomLitOrLightShownChangesNothing() {
        float x = activity.ivLight.getX();
        tapScreen(250, 300);
        assertEquals(x, activity.ivLight.getX(), 0f);

        tapCandle();
        tapScreen(250, 300);
        assertEquals(View.GONE, activity.ivLight.getVisibility());
    }

    @Test
    public void legacyTorchUsesCameraFlashAndReleasesIt() {
        int sdk = Build.VERSION.SDK_INT;
        // API 22 selects the older Camera path instead of the camera2 torch.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            tapCandle();
            Camera camera = ReflectionHelpers.getField(activity, "mCamera");
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

            tapCandle();
            assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
            // Turning the flash off must also release the camera.
            assertTrue(shadowOf(camera).isReleased());

            tapCandle();
            camera = ReflectionHelpers.getField(activity, "mCamera");
            // A third tap lights it again, so destroying the activity must release the camera that
            // is still open.
            controller.destroy();
            assertTrue(shadowOf(camera).isReleased());
        } finally {
            // SDK_INT is static, so it is restored even when an assertion fails, keeping later
            // tests on the real level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void convertDpToPixelScalesByDensity() {
        // xxhdpi has a density of 3, so 5 dp is 15 px.
        assertEquals(15f, MainActivity.convertDpToPixel(5, activity), 0f);
    }

    @Test
    public void unbindClearsBindingsOnce() {
        // A second binding is made here so this test owns an Unbinder to clear.
        Unbinder unbinder = ButterKnife.bind(activity);
        View candle = activity.ivDarkCandle;
        unbinder.unbind();
        assertNull(activity.ivLight);
        assertNull(activity.mainLayout);
        assertNull(activity.ivDarkCandle);
        assertNull(activity.ivLamp);
        assertFalse(candle.hasOnClickListeners());
        // ButterKnife rejects a second unbind on the same Unbinder with IllegalStateException.
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }
}
