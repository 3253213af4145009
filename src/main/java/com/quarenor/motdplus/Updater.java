package com.quarenor.motdplus;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilderFactory;

import org.bukkit.plugin.java.JavaPlugin;
import org.w3c.dom.Element;

/**
 * On a thread of its own, downloads a newer file of the slug into the server's update folder, which the
 * server installs at its next start. The update site's address is the property motdplus.update-host.
 */
public class Updater {

    public enum UpdateType {
        DEFAULT
    }

    /**
     * The check runs on a new thread, so the constructor returns at once and every outcome shows
     * only in the log.
     */
    public Updater(final JavaPlugin plugin, final String slug, final File file, UpdateType type, final boolean announce) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String host = System.getProperty("motdplus.update-host", "http://dev.bukkit.org");
                    // The newest file is the feed's first item, titled "<name> v<version>".
                    Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(host + "/server-mods/" + slug + "/files.rss").getElementsByTagName("item").item(0);
                    String title = item.getElementsByTagName("title").item(0).getTextContent();
                    // The version is the text after the last " v": "MotdPlus v2.0" gives "2.0".
                    String version = title.substring(title.lastIndexOf(" v") + 2);
                    // Only an exact string match with the running version skips the download; any
                    // other version is fetched.
                    if (version.equals(plugin.getDescription().getVersion())) {
                        if (announce) plugin.getLogger().info("[MotdPlus] No update: " + version + " is the newest version.");
                        return;
                    }
                    File folder = plugin.getServer().getUpdateFolderFile();
                    // The update folder may not exist yet, and Files.copy does not create it.
                    folder.mkdirs();
                    try (InputStream in = new URL(item.getElementsByTagName("link").item(0).getTextContent()).openStream()) {
                        // Saved under the running file's own name, replacing an earlier download.
                        Files.copy(in, new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    if (announce) plugin.getLogger().info("[MotdPlus] Downloaded version " + version + "; it is installed at the next start.");
                } catch (Exception ex) {
                    plugin.getLogger().log(Level.WARNING, "[MotdPlus] Could not check for updates", ex);
                }
            }
        }.start();
    }
}
