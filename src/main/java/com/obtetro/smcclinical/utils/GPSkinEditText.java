/*
 * Edit text that applies a shared typeface from a layout attribute and then changes typeface as
 * the user types. During inflation the typeface name is looked up the same way as in GPSkinButton.
 * After that, each text change on a focused field switches to the regular typeface when text is
 * present and to the light one when the field is empty. The typeface chosen in XML therefore holds
 * only until the first focused edit.
 */
package com.obtetro.smcclinical.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;

public class GPSkinEditText extends EditText
{
    AttributeSet attrs;
    /**
     * Set to opaque black at the end of init when the view is inflated from a layout.
     */
    int color;
    public GPSkinEditText( Context context )
    {
        super( context );
    }

    public GPSkinEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.attrs = attrs;
        init(attrs);
    }

    public GPSkinEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        init(attrs);
    }

    /**
     * Same typeface lookup as GPSkinButton; a missing attribute keeps the default typeface.
     */
    private void init( @Nullable AttributeSet attrs )
    {
        if( attrs != null )
        {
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
        // Runs whether or not attributes were given, but only on the two inflation constructors.
        color = Color.parseColor("#000000");
    }

    /**
     * Declared final, so subclasses cannot replace this typeface switching.
     */
    @Override
    public final void onTextChanged( @NonNull CharSequence text, int start, int lengthBefore,
                                  int lengthAfter )
    {
        // Changes while unfocused, such as setText from code or during construction, keep the
        // current typeface.
        if( isFocused() )
        {
            // Example: typing the first character gives length 1 and the regular face; deleting it
            // again gives length 0 and the light face.
            int length = text.length();
            if( length > 0 )
            {
                setTypeface(SMCclinic.typefaceRegular);
            } else if( length == 0 )
            {
                setTypeface(SMCclinic.typefacelight);
            }
        }
    }
}
