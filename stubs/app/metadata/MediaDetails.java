// Stand-in for the media library's item metadata (artwork bytes or URI).
package app.metadata;

public final class MediaDetails {
}
