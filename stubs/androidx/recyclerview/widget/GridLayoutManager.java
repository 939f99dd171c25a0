// Stand-in for androidx GridLayoutManager: rows of spanCount columns, items spanning as the SpanSizeLookup says.
package androidx.recyclerview.widget;

public class GridLayoutManager extends LinearLayoutManager {
    int spanCount;
    public SpanSizeLookup spanSizeLookup = new SpanSizeLookup();

    public GridLayoutManager(int spanCount) {
        // Span counts below 1 and span sizes above spanCount are clamped here; the library's
        // GridLayoutManager throws IllegalArgumentException for both.
        this.spanCount = Math.max(1, spanCount);
    }

    public void y1(int spanCount) {
        if (spanCount != this.spanCount) {
            this.spanCount = Math.max(1, spanCount);
            if (rv != null) {
                rv.requestLayout();
            }
        }
    }

    int span(int position) {
        return Math.max(1, Math.min(spanCount, spanSizeLookup.getSpanSize(position)));
    }

    @Override
    int rowStart(int position) {
        int start = 0;
        for (int p = 0, used = 0; p <= position; p++) {
            int s = span(p);
            if (used + s > spanCount) {
                start = p;
                used = 0;
            }
            used += s;
        }
        return start;
    }

    @Override
    int rowEnd(int position, int count) {
        int p = position;
        for (int used = 0; p < count && used + span(p) <= spanCount; p++) {
            used += span(p);
        }
        return Math.max(p, position + 1);
    }

    @Override
    int spanWidth(int position, int width) {
        return width * span(position) / spanCount;
    }

    public static class SpanSizeLookup {
        public int getSpanSize(int position) {
            return 1;
        }
    }
}
