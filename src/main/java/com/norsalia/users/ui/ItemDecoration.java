package com.norsalia.users.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

/** Draws a line of the given colour and height (px) along the bottom of each row of a vertical list. */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    public ItemDecoration(int orientation, int color, int height) {
        this.height = height;
        paint.setColor(color);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            int bottom = parent.getChildAt(i).getBottom();
            // Painted over the row, inside its last height pixels, not below it: height 2 covers
            // bottom-2 to bottom, across the full list width.
            c.drawRect(0, bottom - height, parent.getWidth(), bottom, paint);
        }
    }
}
