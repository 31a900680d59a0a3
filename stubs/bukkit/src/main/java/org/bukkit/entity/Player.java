package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the Bukkit API: the one player, whose messages are printed on standard output. */
public class Player implements CommandSender {
	private final World world;
	public Location location = new Location(0, 64, 0);
	public ItemStack hand = new ItemStack(Material.AIR, (byte) 0);

	public Player(World world) {
		this.world = world;
	}

	@Override
	public void sendMessage(String message) {
		// Printed to standard output here, where Bukkit sends it to the player's client.
		System.out.println(message);
	}

	public ItemStack getItemInHand() {
		return hand;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return world;
	}
}
