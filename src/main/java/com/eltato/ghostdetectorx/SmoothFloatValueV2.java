/*
 * Ties a moving average to a source callback. One call to addAndGetSmoothed samples the source,
 * pushes the sample into the window and returns the new mean.
 */
package com.eltato.ghostdetectorx;

public class SmoothFloatValueV2 extends SmoothFloatValue
{
    interface FloatReturner
    {
        float get();
    }

    private final FloatReturner valueReturner;

    public SmoothFloatValueV2(int size, float initialValue, FloatReturner valueReturner)
    {
        super(size, initialValue);
        this.valueReturner = valueReturner;
    }

    public float addAndGetSmoothed()
    {
        add(valueReturner.get());
        return get();
    }
}
