/*
 * Drives the print3D plug-in end to end through the Server class. Each test clears the plugins
 * folder and world.txt, writes a shared triangle model and sends standard output into a buffer,
 * since both the player and the console print their messages there. start loads the plug-in; type
 * then dispatches lines and ticks runs scheduler ticks, each returning what was printed since the
 * last read. The order matters: files the plug-in reads at enable must exist before start, and
 * world can only be read after a typed "stop", which writes world.txt.
 */
package renlano.frederik.print3D;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of print3D, typed into the stand-in server, which loads print3D by its plugin.yml from
 * the compiled classes. The working folder is the server's (Surefire's workingDirectory).
 */
class JobsTest {
	static final Path folder = Paths.get("plugins/print3D");
	static final Path config = folder.resolve("config.yml");
	/**
	 * Holds everything printed since the last said call; said empties it.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Kept so that restoreOut can put the real stream back after each test.
	 */
	final PrintStream stdout = System.out;
	Server server;

	@BeforeEach
	void newFolder() throws IOException {
		// Deletes what an earlier test left, including config.yml, so that enable writes fresh
		// defaults. The reverse order visits children before their folder, so each folder is empty
		// when it is deleted.
		if(Files.exists(Paths.get("plugins"))) {
			try(Stream<Path> files = Files.walk(Paths.get("plugins"))) {
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		// Without this, world could read blocks from an earlier test's stop.
		Files.deleteIfExists(Paths.get("world.txt"));
		Files.createDirectories(folder);
		Files.write(folder.resolve("model.3ds"), TestFiles.triangle(true));
		// Autoflush and UTF-8 make each message land at once and let German umlauts survive said's
		// decoding.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		// loc.lang is static: each test starts in English, as a new server does.
		loc.lang = loc.Lang.EN;
	}

	@AfterEach
	void restoreOut() {
		System.setOut(stdout);
	}

	/**
	 * The code source of the print3D class is the folder of compiled classes, where Server.load
	 * finds plugin.yml.
	 */
	void start() throws Exception {
		server = new Server();
		server.load(new File(print3D.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
	}

	/** The messages printed since the last call. */
	List<String> said() {
		// An empty buffer gives an empty list; reset makes the next call see only new lines.
		List<String> lines = out.toString(StandardCharsets.UTF_8).lines().toList();
		out.reset();
		return lines;
	}

	/**
	 * A typed "stop" can throw IOException while world.txt is written.
	 */
	List<String> type(String... lines) throws IOException {
		for(String line : lines) {
			server.dispatch(line);
		}
		return said();
	}

	/**
	 * Each tick runs the tasks due at the current count and then advances it, so ticks(6) covers
	 * ticks 0 to 5.
	 */
	List<String> ticks(int n) {
		for(int i = 0; i < n; i++) {
			server.tick();
		}
		return said();
	}

	/**
	 * A set, because blocks are written in the order they were first asked for;
	 * NoSuchFileException if no "stop" was typed since newFolder.
	 */
	Set<String> world() throws IOException {
		return Set.copyOf(Files.readAllLines(Paths.get("world.txt")));
	}

	String status(int models, int blocks) {
		return "There are still " + models + " models to draw, with a total of " + blocks + " blocks remaining";
	}

	@Test
	void enableWritesDefaultsAndDisableWritesValuesBack() throws Exception {
		start();
		// Enable writes the defaults before any command; the typed stop then runs onDisable, which
		// must write the new values back.
		assertEquals(List.of("Drawer:", "  DrawsEachCall: 5", "  EveryXTicks: 5", "Plugin:", "  Language: EN"), Files.readAllLines(config));
		type("print3Dconfig drawsEachCall 1000", "print3Dconfig everyXTicks 2", "print3Dconfig language DE", "stop");
		assertEquals(List.of("Drawer:", "  DrawsEachCall: 1000", "  EveryXTicks: 2", "Plugin:", "  Language: DE"), Files.readAllLines(config));
	}

	@Test
	void languageOfConfigIsTakenAtEnable() throws Exception {
		// Only the language is given. The German reply to a console command, which the plug-in
		// refuses, shows it was read at enable.
		Files.writeString(config, "Plugin:\n  Language: DE\n");
		start();
		assertEquals(List.of("Nur von Spielern benutzbar!"), type("print3D model.3ds"));
	}

	@Test
	void printsModelInHeldBlockAtPlayersBlock() throws Exception {
		// A model without a UV list, as an untextured one is, keeps the held block's data (colour).
		Files.write(folder.resolve("plain.3ds"), TestFiles.triangle(false));
		start();
		// The model's (0,0,0) corner lands on the player's block, so (2,0,0) is 12 64 -5 and
		// (0,2,0) is 10 66 -5.
		assertEquals(List.of("Begin reading file", "Read 1 Triangles"), type("tp 10 64 -5", "hold WOOL 14", "/print3D plain.3ds"));
		// Nine voxels at five per run need the runs at ticks 0 and 5.
		assertEquals(List.of("Finished printing"), ticks(6));
		type("stop");
		assertEquals(Set.of("10 64 -5 WOOL 14", "11 64 -5 WOOL 14", "12 64 -5 WOOL 14",
				"10 65 -5 WOOL 14", "11 65 -5 WOOL 14", "10 66 -5 WOOL 14"), world());
	}

	@Test
	void printsModelInPaletteBlockNearestTextureAtUV() throws Exception {
		// Top row red wool's colour, bottom row blue wool's: V 0 is the bottom row.
		TestFiles.png(folder.resolve("tex.png"), 1, 0x963232, 0x2D378C);
		start();
		// There is no tp, so the model starts at the player's default block 0 64 0.
		type("/print3D model.3ds tex.png");
		ticks(6);
		type("stop");
		// Data 11 is BLUE and 14 is RED in DyeColor's order: the V 0 row is blue, and the rows
		// toward V 0.5 are red.
		assertEquals(Set.of("0 64 0 WOOL 11", "1 64 0 WOOL 11", "2 64 0 WOOL 11",
				"0 65 0 WOOL 14", "1 65 0 WOOL 14", "0 66 0 WOOL 14"), world());
	}

	@Test
	void configPrintsHelpReadsAndSetsPaceAndLanguage() throws Exception {
		start();
		assertEquals("There are 3 options", type("print3Dconfig").get(1));
		// Options are read by name or by number: 2 is everyXTicks and 3 is the language, all still
		// at their defaults.
		assertEquals(List.of("5", "5", "EN"), type("print3Dconfig drawsEachCall", "/print3Dconfig 2", "print3Dconfig 3"));
		assertEquals(List.of("Will draw 2 blocks each call now", "Will draw every 3 ticks now"),
				type("print3Dconfig 1 2", "print3Dconfig everyXTicks 3"));
		type("/print3D model.3ds");
		// Drawn at ticks 0 and 3, two blocks each.
		ticks(4);
		// Nine voxels less the four drawn leaves 5.
		assertEquals(List.of(status(1, 5)), type("print3Dstatus"));
		// Lower-case "de" is accepted, and status answers in German at once.
		assertEquals(List.of("Sprache gewechselt", "Es müssen noch 1 Models gezeichnet werden, mit einer Summe von 5 verbleibenden Blöcken"),
				type("print3Dconfig language de", "print3Dstatus"));
	}

	@Test
	void statusCountsQueuedModelsDrawnOneAfterAnother() throws Exception {
		start();
		assertEquals(List.of(status(0, 0)), type("/print3Dstatus"));
		type("/print3D model.3ds", "/print3D model.3ds");
		// Two models of nine voxels each.
		assertEquals(List.of(status(2, 18)), type("/print3Dstatus"));
		// Five blocks at tick 0 and the first model's last four at tick 5; the second waits.
		assertEquals(List.of("Finished printing"), ticks(6));
		// The second model is still untouched: one model and its nine voxels.
		assertEquals(List.of(status(1, 9)), type("/print3Dstatus"));
	}

	@Test
	void print3DErrorPaths() throws Exception {
		// This file exists one folder up, so the refusal of "../outside.3ds" comes from the path
		// rule, not from a missing file.
		Files.write(Paths.get("plugins/outside.3ds"), TestFiles.triangle(true));
		Files.write(folder.resolve("not.3ds"), TestFiles.chunk(0x3D3D));
		Files.writeString(folder.resolve("notes.txt"), "not an image");
		// The main chunk holds a sub-chunk header whose length runs past the file.
		Files.write(folder.resolve("bad.3ds"), TestFiles.chunk(0x4D4D, new byte[] {0x3D, 0x3D, (byte) 0xE8, 3, 0, 0}));
		start();
		// Typed without a slash, so the console sends it.
		assertEquals(List.of("Only usable by players!"), type("print3D model.3ds"));
		assertEquals(List.of("/print3D <model.3ds> [texture]"), type("/print3D"));
		assertEquals(List.of("Can't find the specified 3ds file.", "Can't find the specified 3ds file."),
				type("/print3D missing.3ds", "/print3D ../outside.3ds"));
		// Both print "Begin reading file" before failing. A wrong outer chunk id gives the first
		// message, and the bad length gives the IOException one.
		assertEquals(List.of("Begin reading file", "Given file is not a valid 3ds file", "Begin reading file", "An IOException occured."),
				type("/print3D not.3ds", "/print3D bad.3ds"));
		// A file that is no image is refused like a missing one, and nothing is queued.
		assertEquals(List.of("Can't find the specified texture file.", "Can't find the specified texture file."),
				type("/print3D model.3ds missing.png", "/print3D model.3ds notes.txt"));
		// None of the failing calls queued a model.
		assertEquals(List.of(status(0, 0)), type("/print3Dstatus"));
	}

	@Test
	void configErrorPaths() throws Exception {
		start();
		// An unknown identifier gives the usage whether or not a value follows.
		assertEquals(List.of("This is not a valid integer", "This language is not supported",
				"/print3Dconfig [identifier] [value]", "/print3Dconfig [identifier] [value]"),
				type("print3Dconfig 1 abc", "print3Dconfig language FR", "print3Dconfig size 3", "print3Dconfig size"));
		// The failed sets changed nothing.
		assertEquals(List.of("5", "EN"), type("print3Dconfig 1", "print3Dconfig 3"));
	}
}
