package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API: repeating tasks run on the server's main thread, counted in ticks. */
public class BukkitScheduler {
	private static class Repeating {
		final Runnable task;
		final long period;
		long next;

		Repeating(Runnable task, long next, long period) {
			this.task = task;
			this.next = next;
			this.period = period;
		}
	}

	private final Map<Integer, Repeating> tasks = new LinkedHashMap<>();
	private int lastId = 0;
	private long now = 0;

	/** Runs the task first after delay ticks, then every period ticks (a period under 1: every tick). */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// A negative period repeats every tick here, whereas Bukkit runs such a task only once.
		tasks.put(++lastId, new Repeating(task, now + delay, Math.max(1, period)));
		return lastId;
	}

	/** Stops that task; an unknown id does nothing. */
	public void cancelTask(int id) {
		tasks.remove(id);
	}

	/** One tick: runs each task that is due. A task's exception is printed and the tick goes on. */
	public void tick() {
		for(Repeating r : new ArrayList<>(tasks.values())) {
			if(r.next <= now) {
				r.next += r.period;
				try {
					r.task.run();
				} catch(RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
		now++;
	}
}
