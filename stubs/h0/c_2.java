// Stand-in for androidx core's ColorStateListInflaterCompat.
package h0;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class c_2 {
    public static ColorStateList a(Resources resources, XmlResourceParser parser, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        // Platform parsing is used, so the compat inflater's lStar handling is skipped.
        return ColorStateList.createFromXml(resources, parser, theme);
    }
}
