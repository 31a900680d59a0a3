package org.bukkit.plugin;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in for the Bukkit API: what a plug-in offers to the code it hands itself to. */
public interface Plugin {
	FileConfiguration getConfig();

	Server getServer();
}
