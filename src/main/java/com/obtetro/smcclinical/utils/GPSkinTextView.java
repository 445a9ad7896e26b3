/*
 * Text view that applies one of the shared app typefaces from a layout attribute. It uses the same
 * styleable and five-name lookup as the button and edit text. The constructor used from code
 * applies no lookup.
 */
package com.obtetro.smcclinical.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;

public class GPSkinTextView extends TextView
{
    AttributeSet attrs;
    public GPSkinTextView( Context context )
    {
        super( context );
    }

    public GPSkinTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.attrs = attrs;
        init(attrs);
    }

    public GPSkinTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        init(attrs);
    }

    /**
     * When the typeface attribute is absent, the default typeface is kept.
     */
    private void init( @Nullable AttributeSet attrs )
    {
        if( attrs != null )
        {
            // Reads the first attribute of the GPSkinEditText styleable, the same one the button
            // and edit text use.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.GPSkinEditText);
            String nameTypeface = ta.getString(0);
            // Returns early instead of comparing an empty string; the result is the same as in the
            // other views, because the default typeface stays.
            if (nameTypeface == null) return;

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
