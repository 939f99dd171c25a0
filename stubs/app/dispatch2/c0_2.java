// Stand-in for the media library's SEI reader: c holds the caption track outputs.
package app.dispatch2;

public final class c0_2 {
    public final Object c;

    public c0_2(Object outputs) {
        this.c = outputs;
    }
}
