/*
 * Wraps a View so it is positioned by its center. setX and setY store the center and offset the
 * view by half the cached width or height. That size is cached at construction or by setSize, and
 * it is 0 if the view has not been laid out yet.
 */
package com.eltato.ghostdetectorx;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewX
{
    View view;
    public float x = 0;
    public float y = 0;
    public int height = 0;
    public int width = 0;
    public float textSize = 0;

    public ViewX(View view)
    {
        this.view = view;
        x = view.getX();
        y = view.getY();
        height = view.getHeight();
        width = view.getWidth();
    }

    public void setX(float x)
    {
        this.x = x;
        view.setX(x - width / 2f);
    }

    public void setY(float y)
    {
        this.y = y;
        view.setY(y - height / 2f);
    }

    /**
     * Replaces the layout params with plain ViewGroup.LayoutParams, dropping parent-specific ones
     * such as margins. Call it before setX and setY so the centering uses the new size.
     */
    public void setSize(int w, int h)
    {
        this.width = w;
        this.height = h;

        view.setLayoutParams(new ViewGroup.LayoutParams(w, h));
    }

    /**
     * Size is in pixels. Throws ClassCastException if the wrapped view is not a TextView.
     */
    public void setTextSize(float textSize)
    {
        this.textSize = textSize;

        ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }
}
