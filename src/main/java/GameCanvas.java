/*
 * Holds the game state that a save writes out. Helpers pack an int into bytes low byte first and
 * store a byte range as the store's single record.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

final class GameCanvas extends Canvas {
  int mode;
  byte mode2;
  byte difficulty;
  byte[] cellBoard = new byte[72];
  int[] bonusCounts = new int[5];
  char[][] labels = new char[5][3];

  protected final void paint(Graphics graphics) {
  }
  /**
   * Low byte first, so 300 gives 44, 1, 0, 0 at offset to offset+3; data needs four bytes from
   * offset.
   */
  static final void writeIntLE(int value, byte[] data, int offset) {
    for (int i = 0; i < 4; i++) {
      data[offset + i] = (byte) (value >> (i << 3));
    }
  }
  // Writes the bytes as the one record of the store; returns the count written, 0 on failure.
  static final int saveRecord(String storeName, int offset, int length, byte[] data) {
    try {
      RecordStore store = RecordStore.openRecordStore(storeName, true);
      // In a new store the first added record gets ID 1, and later saves overwrite that ID.
      if (store.getNumRecords() == 0) {
        store.addRecord(data, offset, length);
      } else {
        store.setRecord(1, data, offset, length);
      }
      store.closeRecordStore();
      return length;
    } catch (Exception exception) {
      return 0;
    }
  }
}
