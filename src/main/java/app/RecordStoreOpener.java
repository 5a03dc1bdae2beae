/*
 * Opens the RMS record store named VideoDB1 when constructed, creating it if it does not exist,
 * and only prints a message on failure.
 */
package app;

import javax.microedition.rms.RecordStore;

public final class RecordStoreOpener {
    public RecordStoreOpener() {
        storeName = "VideoDB1";
        try {
            RecordStore.openRecordStore(storeName, true);
        } catch(Exception exception) {
            System.out.println("Exception in Open RecordStore.");
        }
    }

    private String storeName;
}
