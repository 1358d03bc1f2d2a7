package net.fensania.zazaaddon.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs tasks a number of ticks later, at the end of the tick: tasks added with addTask count client
 * ticks, those added with addServerTask server ticks. A task added with 40 runs on the 40th tick
 * after it was added; 0 or less runs at the end of the next tick.
 */
@Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DelayedTaskHandler {
    private static final List<Task> TASKS = new ArrayList<>();
    private static final List<Task> SERVER_TASKS = new ArrayList<>();

    private DelayedTaskHandler() {}

    public static synchronized void addTask(int ticks, Runnable task) {
        if (task == null) return;
        TASKS.add(new Task(Math.max(1, ticks), task));
    }

    public static synchronized void addServerTask(int ticks, Runnable task) {
        SERVER_TASKS.add(new Task(Math.max(1, ticks), task));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) runDue(TASKS);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) runDue(SERVER_TASKS);
    }

    private static void runDue(List<Task> tasks) {
        List<Runnable> due = new ArrayList<>();
        synchronized (DelayedTaskHandler.class) {
            Iterator<Task> it = tasks.iterator();
            while (it.hasNext()) {
                Task t = it.next();
                if (--t.ticksLeft <= 0) {
                    due.add(t.task);
                    it.remove();
                }
            }
        }
        // Run outside the lock, so a task may add further tasks.
        for (Runnable r : due) r.run();
    }

    private static final class Task {
        int ticksLeft;
        final Runnable task;

        Task(int ticks, Runnable task) {
            this.ticksLeft = ticks;
            this.task = task;
        }
    }
}
