/*
 * Holds one integer case code, chosen when the object is built, and runs that case through
 * whichever interface the caller uses. As a ListenerEvent it either checks an analytics listener
 * or acts on a player holder. As a Task continuation it maps the code to a number, and as a
 * Function it serializes a node to bytes. The EventTime constructors fix the code themselves,
 * while the int constructor and the two constructors that end in an int type parameter take it
 * from the caller. The static helpers load the highlighting grammar asset and return platform
 * audio and log-session values.
 */
package analytics;

import android.content.res.AssetManager;
import android.media.AudioDescriptor;
import android.media.metrics.LogSessionId;
import android.os.SystemClock;
import android.support.v4.media.session.z_2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import player.Period;

import app.events.ListenerEvent;
import app.events.Util;

import app.spans.HighlighterHandle;

import app.ui.util.Serializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import audio.AudioSink;
import audio.ExoPlayerImpl;
import audio.PlaybackInfo;
import audio.PlaybackState;
import audio.PlayerEventHolder;
import audio.PlayerHolder;
import audio.PlayerOutput;
import audio.RenderedEvent;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.utils.code.highlight.PrismaHighlighter;

import functions.Function;

public final class CallbackDispatcher implements Continuation, Function, ListenerEvent {

  /**
   * Each EventTime constructor fixes the case that invoke and then will run, here 11; the other
   * arguments only pick the overload.
   */
  public CallbackDispatcher(EventTime eventTime, int deviceVolume) {
    this.type = 11;
  }

  public CallbackDispatcher(EventTime eventTime, Period totalRebufferCount, int skipSilenceEnabled) {
    this.type = 12;
  }

  /**
   * Here the caller picks the case, so passing 24 as type would run the buffer-info branch of
   * invoke.
   */
  public CallbackDispatcher(EventTime eventTime, boolean volume, int type) {
    this.type = type;
  }

  public CallbackDispatcher(EventTime eventTime, int skippedSilenceDurationMs, long skippedSilenceCount, long responseCode) {
    this.type = 2;
  }

  public CallbackDispatcher(EventTime eventTime, float responseCode) {
    this.type = 13;
  }

  public CallbackDispatcher(EventTime eventTime, long errorCode) {
    this.type = 4;
  }

  public CallbackDispatcher(EventTime eventTime, Object tag, int type) {
    this.type = type;
  }

  public CallbackDispatcher(EventTime eventTime) {
    this.type = 6;

  }

