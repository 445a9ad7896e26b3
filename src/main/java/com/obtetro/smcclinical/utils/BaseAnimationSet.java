/*
 * An AnimationSet that can carry a public string tag, which only the constructor taking a tag
 * sets; the other two constructors leave ANIMATION_TAG null.
 */
package com.obtetro.smcclinical.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationSet;

public class BaseAnimationSet extends AnimationSet {
    public String ANIMATION_TAG;
    public BaseAnimationSet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAnimationSet(boolean shareInterpolator) {
        super(shareInterpolator);
    }

    public BaseAnimationSet(boolean shareInterpolator, String tag) {
        super(shareInterpolator);
        ANIMATION_TAG = tag;
    }
}
