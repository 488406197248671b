// Stand-in for Glide's ParcelFileDescriptorRewinder, which later Glide versions have but 4.9.0 (the
// last one on the support library the app uses) lacks: it seeks the descriptor back to its start
// and hands it on.
package com.bumptech.glide.load.data;

import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;

public final class ParcelFileDescriptorRewinder implements DataRewinder<ParcelFileDescriptor> {
    private final ParcelFileDescriptor descriptor;

    public ParcelFileDescriptorRewinder(ParcelFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public ParcelFileDescriptor rewindAndGet() throws IOException {
        // The stream is not closed: closing it would close the shared descriptor.
        new FileInputStream(descriptor.getFileDescriptor()).getChannel().position(0);
        return descriptor;
    }

    @Override
    public void cleanup() {
    }
}
