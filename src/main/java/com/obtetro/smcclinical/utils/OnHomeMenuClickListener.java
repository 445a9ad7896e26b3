/*
 * Callback pair that tells a listener when the home menu opens or closes.
 */
package com.obtetro.smcclinical.utils;

public interface OnHomeMenuClickListener {
    void onHomeMenuOpen();
    void onHomeMenuClose();
}
