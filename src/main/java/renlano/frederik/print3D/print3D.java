/*
 * Bukkit plugin entry that loads settings on enable, writes them back on disable and serves three
 * commands. print3D reads a 3ds model from the plugin folder, turns its triangles into voxels and
 * queues them on the shared Drawer at the player's block position. print3Dconfig reads or changes
 * the drawer and language settings, and print3Dstatus sums the blocks left across queued tasks.
 * Replies come from loc in the active language. onEnable must run before any command, because it
 * creates the drawer that they all use.
 */
package renlano.frederik.print3D;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedList;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class print3D extends JavaPlugin {

	Logger log = null;
	Drawer drawer = null;

	@Override
	public void onEnable() {
		saveDefaultConfig();

		if(this.log == null) {
			this.log = this.getLogger();
		}
		// Created only once, so a repeated enable keeps the existing drawer and its queued tasks.
		if(this.drawer == null) {
			this.drawer = new Drawer(this);
		}

		try {
			// The stored value must match a constant name exactly, with no upper-casing here; a
			// missing key makes valueOf(null) throw, and it falls back to EN like an unknown name.
			loc.lang = loc.Lang.valueOf(this.getConfig().getString("Plugin.Language"));
		}catch (Exception e){
			loc.lang = loc.Lang.EN;
		}
	}

	@Override
	public void onDisable() {
		//save config
		this.getConfig().set("Drawer.DrawsEachCall", drawer.drawsEachCall);
		this.getConfig().set("Drawer.EveryXTicks", drawer.everyXTicks);
		this.getConfig().set("Plugin.Language", loc.lang.toString());
		this.saveConfig();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("print3D")) {
			if(!(sender instanceof Player)) {
				sender.sendMessage(loc.get(loc.onlyPlayerUsable));
				return true;
			}

			return runPrint3D((Player) sender, args);
		}else if(cmd.getName().equalsIgnoreCase("print3Dconfig")){
			// Two arguments set a value. parseInt runs before set, so a bad integer leaves the
			// config unchanged and only NotAnInteger is sent.
			if(args.length == 2){
				try{
					if(args[0].equalsIgnoreCase("drawsEachCall") || args[0].equalsIgnoreCase("1")){
						this.getConfig().set("Drawer.DrawsEachCall", Integer.parseInt(args[1]));
						// Reads the value back from the config for the reply, e.g. "print3Dconfig
						// 1 50" gives "Will draw 50 blocks each call now".
						sender.sendMessage(String.format(loc.get(loc.setDrawsEachCall), this.getConfig().getInt("Drawer.DrawsEachCall")));
					}else if(args[0].equalsIgnoreCase("everyXTicks") || args[0].equalsIgnoreCase("2")){
						this.getConfig().set("Drawer.EveryXTicks", Integer.parseInt(args[1]));
						sender.sendMessage(String.format(loc.get(loc.setEveryXTicks), this.getConfig().getInt("Drawer.EveryXTicks")));
					}else if(args[0].equalsIgnoreCase("language") || args[0].equalsIgnoreCase("3")){
						try {
							// Upper-cased first, so "de" and "De" both select DE.
							loc.Lang l = loc.Lang.valueOf(args[1].toUpperCase());
							this.getConfig().set("Plugin.Language", l.toString());
							loc.lang = l;

							sender.sendMessage(loc.get(loc.LanguageChanged));
						}catch(Exception e){
							sender.sendMessage(loc.get(loc.NotALanguage));
						}
					}else{
						// Returning false lets Bukkit show the command's usage text.
						return false;
					}

					// Reached for every recognised identifier, even when the language was
					// rejected; a NumberFormatException jumps past it.
					drawer.configReloaded(this);
				}catch(NumberFormatException e){
					sender.sendMessage(loc.get(loc.NotAnInteger));
				}
			}else if(args.length == 1){
				if(args[0].equalsIgnoreCase("drawsEachCall") || args[0].equalsIgnoreCase("1")){
					sender.sendMessage(String.valueOf(drawer.drawsEachCall));
				}else if(args[0].equalsIgnoreCase("everyXTicks") || args[0].equalsIgnoreCase("2")){
					sender.sendMessage(String.valueOf(drawer.everyXTicks));
				}else if(args[0].equalsIgnoreCase("language") || args[0].equalsIgnoreCase("3")){
					sender.sendMessage(loc.lang.toString());
				}else{
					return false;
				}
			}else if(args.length == 0){
				sender.sendMessage(loc.get(loc.configMessage));
			}

			return true;
		}else if(cmd.getName().equalsIgnoreCase("print3Dstatus")){
			int blocks = 0;
			// E.g. two tasks with 120 and 30 blocks left report 2 models and 150 blocks.
			for(DrawerTask dt : this.drawer.tasks){
				blocks += dt.blocksToGo;
			}
			sender.sendMessage(String.format(loc.get(loc.statusMessage), this.drawer.tasks.size(), blocks));
			return true;
		}

		return false;
	}

	/**
	 * Rejects a name that leaves plugins/print3D after normalising, such as "../x.3ds", or that is
	 * not a valid path, by throwing FileNotFoundException. The returned path is the plain relative
	 * concatenation, resolved against the working directory.
	 */
	private static String resolveInPluginFolder(String name) throws FileNotFoundException {
		try {
			Path base = Paths.get("plugins/print3D").toAbsolutePath().normalize();
			Path target = base.resolve(name).normalize();
			if(!target.startsWith(base)) {
				throw new FileNotFoundException(name);
			}
		} catch (InvalidPathException e) {
			throw new FileNotFoundException(name);
		}
		return "plugins/print3D/" + name;
	}

	boolean runPrint3D(Player player, String[] args) {

		// try to get texture
		Texture texture = null;
		// One argument takes the texture from the held item; two read it from a texture file named
		// by the second.
		if(args.length == 1) {
			ItemStack stack = player.getItemInHand();
			texture = new StaticTexture(stack.getType(), stack.getData().getData());
		} else if(args.length == 2) {
			try {
				// The IOException catch also covers the FileNotFoundException from
				// resolveInPluginFolder.
				texture = new NormalTexture(resolveInPluginFolder(args[1]));
			} catch (IOException e) {
				player.sendMessage(loc.get(loc.TexFileNotFound));
				return true;
			}
		} else {
			return false;
		}

		// try to read 3ds
		_3dsFile file;
		try {
			file = new _3dsFile(resolveInPluginFolder(args[0]));
		} catch (FileNotFoundException e) {
			player.sendMessage(loc.get(loc._3dsFileNotFound));
			return true;
		}
		player.sendMessage("Begin reading file");
		// Read errors and bad file contents get separate messages; each ends the command without
		// queuing anything.
		try {
			file.readAllTriangles();
		} catch (IOException e) {
			player.sendMessage(loc.get(loc.IOExceptionOcc));
			return true;
		} catch (_3dsFileFormatException e) {
			player.sendMessage(loc.get(loc.notA3dsFile));
			return true;
		}

		player.sendMessage("Read " + file.ta.length + " Triangles");

		LinkedList<Voxel> allVoxels = new LinkedList<>();

		// All triangles' voxels are merged into one list, so the model becomes a single drawer
		// task.
		for(int i=0; i<file.ta.length; i++) {
			allVoxels.addAll(file.ta[i].getVoxels());
		}

		Location ploc = player.getLocation();
		// The origin is the player's block coordinates when the command runs.
		this.drawer.addTask(
				new DrawerTask(player.getWorld(), ploc.getBlockX(), ploc.getBlockY(), ploc.getBlockZ(), texture, allVoxels)
		);

		return true;
	}
}
