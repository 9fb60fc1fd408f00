/*
 * Keeps a fixed-size window of floats and returns their mean. The constructor fills every slot
 * with one value, add drops the oldest entry and appends the new one, and fill overwrites every
 * slot without changing the size.
 */
package com.eltato.ghostdetectorx;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class SmoothFloatValue
{
    private final List<Float> values = new LinkedList<>();

    public SmoothFloatValue(int size, float initialValue)
    {
        for(int i = 0; i < size; i++)
        {
            values.add(initialValue);
        }
    }

    /**
     * Arithmetic mean of the window: [2, 4, 6] gives 12 / 3 = 4. A window of size 0 gives 0f / 0,
     * which is NaN.
     */
    public float get()
    {
        float val = 0;
        for(float v : values)
        {
            val += v;
        }
        return val / values.size();
    }

    /**
     * Keeps the size constant. A window built with size 0 throws IndexOutOfBoundsException here,
     * since there is nothing to remove.
     */
    public void add(float val)
    {
        values.remove(0);
        values.add(val);
    }

    public void fill(float val)
    {
        ListIterator<Float> iter = values.listIterator();
        while (iter.hasNext())
        {
            iter.next();
            iter.set(val);
        }
    }
}
