/*
 * Runs the MIDlet in a headless MicroEmulator to check start, stop and the save made on destroy.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public final class GameMIDletTest {
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private GameMIDlet midlet;

  @Before
  public void startGame() {
    System.setOut(new PrintStream(out, true));
    // Loading the MIDlet with the system class loader lets the cast below see the same GameMIDlet
    // class.
    Headless.main(new String[] {"--usesystemclassloader", "GameMIDlet"});
    midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
  }

  private Player player() throws Exception {
    // The field is private, so reflection reads it.
    Field field = SoundPlayer.class.getDeclaredField("player");
    field.setAccessible(true);
    return (Player) field.get(midlet.soundPlayer);
  }

  @Test
  public void startShowsCanvasAndPlaysMusicUntilStopped() throws Exception {
    assertSame(midlet.canvas, Display.getDisplay(midlet).getCurrent());
    Player player = player();
    assertEquals(Player.STARTED, player.getState());
    // The media time only moves while a sound line plays the sequence.
    for (int i = 0; i < 100 && player.getMediaTime() == 0; i++) {
      Thread.sleep(20);
    }
    assertTrue(player.getMediaTime() > 0);
    // A second sound while music plays must keep the same player and print nothing about
    // playSound.
    midlet.soundPlayer.playSound(1);
    assertSame(player, player());
    assertFalse(out.toString(), out.toString().contains("playSound"));
    midlet.soundPlayer.stopPlayer();
    assertNull(player());
    assertEquals(Player.CLOSED, player.getState());
  }

  @Test
  public void destroySavesTheGameAsOneRecord() throws Exception {
    GameCanvas canvas = midlet.canvas;
    canvas.mode = 3;
    canvas.mode2 = 1;
    canvas.difficulty = 2;
    canvas.cellBoard[71] = 9;
    canvas.bonusCounts[4] = 300;
    canvas.labels[2] = new char[] {'A', 'B', 'C'};
    MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
    // Expected layout: byte 0 holds the length 115, bytes 5 to 7 hold mode, mode2 and difficulty,
    // 8 to 79 the cells, 80 to 99 five bonus ints, and 100 to 114 the labels at one byte per char.
    byte[] expected = new byte[115];
    expected[0] = 115;
    expected[5] = 3;
    expected[6] = 1;
    expected[7] = 2;
    expected[79] = 9;
    // 300 is 0x012C, stored low byte first as 44 then 1.
    expected[96] = 44;
    expected[97] = 1;
    expected[106] = 'A';
    expected[107] = 'B';
    expected[108] = 'C';
    assertArrayEquals(expected, RecordStore.openRecordStore("Eragon", false).getRecord(1));
    // The next save replaces the record.
    canvas.mode = 4;
    // run() saves on this thread, so the record is written before the checks.
    new SaveThread(canvas).run();
    RecordStore store = RecordStore.openRecordStore("Eragon", false);
    assertEquals(1, store.getNumRecords());
    assertEquals(4, store.getRecord(1)[5]);
  }
}
