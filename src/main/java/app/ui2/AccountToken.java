package app.ui2;

import j$.util.Objects;

import java.util.UUID;

public final class AccountToken {
  public final UUID profileId;
  public final long createdAt;
  public final boolean primary;
  public final String title;
  public final int kind;
  public AccountToken(UUID profileId, long createdAt, boolean primary, String title, int kind) {
    // profileId and title must be non-null. A kind of 0 is rejected by throw null, which raises
    // NullPointerException.
    this.profileId = (UUID) Objects.requireNonNull(profileId);
    this.createdAt = createdAt;
    this.primary = primary;
    this.title = (String) Objects.requireNonNull(title);
    if (kind == 0) {
      throw null;
    }
    this.kind = kind;
  }
}
