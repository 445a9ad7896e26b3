// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components.Description): the
// chart's description text, which can be switched off.
package com.github.mikephil.charting.components;

/**
 * Keeps no text, unlike the real Description.
 */
public class Description extends ComponentBase {
}
