// Stand-in for Minecraft's client: the local player, its level view, the open screen and the client task queue.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;

public class Minecraft implements Executor {
    private static final Minecraft INSTANCE = new Minecraft();
    @Nullable
    public ClientLevel f_91073_;
    @Nullable
    public LocalPlayer f_91074_;
    @Nullable
    public Screen f_91080_;
    public final Font font = new Font();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final int screenWidth = 427, screenHeight = 240;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void setScreen(@Nullable Screen screen) {
        f_91080_ = screen;
        // Initialised at a fixed 427x240 here rather than the window's scaled size, and a null
        // screen stays null, whereas the game opens the title screen when no level is loaded.
        if (screen != null) screen.init(this, screenWidth, screenHeight);
    }

    /** The client's tick: queued tasks (packets, screen openings), then the open screen. */
    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        if (f_91080_ != null) f_91080_.tick();
    }
}
