/*
 * Button that applies one of the app's shared typefaces chosen by a layout attribute. The two
 * constructors used for layout inflation read the first attribute of the GPSkinEditText styleable
 * and compare it with five string resources, then apply the matching SMCclinic typeface. The
 * constructor used from code skips this lookup.
 */
package com.obtetro.smcclinical.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Button;

import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;

public class GPSkinButton extends Button
{
    AttributeSet attrs;
    public GPSkinButton( Context context )
    {
        // Without an attribute set there is nothing to look up, so the inherited typeface stays.
        super( context );
    }

    public GPSkinButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    public GPSkinButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Index 0 is the first attribute of that styleable. If the attribute is absent, getString
     * returns null and the default typeface is kept; unknown names leave the default typeface.
     */
    private void init( @Nullable AttributeSet attrs )
    {
        if( attrs != null )
        {
            // Reuses the GPSkinEditText styleable, so the same XML attribute sets the typeface on
            // buttons, text fields and text views.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.GPSkinEditText);
            String nameTypeface = ta.getString(0);
            if (nameTypeface == null) nameTypeface = "";

            if (nameTypeface.equals(getResources().getString(R.string.core_gothic_n_3light))) {
                setTypeface(SMCclinic.typefacelight);
            } else if (nameTypeface.equals(getResources().getString(R.string.core_gothic_n_4regular))) {
                setTypeface(SMCclinic.typefaceRegular);
            } else if (nameTypeface.equals(getResources().getString(R.string.core_gothic_n_7extrabold))) {
                setTypeface(SMCclinic.typefaceExtraBold);
            } else if (nameTypeface.equals(getResources().getString(R.string.core_gothic_n_6bold))) {
                setTypeface(SMCclinic.typefaceBold);
            } else if (nameTypeface.equals(getResources().getString(R.string.core_gothic_n_5medium))) {
                setTypeface(SMCclinic.typefaceMedium);
            }
        }
    }
}
