package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server, run in its folder: loads each plugins/*.jar by its plugin.yml,
 * runs 20 ticks a second on one main thread and reads typed lines from standard input. A line
 * starting with / is typed by the one player, any other by the console. Console commands of its
 * own: tp X Y Z, hold MATERIAL [data], stop (also at the end of input), which disables the
 * plug-ins and writes every block that is not AIR to world.txt as "x y z MATERIAL data".
 */
public class Server {
	private final World world = new World();
	private final Player player = new Player(world);
	private final CommandSender console = message -> System.out.println(message);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private boolean stopped = false;

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** Loads and enables the plug-in in a jar, or in a folder of compiled classes. */
	@SuppressWarnings("unchecked")
	public void load(File source) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { source.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try(InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File("plugins", (String) description.get("name")));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		// Only names are registered, so aliases and permissions in plugin.yml are ignored here,
		// whereas Bukkit also registers aliases and checks the permission before onCommand.
		for(Map.Entry<String, Map<String, Object>> c : declared.entrySet()) {
			commands.put(c.getKey().toLowerCase(), new Command(c.getKey(), (String) c.getValue().get("usage"), plugin));
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	/** Runs one typed line: the first word picks the command, ignoring case; the rest are its arguments. */
	public void dispatch(String line) throws IOException {
		// A leading slash marks the player here; Bukkit's dispatchCommand takes the sender and the
		// line separately.
		boolean byPlayer = line.startsWith("/");
		String[] words = (byPlayer ? line.substring(1) : line).trim().split("\\s+");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		CommandSender sender = byPlayer ? player : console;
		Command command = commands.get(words[0].toLowerCase());
		if(command != null) {
			if(!command.plugin.onCommand(sender, command, words[0], args)) {
				sender.sendMessage(command.usage.replace("<command>", words[0]));
			}
		} else if(!byPlayer && words[0].equals("tp")) {
			player.location = new Location(Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]));
		} else if(!byPlayer && words[0].equals("hold")) {
			player.hand = new ItemStack(Material.valueOf(args[0].toUpperCase()), args.length > 1 ? Byte.parseByte(args[1]) : 0);
		} else if(!byPlayer && words[0].equals("stop")) {
			stop();
		} else {
			sender.sendMessage("Unknown command: " + words[0]);
		}
	}

	/**
	 * Ticks happen only through this call, from main every 50 ms or from a test, whereas a Bukkit
	 * server ticks on its own.
	 */
	public void tick() {
		scheduler.tick();
	}

	public void stop() throws IOException {
		for(JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
		try(PrintWriter out = new PrintWriter("world.txt")) {
			world.blocks.forEach((at, block) -> {
				if(block.type != Material.AIR) {
					out.println(at.get(0) + " " + at.get(1) + " " + at.get(2) + " " + block.type + " " + block.data);
				}
			});
		}
		stopped = true;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try(BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for(String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch(IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while(!server.stopped) {
			long nextTick = System.currentTimeMillis() + 50;
			for(String line; !server.stopped && (line = lines.poll()) != null;) {
				try {
					if(!line.isBlank()) {
						server.dispatch(line);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			if(!server.stopped) {
				server.tick();
			}
			Thread.sleep(Math.max(0, nextTick - System.currentTimeMillis()));
		}
	}
}
