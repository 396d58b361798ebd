/*
 * Plays a bundled MIDI resource through a single MMAPI Player, looping it without end when its
 * loop flag is set. playSound stops any current player, then creates, prefetches and starts a new
 * one, yielding until each state change is reached. stopPlayer steps the player back down and
 * closes it. As its own listener, the class also closes a non-looping player when its media ends.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class SoundPlayer implements PlayerListener {
  private static String[] soundFiles = { "0.mid" };
  private static boolean[] loopFlags = { true };
  private Player player;
  private boolean looping;
  public static void init() {
  }
  public final void playSound(int soundIndex) {
    // Only index 0 is valid, matching the single entry in soundFiles and loopFlags; any other
    // index returns before the current sound is stopped.
    if ((soundIndex < 0) || (soundIndex > 0)) {
       return;
    }
    stopPlayer();
    try {
      player = Manager.createPlayer(getClass().getResourceAsStream( "/" + soundFiles[soundIndex]), "audio/midi");
      player.addPlayerListener(this);
      player.prefetch();

      while (player.getState() != Player.PREFETCHED) {
        Thread.currentThread().yield();
      }
      if (loopFlags[soundIndex]) {
        // A loop count of -1 repeats without end, so playerUpdate leaves a looping player open at
        // END_OF_MEDIA.
        player.setLoopCount(-1);
        looping = true;
      } else {
        looping = false;
      }
      player.start();

      while (player.getState() != Player.STARTED) {
        Thread.currentThread().yield();
      }
    } catch (Exception exception) {
      System.out.println("playSound(" + soundIndex + "): " + exception
          );
    }
  }
  public final void stopPlayer() {
    try {
      if (player != null) {
        if (player.getState() == Player.STARTED) {
          player.stop();
          // Stop is followed by deallocate, each awaited, leaving the player REALIZED before it
          // is closed and its reference dropped.
          while (player.getState() != Player.PREFETCHED) {
            Thread.currentThread().yield();
          }
        }
        if (player.getState() == Player.PREFETCHED) {
          player.deallocate();
          while (player.getState() != Player.REALIZED) {
            Thread.currentThread().yield();
          }
        }
        player.close();
        player = null;
      }
    } catch (Exception exception) {
    }
  }
  public final void playerUpdate(Player player, String event, Object eventData) {
    if ((event.equals(PlayerListener.STOPPED))
        || (event.equals(PlayerListener.CLOSED))) {
    } else
      if ((event.equals(PlayerListener.END_OF_MEDIA))
          && (!looping)) {
        // The null check covers the case where stopPlayer has already released the player.
        if (this.player != null) {
          this.player.close();
          this.player = null;
        }
      }
  }
}
