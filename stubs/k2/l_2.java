// Stand-in for the player library's ExoPlaybackException: type, cause and error code.
package k2;

public final class l_2 extends Exception {
    public final int type;
    public final int errorCode;

    public l_2(int type, Throwable cause, int errorCode) {
        super(cause);
        this.type = type;
        this.errorCode = errorCode;
    }
}
