/*
 * Checks the ping reply that the plug-in writes into the server's packet 0xFF. Each test writes
 * config.yml before starting, pings, and compares the six fields the server prints one per line:
 * marker, protocol, version, motd, online players and max players. In a motd, [ ] holds arithmetic
 * over int variables such as online, and {name} is a string variable. listen() adds variables
 * through MotdEvent, the way another plug-in would.
 */
package com.quarenor.motdplus;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.Test;

public class PingTest extends ServerTest {

    /**
     * With bonus 5 from listen(), online reads 5, maxPlayers 5*2 = 10 and the motd's [bonus+1] 6.
     */
    static final String EVENT_CONFIG = "{active-configuration: main, ping: {online: bonus, maxPlayers: bonus*2},"
            + " Configurations: {main: {1: {motd: '{name} [bonus+1]', alert: '{name}'}}}, PlayerData: {}}";

    @Test
    public void pingSendsTheFirstMotdWithColoursMathAlertAndPlayerCounts() throws Exception {
        writeConfig("{active-configuration: main, ping: {online: online*10, maxPlayers: 100+online}, Configurations: {main:"
                + " {1: {motd: '&cFirst [online*2+1]', alert: '&4Closed [online-5]'}, 2: {motd: Second}}}, PlayerData: {}}");
        start();
        run("login Steve 127.0.0.1");
        // Steve's login makes online 1. The protocol turns to -1, and the alert (1-5 = -4) takes
        // the version field. The first motd gives 1*2+1 = 3, online becomes 1*10 = 10 and max
        // 100+1 = 101.
        assertEquals("\u00A71\n-1\n\u00A74Closed -4\n\u00A7cFirst 3\n10\n101\n", run("ping 10.0.0.9"));
    }

    @Test
    public void randomSendsEachMotdOfTheConfiguration() throws Exception {
        writeConfig("{active-configuration: main, options: {random: true}, ping: {online: '0', maxPlayers: '0'},"
                + " Configurations: {main: {1: {motd: A}, 2: {motd: B}}}, PlayerData: {}}");
        start();
        String[] pings = new String[60];
        // If each pick is even, the chance that 60 pings all give the same motd is 2 in 2^60, so a
        // pass is near certain.
        Arrays.fill(pings, "ping 10.0.0.9");
        String replies = run(pings);
        assertTrue(replies.contains("\nA\n") && replies.contains("\nB\n"));
    }

    @Test
    public void noMotdLeavesTheReplyAndBadMathSendsTheErrorMotd() throws Exception {
        writeConfig("{active-configuration: empty, ping: {online: online, maxPlayers: '20'},"
                + " Configurations: {empty: {}, bad: {1: {motd: 'x [foo]'}}}, PlayerData: {}}");
        start();
        String reply = run("ping 10.0.0.9");
        assertTrue(reply.contains("[SEVERE] [MotdPlus] No MOTD Configurations!\n"));
        // With no motd the reply keeps the server's own fields, protocol 74 included, and online
        // is 0 since nobody logged in.
        assertTrue(reply.endsWith("\n74\n1.6.2\nA Minecraft Server\n0\n20\n"));

        reply = run("motdplus switch bad", "ping 10.0.0.9");
        assertTrue(reply.contains("[SEVERE] [MotdPlus] Unable to parse math!\n"));
        // An unknown name inside [ ] fails the math, so the error motd is sent with protocol -1
        // while version stays 1.6.2.
        assertTrue(reply.endsWith("\n-1\n1.6.2\n[MOTD+] Error Occured!\n0\n20\n"));
        // Deleting the active configuration leaves nothing to send, just as an empty one does.
        assertTrue(run("motdplus del bad", "ping 10.0.0.9").contains("No MOTD Configurations!\n"));
    }

    @Test
    public void motdEventListenersAddVariablesForAnUnknownPlayer() throws Exception {
        writeConfig(EVENT_CONFIG);
        start();
        listen();
        assertEquals("\u00A71\n-1\nPlayer\nPlayer 6\n5\n10\n", run("ping 10.0.0.9"));
    }

    @Test
    public void loginIsRememberedByAddressAcrossARestart() throws Exception {
        writeConfig(EVENT_CONFIG);
        start();
        listen();
        run("login Steve 127.0.0.1");
        assertTrue(run("ping 127.0.0.1").contains("\nSteve 6\n"));
        restart();
        listen();
        // No login follows the restart, so the address is matched from PlayerData saved in
        // config.yml.
        assertTrue(run("ping 127.0.0.1").contains("\nSteve 6\n"));
    }

    /** Another plug-in's listener: an int variable bonus and a string variable name, the pinging player's. */
    void listen() {
        // Each start builds a new server with its own plug-in manager, so the listener must be
        // registered again after every restart.
        Bukkit.getServer().getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onMotd(final MotdEvent event) {
                event.addIntVariable(new IntVariable() {
                    public int getData() { return 5; }
                    public String getAlias() { return "bonus"; }
                });
                event.addStringVariable(new StringVariable() {
                    public String getData() { return event.getPlayerName(); }
                    public String getAlias() { return "name"; }
                });
            }
        }, null);
    }
}
