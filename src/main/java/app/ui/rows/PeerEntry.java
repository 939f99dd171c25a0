package app.ui.rows;

public class PeerEntry {
}
