/*
 * Starts the plug-in on an empty folder and checks that it writes the default config, records a
 * login's address and rewrites pings until it is stopped.
 */
package com.quarenor.motdplus;

import static org.junit.Assert.*;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class StartTest extends ServerTest {

    @Test
    public void startWritesTheDefaultConfigAndRegistersCommandLoginAndPing() throws Exception {
        start();
        assertTrue(run("motd+ list").contains("\u00A7b= \u00A7fdefault\n"));
        run("login Steve 127.0.0.1");
        assertEquals("127.0.0.1", YamlConfiguration.loadConfiguration(config()).getString("PlayerData.Steve.lastIp"));
        assertEquals("\u00A71\n74\n1.6.2\n\u00A7aWelcome! \u00A7b1 \u00A7aplayers online\n1\n2\n", run("ping 10.0.0.9"));

        server.stop();
        assertEquals("\u00A71\n74\n1.6.2\nA Minecraft Server\n1\n20\n", run("ping 10.0.0.9"));
        // Nulled so that the @After stop does not call onDisable a second time.
        server = null;
    }
}
