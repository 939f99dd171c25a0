// Stand-in for androidx core's FontResourcesParserCompat: reads a font-family resource.
package h0;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class b_2 {
    public static d g(XmlResourceParser parser, Resources resources) throws XmlPullParserException, IOException {
        d family = null;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("font-family".equals(parser.getName())) {
                family = new d();
            } else if ("font".equals(parser.getName()) && family != null) {
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    // Only font resource IDs are kept, while the library also reads weight, italic
                    // and provider attributes, which this stub ignores.
                    if ("font".equals(parser.getAttributeName(i))) {
                        int id = parser.getAttributeResourceValue(i, 0);
                        if (id != 0) {
                            family.fonts.add(id);
                        }
                    }
                }
            }
        }
        return family;
    }
}
