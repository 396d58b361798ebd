/*
 * Runs the game: start shows the canvas and plays sound 0, pause stops sound, and destroy stops
 * sound and saves the canvas on a separate thread.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameMIDlet extends MIDlet {
  final GameCanvas canvas = new GameCanvas();
  final SoundPlayer soundPlayer = new SoundPlayer();

  protected final void startApp() {
    Display.getDisplay(this).setCurrent(canvas);
    SoundPlayer.init();
    soundPlayer.playSound(0);
  }
  protected final void pauseApp() {
    soundPlayer.stopPlayer();
  }
  // Saves the game before the MIDlet is gone.
  protected final void destroyApp(boolean unconditional) {
    soundPlayer.stopPlayer();
    SaveThread saveThread = new SaveThread(canvas);
    saveThread.start();
    try {
      // The join makes the save finish before destroyApp returns.
      saveThread.join();
    } catch (InterruptedException exception) {
    }
  }
}
