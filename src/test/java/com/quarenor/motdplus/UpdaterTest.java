/*
 * Serves the update feed from a local HTTP site, reached through the motdplus.update-host
 * property. The feed path for the slug motdeditor gives a one-item feed, and any other path gives
 * the body new jar. The first start sees version 2.0 and downloads; after the restart the feed
 * names 1.0, which the updater reports as no update, and nothing is written.
 */
package com.quarenor.motdplus;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class UpdaterTest extends ServerTest {

    String feedVersion = "2.0";

    @Test
    public void autoUpdateDownloadsANewerFileAndNothingForTheSameVersion() throws Exception {
        // Port 0 lets the system pick a free port, read back on the next line.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String host = "http://127.0.0.1:" + site.getAddress().getPort();
        site.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = (exchange.getRequestURI().getPath().equals("/server-mods/motdeditor/files.rss")
                        ? "<rss><item><title>MotdPlus v" + feedVersion + "</title><link>" + host
                                + "/MotdPlus.jar</link></item></rss>"
                        : "new jar").getBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        site.start();
        System.setProperty("motdplus.update-host", host);
        writeConfig("{auto-update: true, Configurations: {}, PlayerData: {}}");
        // The download keeps the plug-in file's name, and a plug-in loaded from target/classes has
        // the name classes.
        File update = new File(folder.getRoot(), "plugins/update/classes");
        start();
        waitFor("Downloaded version 2.0");
        assertEquals("new jar", new String(Files.readAllBytes(update.toPath())));

        update.delete();
        feedVersion = "1.0";
        restart();
        waitFor("No update: 1.0");
        assertFalse(update.exists());
        site.stop(0);
    }

    void waitFor(String text) throws Exception {
        // Polls up to 100 times at 100 ms, about 10 seconds in all, because the updater works on
        // its own thread.
        for (int i = 0; i < 100 && !out.toString("UTF-8").contains(text); i++) Thread.sleep(100);
        assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains(text));
    }
}
