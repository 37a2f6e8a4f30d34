package MyGame;

import javax.microedition.rms.RecordStore;

/**
 * Keeps string values across runs in the record store, one store per key holding one record.
 */
public final class Storage {

    /**
     * Returns the stored value, or "" when the key was never written or cannot be read.
     */
    public static String read(String key) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, false);
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            if (data != null) {
                return new String(data);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns the stored whole number, or 0 when none is stored.
     */
    public static int readNumber(String key) {
        try {
            return Integer.parseInt(read(key).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static void write(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes();
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
