/*
 * Builds the view animations that move, scale, rotate and fade the device, hand, phone, baby and
 * connecting images inside a container area. The constructor runs initAnimationComponents, which
 * measures the display, reads pixel sizes from dimension resources and derives the shared position
 * fields. Every getter reads those fields when it is called and returns a fresh BaseAnimationSet
 * constructed with one of the tag constants. Each set keeps its end frame (fill-after) and reports
 * to the hosting fragment, which must implement Animation.AnimationListener. The "stay hold"
 * getters repeat the end frame of a matching movement set, so a view can rest there without a
 * jump.
 */
package com.obtetro.smcclinical.utils;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.obtetro.smcclinical.R;

public class BaseAnimationManager {

    /**
     * String tags handed to BaseAnimationSet. All values are distinct, and each is passed by
     * exactly one getter below, so changing a value affects only that set.
     */
    public static final String AnimationTagDeviceSlideInFromCenterToLeft = "AnimationTagDeviceSlideInFromCenterToLeft";
    public static final String AnimationTagDeviceSlideInFromCenterToCheek = "deviceSlideInFromCenterToCheek";
    public static final String AnimationTagDeviceStayHoldToLeft = "deviceStayHoldToLeft";
    public static final String AnimationTagDeviceStayHoldToCheek = "deviceStayHoldToCheek";
    public static final String AnimationTagBabySlideInFromLeftToRight = "babySlideInFromLeftToRight";
    public static final String AnimationTagDeviceRotateScaleDownFromLeftToRight = "deviceRotateScaleDownFromLeftToRight";
    public static final String AnimationTagDeviceStayHoldToRotated = "deviceStayHoldToRotated";
    public static final String AnimationTagHandSlideOutFromButtonToRightBottom = "handSlideOutFromButtonToRightBottom";
    public static final String AnimationTagHandScaleDownToRotatedButton = "handScaleDownToRotatedButton";
    public static final String AnimationTagHandScaleUpFromRotatedButton = "handScaleUpFromRotatedButton";
    public static final String AnimationTagHandSlideInFromRightBottomToButton = "AnimationTagHandSlideInFromRightBottomToButton";
    public static final String AnimationTagHandSlideOutFromButtonToRightBottomOfScreen = "AnimationTagHandSlideOutFromButtonToRightBottomOfScreen";
    public static final String AnimationTagHandScaleDownToButton = "AnimationTagHandScaleDownToButton";
    public static final String AnimationTagHandScaleUpFromButton = "AnimationTagHandScaleUpFromButton";
    public static final String AnimationTagHandSlideInFromRightBottomOfScreenToButton = "handSlideInFromRightBottomOfScreenToButton";
    public static final String AnimationTagPhoneSlideInFromRightToLeft = "AnimationTagPhoneSlideInFromRightToLeft";
    public static final String AnimationTagPhoneSlideOutFromLeftToRight = "AnimationTagPhoneSlideOutFromLeftToRight";
    public static final String AnimationTagConnectingFadeIn = "connectingFadeIn";
    public static final String AnimationTagConnectingFadeOut = "connectingFadeOut";
    public static final String LOG_TAG = "BaseAnimationManager";
    /**
     * Host fragment. Its activity supplies the window and display, and its resources supply the
     * dimension sizes. Every getter casts it to Animation.AnimationListener, so a fragment that
     * does not implement that interface makes each getter throw ClassCastException.
     */
    Fragment fragment;

    /**
     * Positions in pixels. They are null until initAnimationComponents runs; the constructor runs
     * it, so they are set once construction completes.
     */
    public Float DEVICE_X;
    public Float DEVICE_Y;
    public Float ROTATED_DEVICE_X;
    public Float ROTATED_DEVICE_Y;
    public Float DEVICE_BUTTON_X;
    public Float DEVICE_BUTTON_Y;
    public Float PHONE_X;
    public Float PHONE_Y;

