// Stand-in for a library log target chosen by kind (14 logs audio recorder messages).
package v7;

public final class TimeFormat {
    public final int kind;

    public TimeFormat(int kind) {
        this.kind = kind;
    }
}
