/*
 * Volume provider that turns system volume requests into VolumeTask objects posted to the handler
 * of the player's owning session. Because they are posted, the changes run on that handler's
 * thread rather than the caller's. Relative adjustments are tagged 1 and absolute settings 0.
 */
package app.volume.keys;

import android.media.VolumeProvider;

import androidx.emoji2.text.VolumeControl;

import org.telegram.ui.VolumeSessionHost;

import session.PlayerSession;
import session.VolumeTask;

/** Posts volume button events to the session handler. */
public final class PlayerVolumeProvider extends VolumeProvider {

  public final VolumeControl player;

  public PlayerVolumeProvider(
      VolumeControl player,
      int volumeControl,
      int maxVolume,
      int currentVolume,
      String controlId) {
    // The control id goes to the four-argument VolumeProvider constructor.
    super(volumeControl, maxVolume, currentVolume, controlId);
    this.player = player;
  }

  /**
   * The owner and session are cast on every call, so they must be a VolumeSessionHost and a
   * PlayerSession whenever a volume request arrives.
   */
  @Override
  public void onAdjustVolume(int direction) {
    ((PlayerSession) ((VolumeSessionHost) player.owner).session).handler.post(new VolumeTask(player, direction, 1));
  }

  @Override
  public void onSetVolumeTo(int volume) {
    ((PlayerSession) ((VolumeSessionHost) player.owner).session).handler.post(new VolumeTask(player, volume, 0));
  }
}
