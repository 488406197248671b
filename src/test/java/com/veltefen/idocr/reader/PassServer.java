package com.veltefen.idocr.reader;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stands for the sign-pass data-query server (HTTP), on this machine's loopback: each POST is kept
 * (path and body) and answered with the next body the test gave it, or 404 with none left.
 */
public class PassServer implements Closeable {
    final HttpServer http;
    final ConcurrentLinkedQueue<String> replies = new ConcurrentLinkedQueue<>();
    final List<String> received = Collections.synchronizedList(new ArrayList<>());

    PassServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String reply = replies.poll();
            byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
    }

    int port() {
        return http.getAddress().getPort();
    }

    @Override
    public void close() {
        http.stop(0);
    }
}
