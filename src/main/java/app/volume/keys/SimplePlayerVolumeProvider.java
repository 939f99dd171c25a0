/*
 * Forwards volume requests the same way as PlayerVolumeProvider, but uses the three-argument
 * VolumeProvider constructor, so no control id is set. Each request becomes a VolumeTask posted to
 * the owning session's handler.
 */
package app.volume.keys;

import android.media.VolumeProvider;

import androidx.emoji2.text.VolumeControl;

import org.telegram.ui.VolumeSessionHost;

import session.PlayerSession;
import session.VolumeTask;

/** Posts volume button events to the session handler. */
public final class SimplePlayerVolumeProvider extends VolumeProvider {

  public final VolumeControl player;

  public SimplePlayerVolumeProvider(VolumeControl player, int volumeControl, int maxVolume, int currentVolume) {
    super(volumeControl, maxVolume, currentVolume);
    this.player = player;
  }

  @Override
  public void onAdjustVolume(int direction) {
    ((PlayerSession) ((VolumeSessionHost) player.owner).session).handler.post(new VolumeTask(player, direction, 1));
  }

  /**
   * Absolute volume requests are tagged 0, whereas relative adjustments are tagged 1.
   */
  @Override
  public void onSetVolumeTo(int volume) {
    ((PlayerSession) ((VolumeSessionHost) player.owner).session).handler.post(new VolumeTask(player, volume, 0));
  }
}
