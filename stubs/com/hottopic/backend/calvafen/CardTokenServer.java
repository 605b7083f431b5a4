// Stand-in for the card-token service that program A's card entry calls (the URLs in its mobile config point here):
// a plain socket server on 127.0.0.1, because the signed key request carries a "(request-target)" header that the
// JDK HttpServer refuses. Answers through CalvaFenBackend's card-token routes. Not part of the app.
package com.hottopic.backend.calvafen;

import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Serves each connection on an ephemeral loopback port from a daemon thread, one request per
 * connection: it reads the request line, the headers and a Content-Length body by hand, hands them
 * to the route, and writes back the route's JSON, or an ApiError's status and error body, with
 * Connection: close.
 */
final class CardTokenServer {
    private final ServerSocket socket;

    CardTokenServer(Function<CalvaFenBackend.Req, JsonElement> route) throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket s = socket.accept()) {
                    answer(s, route);
                } catch (IOException | RuntimeException e) {
                    // closed, or a broken request: the next one is served
                }
            }
        }, "card-token stand-in");
        t.setDaemon(true);
        t.start();
    }

    String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static void answer(Socket s, Function<CalvaFenBackend.Req, JsonElement> route) throws IOException {
        InputStream in = s.getInputStream();
        String[] request = line(in).split(" ");
        List<String> headerValues = new ArrayList<>();
        int length = 0;
        for (String h = line(in); !h.isEmpty(); h = line(in)) {
            String value = h.substring(h.indexOf(':') + 1).trim();
            headerValues.add(value);
            if (h.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(value);
        }
        CalvaFenBackend.Req r = CalvaFenBackend.parse(request[0], URI.create(request[1]), headerValues, false, in.readNBytes(length));
        int status = 200;
        String out;
        try {
            out = route.apply(r).toString();
        } catch (CalvaFenBackend.ApiError e) {
            status = e.status;
            out = CalvaFenBackend.error(e.code, e.getMessage()).toString();
        }
        byte[] body = out.getBytes(StandardCharsets.UTF_8);
        OutputStream os = s.getOutputStream();
        os.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        os.write(body);
        os.flush();
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') b.write(c);
        }
        return b.toString(StandardCharsets.UTF_8);
    }
}
