package com.bravilin.photolab.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the ad-config server that the launch asks (https://ads-config.example/203/getAds.php):
 * an HTTP server on 127.0.0.1 (free port) answering every request with a plain config file
 * (stubs/ad-config.json). start() points the app's request at it through the system property
 * photolab.adsConfigUrl, which FirstScreenActivity reads with the real URL as its default.
 */
public final class AdConfigServer {
    public static HttpServer start(Path configFile) throws IOException {
        // Port 0 takes a free port, and the property uses the one bound.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(configFile);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("photolab.adsConfigUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/203/getAds.php");
        return server;
    }
}
