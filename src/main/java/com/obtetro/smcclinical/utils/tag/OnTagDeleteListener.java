/*
 * Callback invoked with the position and TagViewItem of a deleted tag.
 */
package com.obtetro.smcclinical.utils.tag;

public interface OnTagDeleteListener {

    void onTagDeleted(int position, TagViewItem tagViewItem);

}
