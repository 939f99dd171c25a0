/*
 * Adapts either an Android Layout or another TextCell to the TextCell interface. For modes 0 to 2,
 * the wrapped Layout is reported at offsetX and offsetY with no prefix. Other modes delegate to a
 * wrapped TextCell and add the offsets to its coordinates. The mode alone decides the cast, so
 * wrapping the wrong type for a mode throws ClassCastException on the first call.
 */
package app.cyrimex;

import android.graphics.Rect;
import android.text.Layout;

import org.telegram.ui.Cells.TextCell;

/**
 * Text cell at a fixed offset: modes 0 to 2 wrap a plain {@link Layout},
 * any other mode wraps a {@link TextCell} whose coordinates are shifted.
 */
public final class OffsetTextLayout implements TextCell
{
    public final int mode;
    public final Object wrapped;
    public final int offsetX;
    public final int offsetY;

    public OffsetTextLayout(Object wrapped, int offsetX, int offsetY, int mode)
    {
        this.mode = mode;
        this.wrapped = wrapped;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public int getX()
    {
        switch (mode)
        {
            case 0: return offsetX;
            case 1: return offsetX;
            case 2: return offsetX;
            // Example: a wrapped cell at x 10 with offsetX 4 reports 14.
            default: return ((TextCell) wrapped).getX() + offsetX;
        }
    }

    @Override
    public int getY()
    {
        switch (mode)
        {
            case 0: return offsetY;
            case 1: return offsetY;
            case 2: return offsetY;
            default: return ((TextCell) wrapped).getY() + offsetY;
        }
    }

    @Override
    public Layout getLayout()
    {
        switch (mode)
        {
            case 0: return (Layout) wrapped;
            case 1: return (Layout) wrapped;
            case 2: return (Layout) wrapped;
            default: return ((TextCell) wrapped).getLayout();
        }
    }

    @Override
    public CharSequence getText()
    {
        switch (mode)
        {
            case 0: return ((Layout) wrapped).getText();
            case 1: return ((Layout) wrapped).getText();
            case 2: return ((Layout) wrapped).getText();
            default: return ((TextCell) wrapped).getText();
        }
    }

    @Override
    public Rect getBounds()
    {
        switch (mode)
        {
            case 0: return null;
            case 1: return null;
            case 2: return null;
            // Bounds are null in every mode, even when a TextCell is wrapped.
            default: return null;
        }
    }

    @Override
    public CharSequence getPrefix()
    {
        switch (mode)
        {
            case 0: return null;
            case 1: return null;
            case 2: return null;
            default: return ((TextCell) wrapped).getPrefix();
        }
    }

    @Override
    public int getRow()
    {
        switch (mode)
        {
            case 0: return 0;
            case 1: return 0;
            // Row is the only member where modes 0 to 2 differ: 0 for modes 0 and 1, 1 for mode 2.
            case 2: return 1;
            default: return ((TextCell) wrapped).getRow();
        }
    }
}
