// Stand-in for Google sign-in (com.google.android.gms.common.SignInButton): the real one is a
// FrameLayout holding Google's styled button; this one is a plain FrameLayout that layouts can hold.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SignInButton extends FrameLayout {

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
