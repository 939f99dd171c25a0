// Stand-in for a media session library task on its stub.
package o4;

public final class h0_2 implements Runnable {
    final p0_2 stub;
    final int kind;

    public h0_2(p0_2 stub, int kind) {
        this.stub = stub;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (stub.h != null) {
            stub.h.lastCommand = kind;
        }
    }
}
