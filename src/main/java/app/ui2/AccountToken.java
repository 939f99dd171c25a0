package app.ui2;

import java.util.Objects;

import java.util.UUID;

public final class AccountToken {
  public final UUID id;
  public final long timestamp;
  public final boolean outgoing;
  public final String text;
  public final int kind;
  public AccountToken(UUID id, long timestamp, boolean outgoing, String text, int kind) {
    // id and text must be non-null. A kind of 0 is rejected by throw null, which raises
    // NullPointerException.
    this.id = (UUID) Objects.requireNonNull(id);
    this.timestamp = timestamp;
    this.outgoing = outgoing;
    this.text = (String) Objects.requireNonNull(text);
    if (kind == 0) {
      throw null;
    }
    this.kind = kind;
  }
}