    /**
     * Image sizes in whole pixels, read from dimension resources.
     */
    public Integer DEVICE_WIDTH;
    public Integer DEVICE_HEIGHT;
    public Integer PHONE_WIDTH;
    public Integer PHONE_HEIGHT;
    public Integer HAND_WIDTH;
    public Integer HAND_HEIGHT;
    public Integer BABY_WIDTH;
    public Integer BABY_HEIGHT;
    public Integer CONNECTING_WIDTH;
    public Integer CONNECTING_HEIGHT;

    /**
     * Display height and the width and height of the area the animations are laid out in; the
     * container takes the full display width.
     */
    public Integer SCREEN_HEIGHT;
    public Integer CONTAINER_WIDTH;
    public Integer CONTAINER_HEIGHT;


    /**
     * Measuring happens during construction, so the fragment must already be attached to an
     * activity: getActivity() is dereferenced without a null check.
     */
    public BaseAnimationManager(Fragment fragment) {
        this.fragment = fragment;
        initAnimationComponents();
    }

    /**
     * Recomputes every size and position field from the current display and resources. It is
     * public, so calling it again refreshes the values that later getters read. Sets that were
     * already built keep the numbers they were created with, because those numbers were passed
     * into the animation constructors as floats.
     */
    public void initAnimationComponents() {

        // DisplayMetrics gives the full display size in pixels; its heightPixels and widthPixels
        // become SCREEN_HEIGHT and CONTAINER_WIDTH.
        Display display = fragment.getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        Rect rectangle = new Rect();
        Window window = fragment.getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top of the window's visible display frame is taken as the status bar height.
        Integer STATUS_BAR_HEIGHT = rectangle.top;

        // Example used throughout: a 1080×1920 display with a 144 px navigation bar layout and a
        // 72 px status bar gives CONTAINER_WIDTH 1080 and CONTAINER_HEIGHT 1920 − 144 − 72 = 1704.
        // The device is 300×600, the phone 200×400 and the baby 400 px wide.
        SCREEN_HEIGHT = displayMetrics.heightPixels;
        CONTAINER_WIDTH = displayMetrics.widthPixels;

        // Screen height without the navigation bar layout and the status bar
        CONTAINER_HEIGHT = SCREEN_HEIGHT - fragment.getResources().getDimensionPixelSize(R.dimen
                .navigationBarLayoutHeight) - STATUS_BAR_HEIGHT;

        // getDimensionPixelSize returns whole pixels already scaled for the display density.
        DEVICE_WIDTH = fragment.getResources().getDimensionPixelSize(R.dimen.deviceConnectDeviceWidth);
        DEVICE_HEIGHT = fragment.getResources().getDimensionPixelSize(R.dimen.deviceConnectDeviceHeight);
        PHONE_WIDTH = fragment.getResources().getDimensionPixelSize(R.dimen.deviceConnectPhoneWidth);
        PHONE_HEIGHT = fragment.getResources().getDimensionPixelSize(R.dimen.deviceConnectPhoneHeight);
        HAND_WIDTH = fragment.getResources().getDimensionPixelSize(R.dimen.deviceConnectHandWidth);
        HAND_HEIGHT = fragment.getResources().getDimensionPixelSize(R.dimen.deviceConnectHandHeight);
        BABY_WIDTH = fragment.getResources().getDimensionPixelSize(R.dimen.deviceConnectBabyWidth);
        BABY_HEIGHT = fragment.getResources().getDimensionPixelSize(R.dimen.deviceConnectBabyHeight);
        CONNECTING_WIDTH = fragment.getResources().getDimensionPixelSize(R.dimen.deviceConnectConnectingWidth);
        CONNECTING_HEIGHT = fragment.getResources().getDimensionPixelSize(R.dimen.deviceConnectConnectingHeight);

        // The device rests one tenth of the width from the left edge and is vertically centered:
        // 1080/10 = 108 and 1704/2 − 600/2 = 552.
        DEVICE_X = CONTAINER_WIDTH/10.0f;
        DEVICE_Y = CONTAINER_HEIGHT/2.0f - DEVICE_HEIGHT/2.0f ;

        // Offsets for the device after a quarter turn are built from half the difference between
        // container height and width. With (1704 − 1080)/2 = 312, ROTATED_DEVICE_X is −312 and
        // ROTATED_DEVICE_Y is 312 − 600 = −288. ROTATED_DEVICE_X + CONTAINER_HEIGHT/2 always
        // equals CONTAINER_WIDTH/2, so the rotated-pose expressions below reduce to centered
        // positions.
        ROTATED_DEVICE_X = (-1) * (CONTAINER_HEIGHT - CONTAINER_WIDTH)/2.0f;
        ROTATED_DEVICE_Y = (CONTAINER_HEIGHT - CONTAINER_WIDTH)/2.0f - DEVICE_HEIGHT;

        // The button point lies 0.4 of the device width right of DEVICE_X and 0.275 of the device
        // height below the container center: 108 + 150 − 30 = 228 and 852 + 165 = 1017.
        DEVICE_BUTTON_X = CONTAINER_WIDTH/10.0f + DEVICE_WIDTH/2.0f - DEVICE_WIDTH/10.0f;
        DEVICE_BUTTON_Y = CONTAINER_HEIGHT/2.0f + DEVICE_HEIGHT/2.0f *0.55f;

        // The phone mirrors the device's one-tenth margin from the right edge, and its bottom
        // lines up with the device's bottom edge (CONTAINER_HEIGHT/2 + DEVICE_HEIGHT/2): 1080 −
        // 108 − 200 = 772 and 852 + 300 − 400 = 752.
        PHONE_X = CONTAINER_WIDTH - CONTAINER_WIDTH / 10.0f - PHONE_WIDTH;
        PHONE_Y = CONTAINER_HEIGHT / 2.0f + DEVICE_HEIGHT / 2.0f - PHONE_HEIGHT;

        // Debug output of the measured sizes only; the derived positions are not logged.
        Log.d(LOG_TAG, "CONTAINER_WIDTH : " + CONTAINER_WIDTH.toString() + " CONTAINER_HEIGHT : " + CONTAINER_HEIGHT.toString());
        Log.d(LOG_TAG, "STATUS_BAR_HEIGHT : " + STATUS_BAR_HEIGHT.toString() + " NAVIGATION_BAR_HEIGHT : " + Integer.toString(fragment.getResources().getDimensionPixelSize(R.dimen.navigationBarLayoutHeight)));
        Log.d(LOG_TAG, "DEVICE_WIDTH : " + DEVICE_WIDTH.toString() + " DEVICE_HEIGHT : " + DEVICE_HEIGHT.toString());
        Log.d(LOG_TAG, "PHONE_WIDTH : " + PHONE_WIDTH.toString() + " PHONE_HEIGHT : " + PHONE_HEIGHT.toString());
        Log.d(LOG_TAG, "HAND_WIDTH : " + HAND_WIDTH.toString() + " HAND_HEIGHT : " + HAND_HEIGHT.toString());
        Log.d(LOG_TAG, "BABY_WIDTH : " + BABY_WIDTH.toString() + " BABY_HEIGHT : " + BABY_HEIGHT.toString());
    }