  @Override
  public void invoke(Object listener) {
    // Cases 0 to 13 only cast the listener, so a listener of another type throws
    // ClassCastException and a null listener throws NullPointerException.
    switch (type) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
        ((AnalyticsListener) listener).getClass();
        break;
      case 25:
        PlayerHolder wrapper4 = (PlayerHolder) listener;
        wrapper4.getClass();
        // Decrements a static counter shared by every ExoPlayerImpl before the output check, so
        // the count drops even when no output is attached.
        ExoPlayerImpl.pendingCount.getAndDecrement();
        PlayerOutput output4 = wrapper4.player.output;
        if (output4 != null) {
          int value = wrapper4.config.value;
          output4.onRenderedEvent(new RenderedEvent());
        }
        break;
      case 24:
        PlayerHolder wrapper2 = (PlayerHolder) listener;
        ExoPlayerImpl exoPlayer2 = wrapper2.player;
        // Only the holder that is currently the player's activeHolder may report; an event from
        // any other holder reaches break and does nothing.
        if (wrapper2.equals(exoPlayer2.activeHolder)) {
          if (exoPlayer2.output != null) {
            long duration;
            PlaybackInfo playbackInfo = exoPlayer2.playbackInfo;
            int bytesPerFrame = playbackInfo.bytesPerFrame;
            // With bufferSize 17641 and bytesPerFrame 4, integer division gives 4410 whole frames,
            // which framesToDuration turns into a duration using the audio track's sample rate.
            if (bytesPerFrame != -1) {
              PlaybackState playbackState = (PlaybackState) playbackInfo.state;
              long totalBytes = playbackState.bufferSize;
              long frames = totalBytes / bytesPerFrame;
              AudioSink audioSink = exoPlayer2.audioSink;
              audioSink.getClass();
              duration = Util.framesToDuration(audioSink.audioTrack.getSampleRate(), frames);
            } else {
              // When bytesPerFrame is -1 no frame count can be formed, so Long.MIN_VALUE + 1 is
              // passed to Util.toMillis instead of a computed duration.
              duration = -9223372036854775807L;
            }
            // Measured on the elapsedRealtime clock, which is monotonic and keeps counting during
            // deep sleep.
            long playPosMsIn = SystemClock.elapsedRealtime() - exoPlayer2.startTimeMs;
            PlayerOutput output2 = exoPlayer2.output;
            int bufferSize = ((PlaybackState) exoPlayer2.playbackInfo.state).bufferSize;
            output2.onBufferInfo(Util.toMillis(duration), bufferSize, playPosMsIn);
            return;
          }

        }
        break;
      case 27:
        PlayerHolder wrapper3 = (PlayerHolder) listener;
        ExoPlayerImpl exoPlayer3 = wrapper3.player;
        // callbackReceived is set only while the player is awaiting a callback from its active
        // holder; otherwise it is left unchanged.
        if (wrapper3.equals(exoPlayer3.activeHolder) && exoPlayer3.awaitingCallback) {
          exoPlayer3.callbackReceived = true;
        }
        break;
      case 26:
        PlayerHolder wrapper1 = (PlayerHolder) listener;
        ExoPlayerImpl exoPlayer1 = wrapper1.player;
        if (wrapper1.equals(exoPlayer1.activeHolder)) {
          PlayerOutput output = exoPlayer1.output;
          // onReady fires only when an output exists and notifyOutput is set.
          if (output != null && exoPlayer1.notifyOutput) {
            output.onReady();
            return;
          }
        }
        break;
      // Any code not listed above, for example 14 or 17, expects a PlayerEventHolder and asks its
      // player's output to refresh.
      default:
        // 入参类型
        PlayerEventHolder holder = (PlayerEventHolder) listener;
        // 回调函数
        PlayerOutput playerOutput = holder.player.output;
        if (playerOutput != null) {
          playerOutput.onRefresh();
        }
        break;
    }
  }

  @Override
  public Object apply(Object input) {
    model.Node node = (model.Node) input;
    node.getClass();
    z_2 serializer = Serializer.instance;
    serializer.getClass();
    ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
    try {
      serializer.c(node, byteOut);
    } catch (IOException ignored) {
    }
    return byteOut.toByteArray();
  }

  /**
   * Final case code, set once by every constructor and read by both invoke and then.
   */
  public final int type;

  @Override
  public Object then(Task task) {
    int code = -1;
    switch (type) {
      case 17:
        code = 403;
        break;
    }
    return code;
  }

  /**
   * Returns the platform's no-session constant; LogSessionId exists only from Android API level
   * 31.
   */
  public static LogSessionId getNoneLogSessionId() {
    return LogSessionId.LOG_SESSION_ID_NONE;
  }

  /**
   * Reads the whole grammars.dat asset in 8192-byte chunks until read returns -1, and
   * try-with-resources closes the stream. The bytes then go into a PrismaHighlighter. Failures to
   * open or read the asset propagate as IOException.
   */
  public static HighlighterHandle loadGrammar() throws IOException {
    AssetManager assetManager = ApplicationLoader.applicationContext.getAssets();
    byte[] grammars;
    try (InputStream assetStream = assetManager.open("grammars.dat")) {
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
      byte[] buf = new byte[8192];
      int len;
      while ((len = assetStream.read(buf)) != -1) {
        byteOut.write(buf, 0, len);
      }
      grammars = byteOut.toByteArray();
    }

    return new HighlighterHandle(new PrismaHighlighter(grammars));
  }

  /**
   * A plain cast: a non-AudioDescriptor argument throws ClassCastException, and null is returned
   * as null.
   */
  public static AudioDescriptor toAudioDescriptor(Object descriptor) {
    return (AudioDescriptor) descriptor;
  }

  /**
   * Sets only the case code, so any case can be selected without an EventTime.
   */
  public CallbackDispatcher(int type) {
    this.type = type;
  }
}
