package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API: a YAML file's values, reached by dotted paths over nested sections
 * ("Drawer.DrawsEachCall"). Reading and writing the YAML is snakeyaml's.
 */
public class FileConfiguration {
	private final Map<String, Object> root;

	private FileConfiguration(Map<String, Object> root) {
		this.root = root;
	}

	/** The file's values, or none where there is no file. */
	public static FileConfiguration load(File file) {
		Map<String, Object> root = null;
		if(file.exists()) {
			try(Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
				// An unreadable file throws here, whereas Bukkit's
				// YamlConfiguration.loadConfiguration logs the error and returns an empty
				// configuration.
				root = new Yaml().load(in);
			} catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return new FileConfiguration(root == null ? new LinkedHashMap<>() : root);
	}

	public void save(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, out);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The value at the path, or null. */
	public Object get(String path) {
		Object node = root;
		for(String key : path.split("\\.")) {
			if(!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	/** Sets the value at the path, making the sections it passes through. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for(int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
		}
		// A null value is stored under the key here, whereas Bukkit's set removes the key.
		section.put(keys[keys.length - 1], value);
	}

	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
}