    /**
     * Moves the device to its resting pose (DEVICE_X, DEVICE_Y) over 1.5 s, accelerating, while it
     * shrinks from 1.5× to normal size about its own center. The start offset uses the 1.5× size:
     * in the example it begins at x = 540 − 450 = 90 and y = 852 − 450 = 402.
     */
    @NonNull
    public BaseAnimationSet getDeviceSlideInFromCenterToLeftAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagDeviceSlideInFromCenterToLeft);
        // ABSOLUTE translation values are pixel offsets from the view's laid-out position. They
        // act as container coordinates only when the animated view is laid out at the container's
        // top-left corner, and this holds for every ABSOLUTE translation in this class.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, CONTAINER_WIDTH / 2.0f - 3.0f * DEVICE_WIDTH / 2.0f,
                Animation.ABSOLUTE, DEVICE_X,
                Animation.ABSOLUTE, CONTAINER_HEIGHT / 2.0f - DEVICE_HEIGHT*1.5f / 2.0f,
                Animation.ABSOLUTE, DEVICE_Y);

        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.5f,
                1f,
                1.5f,
                1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );

        // Both children sit in one set, so they start together and run for the set's duration.
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);
        // Fill-after keeps the last frame applied once the set ends, so the view stays where the
        // animation left it instead of snapping back to its layout position.
        animationSet.setFillAfter(true);
        animationSet.setDuration(1500);
        animationSet.setInterpolator(new AccelerateInterpolator(1.0f));
        // The fragment receives the start, end and repeat callbacks for this set, as it does for
        // every set built here.
        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }


    /**
     * Brings the hand from the middle of the parent's bottom edge (half the parent width, full
     * parent height) to the button point (228, 1017) over 700 ms, decelerating. The start is given
     * in fractions of the parent and the end in pixels.
     */
    @NonNull
    public BaseAnimationSet getHandSlideInFromRightBottomToButtonAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagHandSlideInFromRightBottomToButton);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.ABSOLUTE, DEVICE_BUTTON_X,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.ABSOLUTE, DEVICE_BUTTON_Y);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(700);
        animationSet.setInterpolator(new DecelerateInterpolator(1.0f));
        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }

    /**
     * Press half of a press-and-release pair. Over 300 ms the hand moves up from DEVICE_BUTTON_Y
     * to CONTAINER_HEIGHT/2 + DEVICE_HEIGHT/4 (1017 to 1002 in the example) while it shrinks to
     * 97%; no interpolator is set.
     */
    @NonNull
    public BaseAnimationSet getHandScaleDownToButtonAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagHandScaleDownToButton);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, DEVICE_BUTTON_X,
                Animation.ABSOLUTE, DEVICE_BUTTON_X,
                Animation.ABSOLUTE, DEVICE_BUTTON_Y,
                Animation.ABSOLUTE, CONTAINER_HEIGHT/2.0f + DEVICE_HEIGHT/2.0f*0.5f);
        // ABSOLUTE pivots are pixel coordinates in the view's own frame, so here the button
        // coordinates name a point inside the hand view, not a container position.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f,
                0.97f,
                1f,
                0.97f,
                Animation.ABSOLUTE, DEVICE_BUTTON_X, Animation.ABSOLUTE, DEVICE_BUTTON_Y
        );
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);

        animationSet.setFillAfter(true);
        animationSet.setDuration(300);
        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }

    /**
     * Release half: reverses the press set exactly over 300 ms with the same pivot. The hand moves
     * back to DEVICE_BUTTON_Y and grows from 97% to full size, so the two sets can alternate
     * without a jump.
     */
    @NonNull
    public BaseAnimationSet getHandScaleUpFromButtonAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagHandScaleUpFromButton);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, DEVICE_BUTTON_X,
                Animation.ABSOLUTE, DEVICE_BUTTON_X,
                Animation.ABSOLUTE, CONTAINER_HEIGHT/2.0f + DEVICE_HEIGHT/2.0f*0.5f,
                Animation.ABSOLUTE, DEVICE_BUTTON_Y);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.97f,
                1f,
                0.97f,
                1f,
                Animation.ABSOLUTE, DEVICE_BUTTON_X, Animation.ABSOLUTE, DEVICE_BUTTON_Y
        );
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(300);
        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }

    /**
     * Takes the hand from the button point to half the parent width and 70% of the parent height
     * over 700 ms, decelerating. Its 300 ms start offset equals the duration of each press and
     * release set.
     */
    @NonNull
    public BaseAnimationSet getHandSlideOutFromButtonToRightBottomOfScreenAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagHandSlideOutFromButtonToRightBottomOfScreen);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, DEVICE_BUTTON_X,
                Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.ABSOLUTE, DEVICE_BUTTON_Y,
                Animation.RELATIVE_TO_PARENT, 0.7f);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(700);
        animationSet.setInterpolator(new DecelerateInterpolator(1.0f));
        animationSet.setStartOffset(300);
        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }

    /**
     * The phone starts offset by one full parent width to the right and stops at PHONE_X (772)
     * over 1 s, decelerating. Its y stays at PHONE_Y the whole way.
     */
    @NonNull
    public BaseAnimationSet getPhoneSlideInFromRightToLeftAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagPhoneSlideInFromRightToLeft);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.ABSOLUTE, PHONE_X,
                Animation.ABSOLUTE, PHONE_Y,
                Animation.ABSOLUTE, PHONE_Y);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(1000);
        animationSet.setInterpolator(new DecelerateInterpolator(1.0f));
        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }

    /**
     * Reverse of the phone slide-in: from PHONE_X back to an offset of one full parent width over
     * the same 1 s, with y unchanged.
     */
    @NonNull
    public BaseAnimationSet getPhoneSlideOutFromLeftToRightAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagPhoneSlideOutFromLeftToRight);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, PHONE_X,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.ABSOLUTE, PHONE_Y,
                Animation.ABSOLUTE, PHONE_Y);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(1000);
        animationSet.setInterpolator(new DecelerateInterpolator(1.0f));
        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }

    /**
     * Turns the device a quarter turn clockwise while it moves from its resting pose; the set
     * holds only a translation and a rotation. The end translation reduces to (CONTAINER_WIDTH/2 −
     * DEVICE_WIDTH/2, CONTAINER_HEIGHT/2 − DEVICE_HEIGHT/2): −312 + 852 − 150 = 390 and −288 + 600
     * + 540 − 300 = 552, the offset that centers the device in the container.
     */
    @NonNull
    public BaseAnimationSet getDeviceRotateScaleDownFromLeftToRightAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagDeviceRotateScaleDownFromLeftToRight);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, DEVICE_X,
                Animation.ABSOLUTE, ROTATED_DEVICE_X + CONTAINER_HEIGHT / 2.0f - DEVICE_WIDTH/2.0f,
                Animation.ABSOLUTE, DEVICE_Y,
                Animation.ABSOLUTE, ROTATED_DEVICE_Y + DEVICE_HEIGHT + CONTAINER_WIDTH/2.0f - DEVICE_HEIGHT/2.0f);

        // Like the scale pivots, these ABSOLUTE pivot values are read in the device view's own
        // frame.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 90.0f,
                Animation.ABSOLUTE, CONTAINER_WIDTH / 2.0f,
                Animation.ABSOLUTE, CONTAINER_HEIGHT / 2.0f);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(rotateAnimation);

        // The set's duration is applied to both children, so the translation and the rotation
        // finish together after 1.5 s.
        animationSet.setFillAfter(true);
        animationSet.setDuration(1500);
        animationSet.setInterpolator(new DecelerateInterpolator(1.0f));
        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }

    /**
     * The hand enters from half the parent width and 70% of the parent height. It stops on the
     * container's horizontal center line, 0.3 of the device height left of center: 540 − 180 =
     * 360, y 852.
     */
    @NonNull
    public BaseAnimationSet getHandSlideInFromRightBottomOfScreenToButtonAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagHandSlideInFromRightBottomOfScreenToButton);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.ABSOLUTE, CONTAINER_WIDTH / 2.0f - DEVICE_HEIGHT/2.0f*0.6f,
                Animation.RELATIVE_TO_PARENT, 0.7f,
                Animation.ABSOLUTE, CONTAINER_HEIGHT / 2.0f);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(1000);
        animationSet.setInterpolator(new DecelerateInterpolator(1.0f));
        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }

    /**
     * Release on the turned device: over 300 ms the hand rises from CONTAINER_HEIGHT/2 to
     * CONTAINER_HEIGHT/2 − DEVICE_WIDTH/20 (852 to 837) and grows from 97% to full size. Its x
     * stays at 360.
     */
    @NonNull
    public BaseAnimationSet getHandScaleUpFromRotatedButtonAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagHandScaleUpFromRotatedButton);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, CONTAINER_WIDTH / 2.0f - DEVICE_HEIGHT/2.0f*0.6f,
                Animation.ABSOLUTE, CONTAINER_WIDTH / 2.0f - DEVICE_HEIGHT/2.0f*0.6f,
                Animation.ABSOLUTE, CONTAINER_HEIGHT / 2.0f,
                Animation.ABSOLUTE, CONTAINER_HEIGHT / 2.0f - DEVICE_WIDTH/2.0f*0.1f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.97f,
                1f,
                0.97f,
                1f,
                Animation.ABSOLUTE, CONTAINER_WIDTH / 2.0f - DEVICE_HEIGHT/2.0f*0.6f, Animation.ABSOLUTE, CONTAINER_HEIGHT / 2.0f - DEVICE_WIDTH/2.0f*0.1f
        );
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(300);
        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }

    /**
     * Press counterpart of getHandScaleUpFromRotatedButtonAnimation, with the same x and pivot.
     * Over 300 ms the hand moves down from 837 to 852 and shrinks to 97%.
     */
    @NonNull
    public BaseAnimationSet getHandScaleDownToRotatedButtonAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagHandScaleDownToRotatedButton);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, CONTAINER_WIDTH / 2.0f - DEVICE_HEIGHT/2.0f*0.6f,
                Animation.ABSOLUTE, CONTAINER_WIDTH / 2.0f - DEVICE_HEIGHT/2.0f*0.6f,
                Animation.ABSOLUTE, CONTAINER_HEIGHT / 2.0f - DEVICE_WIDTH/2.0f*0.1f,
                Animation.ABSOLUTE, CONTAINER_HEIGHT / 2.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f,
                0.97f,
                1f,
                0.97f,
                Animation.ABSOLUTE, CONTAINER_WIDTH / 2.0f - DEVICE_HEIGHT/2.0f*0.6f, Animation.ABSOLUTE, CONTAINER_HEIGHT / 2.0f - DEVICE_WIDTH/2.0f*0.1f

        );
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(300);
        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }

    /**
     * The hand leaves from (360, 852) to half the parent width and the full parent height over 1
     * s, decelerating, with no start offset.
     */
    @NonNull
    public BaseAnimationSet getHandSlideOutFromButtonToRightBottomAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagHandSlideOutFromButtonToRightBottom);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, CONTAINER_WIDTH / 2.0f - DEVICE_HEIGHT/2.0f*0.6f,
                Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.ABSOLUTE, CONTAINER_HEIGHT / 2.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(1000);
        animationSet.setInterpolator(new DecelerateInterpolator(1.0f));
        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }

    /**
     * Holds the end frame of getDeviceRotateScaleDownFromLeftToRightAnimation: the same centered
     * translation (390, 552) and the same 90-degree rotation about the same pivot, added in the
     * same order, so switching to it shows no jump. Each child repeats without end (−1 is
     * Animation.INFINITE) in 400 ms cycles, so the set never ends on its own.
     */
    @NonNull
    public BaseAnimationSet getDeviceStayHoldToRotatedAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagDeviceStayHoldToRotated);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, ROTATED_DEVICE_X + CONTAINER_HEIGHT / 2.0f - DEVICE_WIDTH/2.0f,
                Animation.ABSOLUTE, ROTATED_DEVICE_X + CONTAINER_HEIGHT / 2.0f - DEVICE_WIDTH/2.0f,
                Animation.ABSOLUTE, ROTATED_DEVICE_Y + DEVICE_HEIGHT + CONTAINER_WIDTH/2.0f - DEVICE_HEIGHT/2.0f,
                Animation.ABSOLUTE, ROTATED_DEVICE_Y + DEVICE_HEIGHT + CONTAINER_WIDTH/2.0f - DEVICE_HEIGHT/2.0f);

        RotateAnimation rotateAnimation = new RotateAnimation(90.0f, 90.0f,
                Animation.ABSOLUTE, CONTAINER_WIDTH / 2.0f,
                Animation.ABSOLUTE, CONTAINER_HEIGHT / 2.0f);
        translateAnimation.setRepeatCount(-1);
        translateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(rotateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(400);
        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }

    /**
     * The device stays turned 90 degrees at the centered x (390) while it moves down and shrinks
     * to 65% over 1 s. The y target scales CONTAINER_WIDTH and 0.625 of BABY_WIDTH by 1/0.65, the
     * inverse of the final scale: −288 + 1661.5 − 384.6 ≈ 988.9 with a 400 px baby.
     */
    @NonNull
    public BaseAnimationSet getDeviceSlideInFromCenterToCheekAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagDeviceSlideInFromCenterToCheek);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, ROTATED_DEVICE_X + CONTAINER_HEIGHT / 2.0f - DEVICE_WIDTH/2.0f,
                Animation.ABSOLUTE, ROTATED_DEVICE_X + CONTAINER_HEIGHT / 2.0f - DEVICE_WIDTH/2.0f,
                Animation.ABSOLUTE, ROTATED_DEVICE_Y + DEVICE_HEIGHT + CONTAINER_WIDTH/2.0f - DEVICE_HEIGHT/2.0f,
                Animation.ABSOLUTE, ROTATED_DEVICE_Y + CONTAINER_WIDTH * (1.0f/0.65f) - BABY_WIDTH*0.625f*(1.0f/0.65f));

        // The scale pivot reduces to (CONTAINER_WIDTH/2, (CONTAINER_HEIGHT − CONTAINER_WIDTH)/2),
        // which is (540, 312) in the example.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f,
                0.65f,
                1.0f,
                0.65f,
                Animation.ABSOLUTE, ROTATED_DEVICE_X + CONTAINER_HEIGHT / 2.0f, Animation.ABSOLUTE, ROTATED_DEVICE_Y + DEVICE_HEIGHT
        );

        // A rotation from 90 to 90 keeps the pose turned for the whole set instead of turning it
        // again.
        RotateAnimation rotateAnimation = new RotateAnimation(90.0f, 90.0f,
                Animation.ABSOLUTE, CONTAINER_WIDTH / 2.0f,
                Animation.ABSOLUTE, CONTAINER_HEIGHT / 2.0f);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(rotateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(1000);
        animationSet.setInterpolator(new DecelerateInterpolator(1.0f));

        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }

    /**
     * Slides the baby in from one baby-width left of its layout position to that position over 1
     * s, decelerating. It stays vertically centered at CONTAINER_HEIGHT/2 − BABY_HEIGHT/2 the
     * whole way.
     */
    @NonNull
    public BaseAnimationSet getBabySlideInFromLeftToRightAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagBabySlideInFromLeftToRight);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, -BABY_WIDTH,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, CONTAINER_HEIGHT/2.0f - BABY_HEIGHT/2.0f,
                Animation.ABSOLUTE, CONTAINER_HEIGHT/2.0f - BABY_HEIGHT/2.0f);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(1000);
        animationSet.setInterpolator(new DecelerateInterpolator(1.0f));
        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }

    /**
     * Holds the device at (DEVICE_X, DEVICE_Y), where getDeviceSlideInFromCenterToLeftAnimation
     * ends, repeating without end in 8 s cycles. A translation alone is enough because that set
     * ends at scale 1.
     */
    @NonNull
    public BaseAnimationSet getDeviceStayHoldToLeftAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagDeviceStayHoldToLeft);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, DEVICE_X,
                Animation.ABSOLUTE, DEVICE_X,
                Animation.ABSOLUTE, DEVICE_Y,
                Animation.ABSOLUTE, DEVICE_Y);

        translateAnimation.setRepeatCount(-1);
        translateAnimation.setRepeatMode(Animation.RESTART);

        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(8000);
        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }

    /**
     * Holds the end frame of getDeviceSlideInFromCenterToCheekAnimation: the same y target (≈
     * 988.9), a fixed 0.65 scale about the same pivot and the fixed 90-degree turn, added in the
     * same translate, scale, rotate order. The end values and the order must stay in step with the
     * slide-in, or the view jumps when this set starts.
     */
    @NonNull
    public BaseAnimationSet getDeviceStayHoldToCheekAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagDeviceStayHoldToCheek);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, ROTATED_DEVICE_X + CONTAINER_HEIGHT / 2.0f - DEVICE_WIDTH/2.0f,
                Animation.ABSOLUTE, ROTATED_DEVICE_X + CONTAINER_HEIGHT / 2.0f - DEVICE_WIDTH/2.0f,
                Animation.ABSOLUTE, ROTATED_DEVICE_Y + CONTAINER_WIDTH * (1.0f/0.65f) - BABY_WIDTH*0.625f*(1.0f/0.65f),
                Animation.ABSOLUTE, ROTATED_DEVICE_Y + CONTAINER_WIDTH * (1.0f/0.65f) - BABY_WIDTH*0.625f*(1.0f/0.65f));

        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.65f,
                0.65f,
                0.65f,
                0.65f,
                Animation.ABSOLUTE, ROTATED_DEVICE_X + CONTAINER_HEIGHT / 2.0f, Animation.ABSOLUTE, ROTATED_DEVICE_Y + DEVICE_HEIGHT
        );

        RotateAnimation rotateAnimation = new RotateAnimation(90.0f, 90.0f,
                Animation.ABSOLUTE, CONTAINER_WIDTH / 2.0f,
                Animation.ABSOLUTE, CONTAINER_HEIGHT / 2.0f);
        // All three children repeat without end, and each cycle takes the set's 400 ms.
        translateAnimation.setRepeatCount(-1);
        translateAnimation.setRepeatMode(Animation.RESTART);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(rotateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(400);
        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }


    /**
     * Fades the connecting indicator from transparent to opaque over 500 ms at a fixed spot.
     * Example: the device's right edge is 108 + 300 = 408, the gap to PHONE_X 772 is 364 and its
     * middle is 590, so a 100 px wide indicator gets an x offset of 540.
     */
    @NonNull
    public BaseAnimationSet getConnectingFadeInAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagConnectingFadeIn);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Centered in the gap between the device and the phone
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, DEVICE_X + DEVICE_WIDTH + (PHONE_X - (DEVICE_X + DEVICE_WIDTH))/2.0f - CONNECTING_WIDTH/2.0f,
                Animation.ABSOLUTE, DEVICE_X + DEVICE_WIDTH + (PHONE_X - (DEVICE_X + DEVICE_WIDTH))/2.0f - CONNECTING_WIDTH/2.0f,
                Animation.ABSOLUTE, CONTAINER_HEIGHT/2.0f - CONNECTING_HEIGHT/2.0f,
                Animation.ABSOLUTE, CONTAINER_HEIGHT/2.0f - CONNECTING_HEIGHT/2.0f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new DecelerateInterpolator(1.0f));
        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }

    /**
     * Mirror of the fade-in: same fixed position, with opacity going from 1 to 0 over 500 ms.
     * Fill-after leaves the indicator transparent afterwards.
     */
    @NonNull
    public BaseAnimationSet getConnectingFadeOutAnimation() {
        BaseAnimationSet animationSet = new BaseAnimationSet(true, AnimationTagConnectingFadeOut);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, DEVICE_X + DEVICE_WIDTH + (PHONE_X - (DEVICE_X + DEVICE_WIDTH))/2.0f - CONNECTING_WIDTH/2.0f,
                Animation.ABSOLUTE, DEVICE_X + DEVICE_WIDTH + (PHONE_X - (DEVICE_X + DEVICE_WIDTH))/2.0f - CONNECTING_WIDTH/2.0f,
                Animation.ABSOLUTE, CONTAINER_HEIGHT/2.0f - CONNECTING_HEIGHT/2.0f,
                Animation.ABSOLUTE, CONTAINER_HEIGHT/2.0f - CONNECTING_HEIGHT/2.0f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new DecelerateInterpolator(1.0f));
        animationSet.setAnimationListener((Animation.AnimationListener) fragment);
        return animationSet;
    }
}
