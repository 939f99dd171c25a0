// Stand-in for the player library's AudioProcessor.AudioFormat: e is "not set".
package e2;

public final class j_2 {
    public static final j_2 e = new j_2(-1, -1, -1);
    public final int sampleRate;
    public final int channelCount;
    public final int encoding;

    public j_2(int sampleRate, int channelCount, int encoding) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
    }
}
