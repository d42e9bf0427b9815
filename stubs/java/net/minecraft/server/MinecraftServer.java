// Stand-in for Minecraft's MinecraftServer: one overworld, players, tasks run on the tick, ops and level saving.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

import net.minecraft.commands.Commands;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public abstract class MinecraftServer implements Executor {
    private final Path worldDir;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);
    private final GameProfileCache profileCache = new GameProfileCache();
    private final RecipeManager recipeManager = new RecipeManager();
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    /** The thread that starts and ticks the server. */
    private final Thread serverThread = Thread.currentThread();
    private boolean runningTask;
    private final Map<UUID, Integer> ops = new ConcurrentHashMap<>();
    private BiConsumer<ServerPlayer, Component> chatListener = (player, message) -> { };
    private int tickCount;

    protected MinecraftServer(Path worldDir) {
        this.worldDir = worldDir.toAbsolutePath().normalize();
        this.overworld = new ServerLevel(this, Level.OVERWORLD);
    }

    public abstract boolean m_6982_();

    public ServerLevel m_129783_() {
        return overworld;
    }

    public Path m_129843_(LevelResource resource) {
        return worldDir.resolve(resource.id()).normalize();
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public GameProfileCache m_129927_() {
        return profileCache;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public Commands getCommands() {
        return commands;
    }

    /** Runs the task at once when the server thread asks outside a task, else queues it for the next tick. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread && !runningTask) task.run();
        else tasks.add(task);
    }

    public void runAllTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            runningTask = true;
            try {
                task.run();
            } finally {
                runningTask = false;
            }
        }
    }

    public void tick() {
        tickCount++;
        runAllTasks();
        overworld.tick();
        for (ServerPlayer player : playerList.m_11314_())
            if (player.f_36096_ != player.inventoryMenu && !player.f_36096_.m_6875_(player)) player.closeContainer();
        runAllTasks();
    }

    public void setOp(GameProfile profile, int level) {
        ops.put(profile.getId(), level);
    }

    public int getProfilePermissions(GameProfile profile) {
        return ops.getOrDefault(profile.getId(), 0);
    }

    public void setChatListener(BiConsumer<ServerPlayer, Component> listener) {
        this.chatListener = listener;
    }

    public void onChat(ServerPlayer player, Component message) {
        chatListener.accept(player, message);
    }

    private File levelFile() {
        return worldDir.resolve("level.dat").toFile();
    }

    public void loadLevel() {
        try {
            if (levelFile().exists()) overworld.load(NbtIo.readCompressed(levelFile()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveLevel() {
        try {
            worldDir.toFile().mkdirs();
            // Writes every block, entity and capability into one level.dat, where Minecraft keeps
            // chunks in region files.
            NbtIo.writeCompressed(overworld.save(), levelFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
