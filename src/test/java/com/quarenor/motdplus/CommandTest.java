/*
 * Drives the /motdplus command with console lines and compares its replies exactly, colour codes
 * included. Where a test must show that a change was written to config.yml, it restarts the server
 * between steps, because each start loads the plug-in anew from the files in the test's folder.
 */
package com.quarenor.motdplus;

import static org.junit.Assert.*;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class CommandTest extends ServerTest {

    /**
     * Prefix of the success replies below; the section sign followed by a, b or c is the green,
     * aqua or red colour code.
     */
    static final String DONE = "\u00A7a[Motd+] \u00A7b";
    static final String ERROR = "\u00A7a[Motd+] \u00A7cError- ";

    @Test
    public void helpListsTheSubcommands() throws Exception {
        start();
        String help = run("motdplus");
        assertTrue(help.startsWith("\u00A73===\u00A7a[Motd+]\u00A73===\n") && help.endsWith("\u00A7b/motd+ randomize\n"));
    }

    @Test
    public void addAppendsToAConfigurationOrStartsOne() throws Exception {
        start();
        // Underscores in the argument become spaces in the stored motd, as the listing after the
        // restart shows.
        assertEquals(DONE + "Motd successfully added!\n", run("motdplus add default Second_motd"));
        // The configuration new does not exist yet, so add creates it; the third word becomes the
        // alert, listed on a ~ line under its motd.
        run("motd+ add new First An_alert");
        restart();
        assertTrue(run("motdplus list default").endsWith("\u00A7b[2]\u00A7fSecond motd\n"));
        assertTrue(run("motdplus list new").endsWith("\u00A7b[1]\u00A7fFirst\n\u00A7b    ~\u00A7fAn alert\n"));
    }

    @Test
    public void delRemovesAMotdOrAConfigurationAndSavesWhatListShows() throws Exception {
        start();
        run("motdplus add x A", "motdplus add x B", "motdplus add x C");
        // Numbers count from 1 and later motds move up: once A is removed, B and C are 1 and 2,
        // and D, added next, is 3.
        assertEquals(DONE + "Motd successfully removed!\n", run("motdplus del x 1"));
        run("motdplus add x D");
        restart();
        assertTrue(run("motdplus list x").endsWith("motds:\n\u00A7b[1]\u00A7fB\n\u00A7b[2]\u00A7fC\n\u00A7b[3]\u00A7fD\n"));
        // Deleting number 1 twice removes B, then C, which leaves D alone at 1.
        run("motdplus delete x 1", "motdplus delete x 1");
        restart();
        assertTrue(run("motdplus list x").endsWith("motds:\n\u00A7b[1]\u00A7fD\n"));
        // With no number the whole configuration goes, and after the restart the configuration
        // list no longer names it.
        assertEquals(DONE + "Configuration successfully removed!\n", run("motdplus remove x"));
        restart();
        assertFalse(run("motdplus list").contains("\u00A7fx\n"));
    }

    @Test
    public void listNamesTheConfigurationsOrNumbersTheMotds() throws Exception {
        start();
        assertEquals(DONE + "All configurations:\n\u00A7b= \u00A7fdefault\n", run("motdplus all"));
        // The motd is listed as stored, with its & codes left untranslated.
        assertEquals(DONE + "All motds:\n\u00A7b[1]\u00A7f&aWelcome! &b[online] &aplayers online\n", run("motdplus list default"));
    }

    @Test
    public void switchSetsTheActiveConfiguration() throws Exception {
        start();
        run("motdplus add other Other");
        // This reply puts its colour code after the bracket, so it does not start with DONE.
        assertEquals("\u00A7a[Motd+]\u00A7b Configuration switched!\n", run("motdplus set other"));
        restart();
        assertTrue(run("ping 10.0.0.9").contains("\nOther\n"));
    }

    @Test
    public void randomizeTogglesRandomWithoutAReply() throws Exception {
        start();
        assertEquals("", run("motdplus randomize"));
        restart();
        run("motdplus random");
        // Toggled once before and once after a restart, options.random ends false, so each toggle
        // reached the file.
        assertFalse(YamlConfiguration.loadConfiguration(config()).getBoolean("options.random"));
    }

    @Test
    public void aPlayerWhoIsNoOperatorGetsTheUsage() throws Exception {
        start();
        run("login Steve 127.0.0.1");
        // A non-operator gets no subcommand run; the reply is plugin.yml's usage, which the test
        // server sends when the command returns false, prefixed with the player's name.
        assertEquals("[Steve] /motdplus [add|del|list|switch|randomize]\n", run("as Steve motdplus add default X"));
    }

    @Test
    public void errorsAreAnswered() throws Exception {
        start();
        String none = ERROR + "No such configuration!\n";
        // Del with or without a number, list and switch each check that the configuration exists,
        // giving one reply apiece.
        assertEquals(none + none + none + none, run("motdplus del x", "motdplus del x 1", "motdplus list x", "motdplus switch x"));
        assertEquals(ERROR + "Invalid number!\n", run("motdplus del default one"));
        String usage = ERROR + "Invalid usage!\n";
        assertEquals(usage + usage + usage, run("motdplus add x", "motdplus del", "motdplus switch"));
        // An unknown subcommand gets no reply at all, not even the usage.
        assertEquals("", run("motdplus unknown"));
    }
}
