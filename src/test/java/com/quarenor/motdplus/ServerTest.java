/*
 * Gives each test an empty temporary root. start() builds a server there and loads the compiled
 * plug-in from target/classes, and run() feeds console lines and returns only their output. A
 * config written by writeConfig before start() is the one the plug-in loads.
 */
package com.quarenor.motdplus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Runs the plug-in in the stand-in server, in a folder of its own. */
public abstract class ServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Shared by every server a test starts, so a restarted server prints into the same buffer.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    void start() throws Exception {
        server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
        server.load(new File("target/classes"));
    }

    void restart() throws Exception {
        server.stop();
        start();
    }

    /** Runs console lines and gives what they printed. */
    String run(String... lines) throws Exception {
        // Reset first, so start-up lines and earlier output are left out of the result.
        out.reset();
        for (String line : lines) server.line(line);
        return out.toString("UTF-8");
    }

    File config() {
        return new File(folder.getRoot(), "plugins/MotdPlus/config.yml");
    }

    void writeConfig(String yaml) throws Exception {
        config().getParentFile().mkdirs();
        Files.write(config().toPath(), yaml.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stop() {
        // server is null when a test never started one, or nulled it after stopping it itself.
        if (server != null) server.stop();
    }
}
