// Stand-in for the data transport library's CCT backend: where batches are sent and how they are encoded.
package app.transport.cct;

import app.json.EncoderConfig;

public final class CctBackend {
    /** Encodes the batches with its configuration. */
    public static final class Encoder {
        public final Object config;

        public Encoder(EncoderConfig config) {
            this.config = config;
        }
    }

    public final Encoder encoder;
    public final int readTimeoutMillis;

    public CctBackend(EncoderConfig config, int readTimeoutMillis) {
        this.encoder = new Encoder(config);
        this.readTimeoutMillis = readTimeoutMillis;
    }
}
