/*
 * Plain data holder pairing nullable Integer moist and TEWL values with section and level strings;
 * TimelineItemPrecise keeps a list of them.
 */
package com.obtetro.smcclinical.utils.timeline;

public class PreciseItem {
    public Integer moist;
    public Integer TEWL;
    public String section;
    public String level;

    public PreciseItem(Integer moist, Integer TEWL, String section, String level) {
        this.moist = moist;
        this.TEWL = TEWL;
        this.section = section;
        this.level = level;
    }
}
