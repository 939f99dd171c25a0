package app.cyrimex;

import java.io.Serializable;

/**
 * Mutable holder with public fields, left at default values until the caller sets them.
 */
public final class PageItemHolder {
    public int type;
    public long id;
    public Object value;
    public Serializable extra;
    public Object tag;
    public Object payload;
}
