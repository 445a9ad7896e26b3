/*
 * Callback invoked with a tapped tag's position and its TagViewItem.
 */
package com.obtetro.smcclinical.utils.tag;

public interface OnTagClickListener {

    void onTagClick(int position, TagViewItem tagViewItem);

}
