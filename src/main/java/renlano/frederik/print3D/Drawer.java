/*
 * Draws queued tasks a few voxels at a time from a repeating server tick task, so large models
 * don't stall one tick. Tasks run in queue order, and only the head task advances each run until
 * it reports finished and is removed. configReloaded reads the batch size and period from the
 * plugin config and (re)schedules this runnable.
 */
package renlano.frederik.print3D;

import java.util.LinkedList;

import org.bukkit.plugin.Plugin;

/**
 *  The drawer ensures all voxels of the queued DrawerTasks Get's Drawn in the correct Texture,
 *  a few blocks on every scheduled call.
 *
 */
public class Drawer implements Runnable{
	public LinkedList<DrawerTask> tasks = new LinkedList<DrawerTask>();
	public Drawer(Plugin plugin)
	{
		configReloaded(plugin);
	}
	@Override
	public void run() {
		// Only the first task is drawn on each run; later tasks wait until it finishes.
		if(tasks.size() > 0)
		{

			DrawerTask task = tasks.getFirst();
			if(task != null)
			{
				task.Draw(drawsEachCall);
				if(task.isFinished)
				{
					tasks.remove(task);
					System.out.println("Finished printing");
				}
			}
		}
		
	}
	public int drawsEachCall = 5;
	public int everyXTicks = 5;
	private int scheduleID = 0;
	/**
	 * Cancels the previous schedule before creating a new one, so a reload never leaves two
	 * repeating tasks drawing at once.
	 */
	public void configReloaded(Plugin plugin)
	{
		try{
			drawsEachCall		= plugin.getConfig().getInt("Drawer.DrawsEachCall", 5);
			everyXTicks			= plugin.getConfig().getInt("Drawer.EveryXTicks", 5);
		}
		catch (Exception e)
		{
			// If reading the config throws, drawing falls back to one voxel every tick.
			drawsEachCall		= 1;
			everyXTicks			= 1;
		}
		
		plugin.getServer().getScheduler().cancelTask(scheduleID);
		scheduleID = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin,this, 0L, everyXTicks);
	}
	public void addTask(DrawerTask task) {
		tasks.add(task);
	}

}
