// Stand-in host: loads the mods on the class path once per JVM (physical client), starts and stops the integrated
// server, joins players and runs their chat, ticks server and client, and runs data generation.
package standin;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.data.DataGenerator;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.minecraftforge.server.permission.PermissionAPI;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class Host {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final String MOD = Type.getDescriptor(net.minecraftforge.fml.common.Mod.class);
    private static final String SUBSCRIBER = Type.getDescriptor(net.minecraftforge.fml.common.Mod.EventBusSubscriber.class);
    private static Host instance;
    private final IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
    private final DataPacks dataPacks = new DataPacks();
    private final List<String> modIds = new ArrayList<>();
    private final EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
    private IntegratedServer server;

    public static synchronized Host get() {
        if (instance == null) instance = new Host();
        return instance;
    }

    private Host() {
        FMLEnvironment.dist = Dist.CLIENT;
        try {
            Class.forName("net.minecraft.world.item.Items");
            Class.forName("net.minecraft.world.entity.item.ItemEntity");
            for (URL url : Collections.list(Host.class.getClassLoader().getResources("META-INF/mods.toml"))) loadModFile(url);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        ForgeRegistries.ALL.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(attributes);
        ModLoadingContext.get().getConfigs().stream().filter(c -> c.type() != ModConfig.Type.SERVER)
                .forEach(c -> c.spec().load(FMLPaths.CONFIGDIR.get().resolve(c.getFileName())));
        postParallel(new FMLCommonSetupEvent());
        // No InterModComms enqueue or process events and no load-complete event follow, unlike
        // FML's loading sequence.
        postParallel(new FMLClientSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        LOGGER.info("Loaded mods {}", modIds);
    }

    /**
     * Posts on the calling thread and then runs the enqueued work; FML dispatches these events to
     * mods in parallel and runs enqueueWork tasks on the main thread afterwards.
     */
    private void postParallel(ParallelDispatchEvent event) {
        modBus.post(event);
        event.runEnqueuedWork();
    }

    /** Reads mods.toml, scans the classes beside it (without loading them) for @Mod and @Mod.EventBusSubscriber. */
    private void loadModFile(URL modsToml) throws IOException, ReflectiveOperationException, URISyntaxException {
        CommentedConfig toml;
        try (InputStream in = modsToml.openStream()) {
            toml = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        List<CommentedConfig> mods = toml.get("mods");
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        List<ClassNode> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                if (node.visibleAnnotations != null) classes.add(node);
            }
        }
        for (CommentedConfig mod : mods) {
            String modId = mod.get("modId");
            ModLoadingContext.get().setActiveModId(modId);
            for (ClassNode node : classes)
                if (value(annotation(node, MOD), "value", "").equals(modId)) Class.forName(node.name.replace('/', '.')).getConstructor().newInstance();
            for (ClassNode node : classes) {
                AnnotationNode subscriber = annotation(node, SUBSCRIBER);
                if (subscriber == null || !value(subscriber, "modid", modId).equals(modId)) continue;
                List<?> dists = value(subscriber, "value", null);
                if (dists != null && dists.stream().noneMatch(d -> ((String[]) d)[1].equals(FMLEnvironment.dist.name()))) continue;
                String[] bus = value(subscriber, "bus", new String[]{"", "FORGE"});
                (bus[1].equals("MOD") ? modBus : MinecraftForge.EVENT_BUS).register(Class.forName(node.name.replace('/', '.')));
            }
            modIds.add(modId);
        }
    }

    private static AnnotationNode annotation(ClassNode node, String descriptor) {
        return node.visibleAnnotations.stream().filter(a -> a.desc.equals(descriptor)).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T value(AnnotationNode annotation, String key, T fallback) {
        if (annotation == null || annotation.values == null) return fallback;
        for (int i = 0; i < annotation.values.size(); i += 2) if (annotation.values.get(i).equals(key)) return (T) annotation.values.get(i + 1);
        return fallback;
    }

    public EntityAttributeCreationEvent getAttributes() {
        return attributes;
    }

    /** Runs data generation (GatherDataEvent on the mod bus) into the folder. */
    public void runData(Path output) throws IOException {
        DataGenerator generator = new DataGenerator(output);
        modBus.post(new GatherDataEvent(generator, new ExistingFileHelper(), true, true));
        generator.run();
    }

    /** Starts an integrated server on the world folder (made if missing): configs, data, commands, level, then the start events. */
    public IntegratedServer startServer(Path worldDir) {
        if (server != null) throw new IllegalStateException("A server is already running");
        server = new IntegratedServer(worldDir);
        ServerLifecycleHooks.setCurrentServer(server);
        ModLoadingContext.get().getConfigs().stream().filter(c -> c.type() == ModConfig.Type.SERVER)
                .forEach(c -> c.spec().load(server.m_129843_(new LevelResource("serverconfig")).resolve(c.getFileName())));
        dataPacks.reload(server);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher(), new CommandBuildContext()));
        PermissionAPI.initializePermissionAPI();
        server.loadLevel();
        // Only ServerStartingEvent is posted; Forge also posts ServerAboutToStartEvent before it
        // and ServerStartedEvent after it.
        post(new ServerStartingEvent(server));
        return server;
    }

    public IntegratedServer getServer() {
        return server;
    }

    /** Stops the server: stopping event, every player leaves (saved), the level is saved and unloaded. */
    public void stopServer() {
        post(new ServerStoppingEvent(server));
        server.m_6846_().m_11314_().forEach(this::leave);
        server.saveLevel();
        server.m_129783_().unloadAll();
        post(new ServerStoppedEvent(server));
        ServerLifecycleHooks.setCurrentServer(null);
        server = null;
    }

    private static void post(Event event) {
        MinecraftForge.EVENT_BUS.post(event);
    }

    /** Joins a player by name (offline uuid). The first player without a client becomes the local client's player, op 4 as the singleplayer owner. */
    public ServerPlayer join(String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), profile);
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ == null) {
            server.setOp(profile, 4);
            client.f_91073_ = new ClientLevel();
            client.f_91074_ = new LocalPlayer(client.f_91073_, player);
        }
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    public void leave(ServerPlayer player) {
        server.m_6846_().remove(player);
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ != null && client.f_91074_.m_20148_().equals(player.m_20148_())) {
            client.f_91074_ = null;
            client.f_91073_ = null;
            client.setScreen(null);
        }
    }

    public void op(ServerPlayer player, int level) {
        server.setOp(player.getGameProfile(), level);
    }

    /** A chat line typed by the player: a command (its result, 0 when refused) when it starts with '/', else said to everyone. */
    public int chat(ServerPlayer player, String line) {
        if (line.startsWith("/")) return server.getCommands().performCommand(new CommandSourceStack(server, player), line);
        // No ServerChatEvent is posted, so mods can neither change nor cancel the line as they can
        // in Forge; every listed player, the sender included, gets the line as typed.
        server.m_6846_().m_11314_().forEach(p -> p.m_213846_(Component.m_237113_("<" + player.getGameProfile().getName() + "> " + line)));
        return 0;
    }

    /** A command run from the server console. */
    public int console(String command) {
        return server.getCommands().performCommand(new CommandSourceStack(server, null), command);
    }

    /** The player uses the item in the hand on a block face (Forge's onItemUseFirst). */
    public InteractionResult useItemOn(ServerPlayer player, InteractionHand hand, BlockPos pos, Direction face) {
        ItemStack stack = player.m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
        // Only onItemUseFirst runs: no RightClickBlock event, no block use and no fallback to the
        // item's useOn when it passes, as the game's block-use path would do.
        return stack.m_41720_().onItemUseFirst(stack, new UseOnContext(player.m_9236_(), player, hand, pos, face));
    }

    /** The player right-clicks the entity. */
    public InteractionResult interact(ServerPlayer player, Entity entity) {
        // Only the entity's own interact runs; the game's player interaction also fires the
        // EntityInteract event and falls back to the held item's interaction with living entities.
        return entity.interact(player, InteractionHand.MAIN_HAND);
    }

    /** The player hits the entity; false when the entity ignored the hit. */
    public boolean attack(ServerPlayer player, Entity entity) {
        // Deals a fixed 1 damage through hurt; the game's player attack fires AttackEntityEvent
        // and works out damage from attributes, enchantments, criticals and knockback.
        return entity.hurt(DamageSource.playerAttack(player), 1.0F);
    }

    /** The result a crafting table shows for the grid: the first matching crafting recipe's assembly. */
    public ItemStack craftingResult(CraftingContainer grid) {
        return server.getRecipeManager().m_44015_(RecipeType.f_44107_, grid, server.m_129783_()).map(r -> r.m_5874_(grid)).orElse(ItemStack.f_41583_);
    }

    /** The player takes the crafting result (through ResultSlot) into the inventory; empty when nothing matches. */
    public ItemStack takeCraftingResult(ServerPlayer player, CraftingContainer grid) {
        ItemStack result = craftingResult(grid);
        if (result.m_41619_()) return result;
        SimpleContainer resultContainer = new SimpleContainer(1);
        resultContainer.setItem(0, result);
        new ResultSlot(player, grid, resultContainer, 0, 124, 35).m_142406_(player, result);
        player.m_150109_().m_36054_(result.m_41777_());
        return result;
    }

    /** Renders the entity with its registered renderer, which records what it would draw. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T> render(T entity) {
        // A new renderer is built on every call, so recorded state never carries over; the game
        // builds renderers once per resource reload and reuses them.
        EntityRenderer<T> renderer = ((EntityRendererProvider<T>) EntityRenderersEvent.PROVIDERS.get(entity.m_6095_())).create(new EntityRendererProvider.Context());
        renderer.render(entity, 0.0F, 0.0F, new PoseStack(), null, 0);
        return renderer;
    }

    /** Renders the stack with its item's custom renderer (null when it has none). */
    public BlockEntityWithoutLevelRenderer render(ItemStack stack) {
        BlockEntityWithoutLevelRenderer renderer = IClientItemExtensions.of(stack).getCustomRenderer();
        if (renderer != null) renderer.renderByItem(stack, ItemTransforms.TransformType.GUI, new PoseStack(), null, 0, 0);
        return renderer;
    }

    /** One game tick: the server's, then the client's. */
    public void tick() {
        // Server and client tick in lockstep on the calling thread; in the game the integrated
        // server runs on its own thread, ticking independently of the client.
        server.tick();
        Minecraft.m_91087_().tick();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }
}
