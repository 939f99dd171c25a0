// Stand-in for the media library's extractors factory.
package app.extractor;

import android.net.Uri;

import java.util.Map;

public interface ExtractorFactory {
    StreamExtractor[] createExtractors(Uri uri, Map map);
}
