/*
 * Handles the operator-only plugin command: adding, deleting and listing messages and
 * configurations, switching the active configuration and toggling random choice. Each change is
 * made first to the plugin's in-memory configurations map or flags and then copied into its config
 * store, which is saved at once. Stored entries live under Configurations.<name>.<n>, where n is
 * the entry's 1-based position in its list, so list order and saved numbers must agree.
 */
package com.quarenor.motdplus;

import static org.bukkit.ChatColor.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MotdCommand implements CommandExecutor {

    /**
     * Plugin whose configurations map, active name, random flag and config store this executor
     * reads and writes directly.
     */
    MotdPlus main;

    public MotdCommand(MotdPlus instance) {
        main = instance;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-operators get nothing; returning false makes Bukkit reply with the command's usage
        // text.
        if (!sender.isOp())
            return false;

        if (args.length == 0) {
            sender.sendMessage(DARK_AQUA + "===" + GREEN + "[Motd+]" + DARK_AQUA + "===");
            sender.sendMessage(AQUA + "/motd+ add [configuration] [motd] (alert)");
            sender.sendMessage(AQUA + "/motd+ del [configuration] (#)");
            sender.sendMessage(AQUA + "/motd+ list (configuration)");
            sender.sendMessage(AQUA + "/motd+ switch [configuraion]");
            sender.sendMessage(AQUA + "/motd+ randomize");
        } else {
            // Unknown subcommands match no case and fall through to return true without any reply.
            switch (args[0]) {
            case "add":
                // Underscores become spaces because each argument is a single space-free token:
                // "Hello_there" is stored as "Hello there".
                if (args.length == 3) {
                    String configurationName = args[1];
                    String motd = args[2].replace("_", " ");
                    // A fresh list is used only for a new name; an existing list is appended to in
                    // place.
                    List<Motd> configuration = new ArrayList<>();
                    if (main.configurations.containsKey(configurationName)) {
                        configuration = main.configurations.get(configurationName);
                    }
                    configuration.add(new Motd(motd));

                    main.configurations.put(configurationName, configuration);
                    // Size after the add is the new entry's 1-based number: the first message of
                    // an empty configuration "lobby" goes to Configurations.lobby.1.motd.
                    main.cfg.getConfig().set("Configurations." + configurationName + "." + configuration.size() + ".motd", motd);
                    main.cfg.saveConfig();
                    sender.sendMessage(GREEN + "[Motd+] " + AQUA + "Motd successfully added!");
                    return true;
                } else if (args.length == 4) {
                    String configurationName = args[1];
                    String motd = args[2].replace("_", " ");
                    String alert = args[3].replace("_", " ");
                    List<Motd> configuration = new ArrayList<>();
                    if (main.configurations.containsKey(configurationName)) {
                        configuration = main.configurations.get(configurationName);
                    }
                    configuration.add(new Motd(motd, alert));

                    main.configurations.put(configurationName, configuration);
                    main.cfg.getConfig().set("Configurations." + configurationName + "." + configuration.size() + ".motd", motd);
                    main.cfg.getConfig().set("Configurations." + configurationName + "." + configuration.size() + ".alert", alert);
                    main.cfg.saveConfig();
                    sender.sendMessage(GREEN + "[Motd+] " + AQUA + "Motd successfully added!");
                    return true;
                } else {
                    sender.sendMessage(GREEN + "[Motd+] " + RED + "Error- Invalid usage!");
                }
                break;
            case "delete":
            case "remove":
            case "del":
                // Two arguments remove the whole configuration; setting the section to null
                // deletes it from the config store.
                if (args.length == 2) {
                    String configurationName = args[1];
                    if (main.configurations.containsKey(configurationName)) {
                        main.configurations.remove(configurationName);
                        main.cfg.getConfig().set("Configurations." + configurationName, null);
                        main.cfg.saveConfig();
                        sender.sendMessage(GREEN + "[Motd+] " + AQUA + "Configuration successfully removed!");
                    } else {
                        sender.sendMessage(GREEN + "[Motd+] " + RED + "Error- No such configuration!");
                    }
                } else if (args.length == 3) {
                    String configurationName = args[1];
                    String numberString = args[2];

                    try {
                        int num = Integer.parseInt(numberString);
                        if (main.configurations.containsKey(configurationName)) {
                            List<Motd> configuration = main.configurations.get(configurationName);
                            // Numbers are 1-based, as in the list output: "2" removes list index
                            // 1. The saved keys are written anew from the list, as add gives them.
                            configuration.remove(num - 1);
                            main.configurations.put(configurationName, configuration);
                            // Replacing the section with an empty map clears the old numbered keys
                            // first, so after removing entry 2 of 3 the former entry 3 is
                            // rewritten as 2 and no stale key 3 remains.
                            main.cfg.getConfig().set("Configurations." + configurationName, new LinkedHashMap<String, Object>());
                            for (int i = 1; i <= configuration.size(); i++) {
                                main.cfg.getConfig().set("Configurations." + configurationName + "." + i + ".motd", configuration.get(i - 1).motd);
                                // A null alert is passed to set as it stands, which in Bukkit's
                                // config removes that key rather than storing a value.
                                main.cfg.getConfig().set("Configurations." + configurationName + "." + i + ".alert", configuration.get(i - 1).alert);
                            }
                            main.cfg.saveConfig();
                            sender.sendMessage(GREEN + "[Motd+] " + AQUA + "Motd successfully removed!");
                        } else {
                            sender.sendMessage(GREEN + "[Motd+] " + RED + "Error- No such configuration!");
                        }
                    } catch (NumberFormatException | IndexOutOfBoundsException e) {
                        sender.sendMessage(GREEN + "[Motd+] " + RED + "Error- Invalid number!");
                    }
                } else {
                    sender.sendMessage(GREEN + "[Motd+] " + RED + "Error- Invalid usage!");
                }
                break;
            case "list":
            case "all":
                // With no name, prints every configuration name in the map's iteration order,
                // which is unsorted.
                if (args.length == 1) {
                    sender.sendMessage(GREEN + "[Motd+] " + AQUA + "All configurations:");

                    for (String configurationName : main.configurations.keySet()) {
                        sender.sendMessage(AQUA + "= " + WHITE + configurationName);
                    }
                    return true;
                }
                // Only args[1] is read; any further arguments are ignored.
                String configurationName = args[1];
                if (main.configurations.containsKey(configurationName)) {
                    sender.sendMessage(GREEN + "[Motd+] " + AQUA + "All motds:");

                    // Numbering starts at 1 so the shown numbers are the ones del expects.
                    int i = 1;
                    for (Motd motd : main.configurations.get(configurationName)) {
                        sender.sendMessage(AQUA + "[" + i + "]" + WHITE + motd.motd);
                        if (motd.alert != null) sender.sendMessage(AQUA + "    ~" + WHITE + motd.alert);
                        i++;
                    }
                } else {
                    sender.sendMessage(GREEN + "[Motd+] " + RED + "Error- No such configuration!");
                }
                break;
            case "set":
            case "switch":
                if (args.length == 2) {
                    // Reuses the variable declared in the list case, since all case labels share
                    // one scope.
                    configurationName = args[1];
                    if (main.configurations.containsKey(configurationName)) {
                        // Only an existing configuration can become active; the name is kept both
                        // in memory and under active-configuration.
                        main.activeConfiguration = configurationName;
                        main.cfg.getConfig().set("active-configuration", configurationName);
                        main.cfg.saveConfig();
                        sender.sendMessage(GREEN + "[Motd+]" + AQUA + " Configuration switched!");
                    } else {
                        sender.sendMessage(GREEN + "[Motd+] " + RED + "Error- No such configuration!");
                    }
                } else {
                    sender.sendMessage(GREEN + "[Motd+] " + RED + "Error- Invalid usage!");
                }
                break;
            case "random":
            case "randomize":
                // Flips the random flag in memory and under options.random; no reply is sent and
                // extra arguments are ignored.
                if (main.options_random) {
                    main.options_random = false;
                    main.cfg.getConfig().set("options.random", false);
                    main.cfg.saveConfig();
                } else {
                    main.options_random = true;
                    main.cfg.getConfig().set("options.random", true);
                    main.cfg.saveConfig();
                }
            }
        }
        return true;
    }
}
