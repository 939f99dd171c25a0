// Stands in for a renderer holder of the player: the player it reports to and its configuration.
package audio;

public final class PlayerHolder {
    public final ExoPlayerImpl player;
    public final Config config;

    public PlayerHolder(ExoPlayerImpl player, int value) {
        this.player = player;
        this.config = new Config(value);
    }

    public static final class Config {
        public final int value;

        public Config(int value) {
            this.value = value;
        }
    }
}
