// Stand-in for a CraftBukkit 1.6.2 server with ProtocolLib: starts one plug-in from its plugin.yml and plays
// the server's part from console lines: a command, run as the console; login <name> <ip>; as <name> <command...>;
// ping <ip>; stop.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.logging.*;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

public class Server {
    private final File plugins;
    private final PrintStream out;
    private final Logger logger = new Logger("Server", null) {
        @Override
        public void log(LogRecord record) {
            out.println("[" + record.getLevel() + "] " + record.getMessage());
            if (record.getThrown() != null) {
                record.getThrown().printStackTrace(out);
            }
        }
    };
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        public boolean isOp() {
            return true;
        }

        public void sendMessage(String message) {
            out.println(message);
        }
    };
    private JavaPlugin plugin;

    public Server(File folder, PrintStream out) {
        this.plugins = new File(folder, "plugins");
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(System.out, true, "UTF-8"));
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && server.line(line)) {
        }
        server.stop();
    }

    /** Starts the plug-in from its jar, or its classes folder. */
    public void load(File jar) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (Reader reader = new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
            description = new PluginDescriptionFile(new Yaml().load(reader));
        }
        ConfigurationSection section = description.getConfigurationSection("commands");
        for (String name : section.getKeys(false)) {
            PluginCommand command = new PluginCommand(section.getString(name + ".usage"));
            commands.put(name, command);
            // Each command here must list its aliases; Bukkit also takes a single alias string or
            // none.
            for (Object alias : (List<?>) section.get(name + ".aliases")) {
                commands.put(alias.toString(), command);
            }
        }
        plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, jar, description, new File(plugins, description.getString("name")));
        plugin.onEnable();
    }

    public void stop() {
        // Only calls onDisable; when CraftBukkit disables a plug-in it also unregisters the
        // plug-in's event listeners and cancels its tasks.
        plugin.onDisable();
    }

    /** Runs one console line; false once it is stop. */
    public boolean line(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
            case "stop":
                return false;
            case "login":
                Player player = new Client(words[1], words[2]);
                pluginManager.callEvent(new PlayerLoginEvent(player, player.getAddress().getAddress()));
                online.put(words[1], player);
                break;
            case "as":
                dispatch(online.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
                break;
            case "ping":
                // The reply a 1.6.2 server sends to a server-list ping, rewritten by the listeners of packet 0xFF.
                PacketContainer packet = new PacketContainer(0xFF, String.join("\0", "\u00A71", "74", "1.6.2",
                        "A Minecraft Server", String.valueOf(online.size()), String.valueOf(getMaxPlayers())));
                ProtocolLibrary.getProtocolManager().sendServerPacket(new Client(null, words[1]), packet);
                for (String field : packet.getSpecificModifier(String.class).read(0).split("\0")) {
                    out.println(field);
                }
                break;
            default:
                dispatch(console, words);
            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Could not run: " + line, ex);
        }
        return true;
    }

    private void dispatch(CommandSender sender, String[] words) {
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            out.println("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public Player[] getOnlinePlayers() {
        return online.values().toArray(new Player[0]);
    }

    public int getMaxPlayers() {
        // Always 20; a real server takes max-players from server.properties.
        return 20;
    }

    public File getUpdateFolderFile() {
        // Always plugins/update; Bukkit reads this folder's name from bukkit.yml.
        return new File(plugins, "update");
    }

    private class Client implements Player {
        private final String name;
        private final InetSocketAddress address;

        Client(String name, String ip) throws Exception {
            this.name = name;
            this.address = new InetSocketAddress(InetAddress.getByName(ip), 0);
        }

        public String getName() {
            return name;
        }

        public InetSocketAddress getAddress() {
            return address;
        }

        public boolean isOp() {
            // Every player here is no operator; Bukkit makes a player an operator when the
            // server's ops list names them.
            return false;
        }

        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }
    }
}
