package com.veltefen.idocr.reader;

import java.io.Closeable;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stands for the card-reading server (TCP), on this machine's loopback: each message it gets (one
 * read) is kept and answered with the next reply the test gave it; with none left, or at RESET, it
 * drops the connection. It works no protocol of its own.
 */
public class CardServer implements Closeable {
    static final byte[] RESET = new byte[0];
    final ServerSocket server;
    final ConcurrentLinkedQueue<byte[]> replies = new ConcurrentLinkedQueue<>();
    final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());
    final List<Socket> clients = Collections.synchronizedList(new ArrayList<>());

    CardServer() throws Exception {
        server = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    clients.add(client);
                    new Thread(() -> serve(client)).start();
                } catch (Exception e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return server.getLocalPort();
    }

    CardServer replyHex(String... hex) {
        for (String h : hex) {
            replies.add(h == null ? RESET : HexUtils2.hexToBytes(h));
        }
        return this;
    }

    CardServer replyText(String... text) {
        for (String t : text) {
            replies.add(t.getBytes(StandardCharsets.UTF_8));
        }
        return this;
    }

    /**
     * What the reader sent, each message as hex.
     */
    List<String> receivedHex() {
        List<String> hex = new ArrayList<>();
        synchronized (received) {
            for (byte[] message : received) {
                hex.add(HexUtils2.bytesToHex(message));
            }
        }
        return hex;
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            socket.setSoTimeout(20000);
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[16384];
            for (int n; (n = in.read(buffer)) > 0; ) {
                received.add(Arrays.copyOf(buffer, n));
                byte[] reply = replies.poll();
                if (reply == null || reply == RESET) {
                    socket.setSoLinger(true, 0);
                    return;
                }
                socket.getOutputStream().write(reply);
                socket.getOutputStream().flush();
            }
        } catch (Exception e) {
            // the reader went away
        }
    }

    @Override
    public void close() {
        try {
            server.close();
        } catch (Exception e) {
            // closed already
        }
        synchronized (clients) {
            for (Socket client : clients) {
                try {
                    client.close();
                } catch (Exception e) {
                    // closed already
                }
            }
        }
    }
}
