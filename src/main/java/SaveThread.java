/**
 * Packs the GameCanvas state into a 115-byte record and saves it as "Eragon". If saveRecord
 * returns any size other than 115, a 4-byte record holding size zero is written in its place.
 */
final class SaveThread extends Thread {
  private GameCanvas codec;

  SaveThread(GameCanvas compressor) {
    codec = compressor;
  }
  public final void run() {
    byte[] compressedData = new byte[115];
    // Bytes 0-3 hold the record size; the game state starts at offset 5.
    compressedData[5] = (byte) codec.mode;
    compressedData[6] = codec.mode2;
    compressedData[7] = codec.difficulty;
    System.arraycopy(codec.cellBoard, 0, compressedData, 8, 72);
    for (int i = 0; i < 5; i++) {
      // Counts are spaced four bytes apart (i=4 starts at 96), so they fill 80 to 99 and the
      // labels fill 100 to 114.
      GameCanvas.writeIntLE(codec.bonusCounts[i], compressedData, 80 + (i << 2));
      for (int j = 0; j < 3; j++) {
        compressedData[100 + i * 3 + j] = (byte) codec.labels[i][j];
      }
    }
    GameCanvas.writeIntLE(115, compressedData, 0);
    int savedSize = GameCanvas.saveRecord("Eragon", 0, 115, compressedData);
    if (savedSize != 115) {
      GameCanvas.writeIntLE(0, compressedData, 0);
      GameCanvas.saveRecord("Eragon", 0, 4, compressedData);
    }
  }
}
