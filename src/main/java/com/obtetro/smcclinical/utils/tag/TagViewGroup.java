package com.obtetro.smcclinical.utils.tag;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tag chips that wraps onto new lines. The tag list is the model: every change updates it
 * and the chip views at once, chip i showing tag i, so getTags can be read right after a change.
 */
public class TagViewGroup extends ViewGroup {

    /**
     * Width in px at which the chips wrap; 0 means the width the group is given.
     */
    public int mWidth;

    List<TagViewItem> tags = new ArrayList<>();
    OnTagClickListener onTagClickListener;
    OnTagDeleteListener onTagDeleteListener;
    int spacing;
    int measuredLineWidth;

    public TagViewGroup(Context context) {
        this(context, null);
    }

    public TagViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One gap, used both between chips on a line and between lines.
        spacing = dp(6);
    }

    /**
     * Tag and chip are appended together, keeping chip i at tag i; a deletion relies on this.
     */
    public void addTag(TagViewItem tag) {
        tags.add(tag);
        addView(newChip(tag));
    }

    public void addTags(List<TagViewItem> tags) {
        for (TagViewItem tag : tags) {
            addTag(tag);
        }
    }

    /**
     * The live list, in the order the tags were added.
     */
    public List<TagViewItem> getTags() {
        // Changing this list directly leaves the chips as they are and breaks the pairing of index
        // and chip.
        return tags;
    }

    /**
     * The texts of all tags, in order.
     */
    public List<String> getTagValue() {
        ArrayList<String> values = new ArrayList<>();
        for (TagViewItem tag : tags) {
            values.add(tag.text);
        }
        return values;
    }

    /**
     * Removes tag and chip at the same index; an index outside the list throws from tags.remove
     * before the view is touched.
     */
    public void remove(int position) {
        tags.remove(position);
        removeViewAt(position);
    }

    public void removeAllTags() {
        tags.clear();
        removeAllViews();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener onTagDeleteListener) {
        this.onTagDeleteListener = onTagDeleteListener;
    }

    private View newChip(final TagViewItem tag) {
        View chip;
        if (tag.isAddBtn) {
            // the add button is its drawable with a "+" on it
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextColor(0xFF000000);
            add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            add.setGravity(Gravity.CENTER);
            chip = add;
            chip.setMinimumWidth(dp(28));
            chip.setMinimumHeight(dp(28));
            chip.setBackground(copyOf(tag));
        } else {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackground(copyOf(tag));
            row.setPadding(dp(10), dp(4), dp(10), dp(4));

            TextView text = new TextView(getContext());
            text.setText(tag.text);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
            row.addView(text);

            if (tag.isDeletable) {
                TextView delete = new TextView(getContext());
                delete.setText("\u00d7");
                delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
                delete.setPadding(dp(6), 0, 0, 0);
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looked up on each click, because earlier removals shift indexes. The
                        // listener gets the index the tag had before it was removed.
                        int position = tags.indexOf(tag);
                        remove(position);
                        if (onTagDeleteListener != null) {
                            onTagDeleteListener.onTagDeleted(position, tag);
                        }
                    }
                });
                row.addView(delete);
            }
            chip = row;
        }
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    // indexOf matches by equals, which TagViewItem leaves as identity; the same
                    // item added twice reports its first index.
                    onTagClickListener.onTagClick(tags.indexOf(tag), tag);
                }
            }
        });
        return chip;
    }

    /**
     * A drawable can back one view only, and the same item may be shown in several groups (the
     * timeline rebinds its rows), so each chip gets its own copy.
     */
    private Drawable copyOf(TagViewItem tag) {
        if (tag.background == null) {
            return new ColorDrawable(tag.layoutColor);
        }
        Drawable.ConstantState state = tag.background.getConstantState();
        // mutate keeps a tint or state change on one chip from reaching other chips that share the
        // constant state. Without a constant state the item's own drawable is used as is.
        return state == null ? tag.background : state.newDrawable(getResources()).mutate();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int lineWidth(int widthMeasureSpec) {
        if (mWidth > 0) {
            return mWidth;
        }
        // UNSPECIFIED, as in a horizontal scroll, gives no limit, so the screen width is used to
        // keep chips wrapping.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return getResources().getDisplayMetrics().widthPixels;
        }
        return MeasureSpec.getSize(widthMeasureSpec);
    }

    /**
     * Places the chips left to right, starting a new line when the next chip would pass the line
     * width; lays them out too when layout is true. Returns {right edge, bottom edge} of the
     * content.
     */
    private int[] flow(int lineWidth, boolean layout) {
        int available = lineWidth - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, right = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > 0 check puts a chip wider than the line on a line of its own instead of
            // first opening an empty line. For 300 px available, chips 120 and 120 wide and a
            // spacing of 6: the second chip ends at 246, and a third would end at 372, so it
            // starts the next line at y = lineHeight + 6.
            if (x > 0 && x + w > available) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            right = Math.max(right, x + w);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
        // right is the widest line's content without its trailing spacing; an empty group measures
        // as its padding only.
        return new int[]{right + getPaddingLeft() + getPaddingRight(), y + lineHeight + getPaddingTop() + getPaddingBottom()};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredLineWidth = lineWidth(widthMeasureSpec);
        int available = measuredLineWidth - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            // AT_MOST lets a chip be no wider than a line; the max with 0 keeps padding that is
            // wider than the group from giving a negative size.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(available, 0), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int[] size = flow(measuredLineWidth, false);
        // resolveSize lets an exact or smaller parent size win over the content size.
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width from the last measure rather than l and r, so lines break where the
        // measured height expects them to.
        flow(measuredLineWidth, true);
    }
}
