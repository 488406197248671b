package com.bumptech.glide.load;

import annotations.ApiLevel;
import annotations.MayBeNull;
import annotations.NeverNull;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.BufferPool;

import stream.PooledBufferedInputStream;

import util.ByteBufferHelper;

/**
 * Tries each header parser in list order and returns the first answer that is not "unknown" (-1 or
 * ImageType.UNKNOWN). Every parser must see the input from its start again.
 */
public final class a_2 {
    // Mark limit for streams that are read by several parsers in turn
    public static final int a = 5242880;

    /**
     * Strategy for one type lookup, so h() can run the same loop over different input kinds.
     */
    public interface h_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Strategy for one orientation lookup, run by d() over each parser.
     */
    public interface g_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    @ApiLevel(21)
    public static int a(@NeverNull List<ImageHeaderParser> list, @NeverNull final ParcelFileDescriptorRewinder rewinder, @NeverNull final BufferPool pool) throws IOException {
        return d(list, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                PooledBufferedInputStream stream = null;
                try {
                    stream = new PooledBufferedInputStream(new FileInputStream(rewinder.c().getFileDescriptor()), pool);
                    return imageHeaderParser.getOrientation(stream, pool);
                } finally {
                    if (stream != null) {
                        // Pooled buffers go back to the pool even if the parser fails.
                        stream.release();
                    }
                    rewinder.c();
                }
            }
        });
    }

    /**
     * A null stream gives -1 without calling any parser.
     */
    public static int b(@NeverNull List<ImageHeaderParser> list, @MayBeNull InputStream inputStream, @NeverNull final BufferPool pool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // A stream that cannot mark is wrapped so it can be reset between parsers.
        if (!inputStream.markSupported()) {
            inputStream = new PooledBufferedInputStream(inputStream, pool);
        }
        // Marks once, with a limit of 5242880 bytes (5 * 1024 * 1024). Under the InputStream
        // contract, reset may fail once a parser reads past it.
        inputStream.mark(a);
        final InputStream markedStream = inputStream;
        return d(list, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(markedStream, pool);
                } finally {
                    // Resets even on failure, so the next parser starts from the marked position.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * A null buffer gives -1. The buffer is rewound via ByteBufferHelper after each parser, even
     * on failure.
     */
    public static int c(@NeverNull List<ImageHeaderParser> list, @MayBeNull final ByteBuffer byteBuffer, @NeverNull final BufferPool pool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return d(list, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(byteBuffer, pool);
                } finally {
                    ByteBufferHelper.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * An empty list gives -1. An IOException from any parser stops the loop and propagates.
     */
    public static int d(@NeverNull List<ImageHeaderParser> list, g_2 orientationParser) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = orientationParser.a(list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    @NeverNull
    @ApiLevel(21)
    public static ImageHeaderParser.ImageType e(@NeverNull List<ImageHeaderParser> list, @NeverNull final ParcelFileDescriptorRewinder rewinder, @NeverNull final BufferPool pool) throws IOException {
        return h(list, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                PooledBufferedInputStream stream = null;
                try {
                    stream = new PooledBufferedInputStream(new FileInputStream(rewinder.c().getFileDescriptor()), pool);
                    return imageHeaderParser.getType(stream);
                } finally {
                    if (stream != null) {
                        stream.release();
                    }
                    rewinder.c();
                }
            }
        });
    }

    @NeverNull
    public static ImageHeaderParser.ImageType f(@NeverNull List<ImageHeaderParser> list, @MayBeNull InputStream inputStream, @NeverNull BufferPool pool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new PooledBufferedInputStream(inputStream, pool);
        }
        inputStream.mark(a);
        final InputStream markedStream = inputStream;
        return h(list, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    @NeverNull
    public static ImageHeaderParser.ImageType g(@NeverNull List<ImageHeaderParser> list, @MayBeNull final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(list, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(byteBuffer);
                } finally {
                    ByteBufferHelper.rewind(byteBuffer);
                }
            }
        });
    }

    @NeverNull
    public static ImageHeaderParser.ImageType h(@NeverNull List<ImageHeaderParser> list, h_2 typeParser) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = typeParser.a(list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
