// Stand-in for two library records: kind 0 an ML Kit log request around its event builder; kind 1 a web message (c the data; f(type) checks it is a string message).
package app.telemetry;

public final class kg_2 {
    public final Object c;
    public final int kind;

    public kg_2(Object payload, int kind) {
        this.c = payload;
        this.kind = kind;
    }

    public void f(int type) {
        if (kind == 1 && type != 0) {
            throw new IllegalStateException("Wrong data accessor type detected. Expected string");
        }
    }
}
