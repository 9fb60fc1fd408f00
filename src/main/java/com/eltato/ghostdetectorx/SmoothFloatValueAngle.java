/*
 * Smooths angles in degrees over the last three readings using a circular mean. Readings on either
 * side of the 0/360 wrap therefore average correctly instead of being pulled toward 180.
 */
package com.eltato.ghostdetectorx;

import java.util.LinkedList;
import java.util.Queue;

// FOR ANGLE!
public class SmoothFloatValueAngle
{
    private Queue<Float> values;
    private static final int MAX_SIZE = 3;

    public SmoothFloatValueAngle(float initialValue)
    {
        values = new LinkedList<>();
        values.add(initialValue);
    }

    public void add(float newAngle)
    {
        if (values.size() >= MAX_SIZE)
        {
            values.poll();
        }
        values.add(newAngle);
    }

    /**
     * Sums unit vectors and takes atan2. For 350 and 10 the sines cancel and the cosines add,
     * giving 0 where a plain mean would give 180. The result lies in -180..180.
     */
    public float get()
    {
        if (values.isEmpty())
        {
            return 0;
        }

        double sumSin = 0;
        double sumCos = 0;

        for (Float angle : values)
        {
            double radian = Math.toRadians(angle);
            sumSin += Math.sin(radian);
            sumCos += Math.cos(radian);
        }

        return (float) Math.toDegrees(Math.atan2(sumSin, sumCos));
    }
}
