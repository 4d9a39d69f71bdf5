// Stand-in for DBFlow 4 (not served by any registry): Blob, a byte array stored in a BLOB column.
package com.raizlabs.android.dbflow.data;

public class Blob {
    private byte[] blob;

    public Blob() {
    }

    public Blob(byte[] blob) {
        this.blob = blob;
    }

    public byte[] getBlob() {
        return blob;
    }

    public void setBlob(byte[] blob) {
        this.blob = blob;
    }
}
