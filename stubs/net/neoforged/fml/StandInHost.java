// Stand-in for NeoForge's mod loading and the game's calls into mods: finds the mod through its
// META-INF/neoforge.mods.toml, constructs its @Mod class with a real mod bus and a ModContainer,
// and posts events as NeoForge would. Mixins are applied by HostClassLoader, which must be the
// system class loader (-Djava.system.class.loader=net.neoforged.fml.loading.HostClassLoader).
package net.neoforged.fml;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.HostClassLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

public final class StandInHost {
    private static IEventBus modBus;
    private static ModContainer container;
    private static Path modRoot;

    private StandInHost() {
    }

    /**
     * Loads the mod, once per JVM, with the other mods named (glow_up, supplementaries) present;
     * the classes of the other stand-in mods can't be loaded unless they are named here.
     */
    public static synchronized IEventBus load(String... otherMods) throws Exception {
        if (modBus != null) {
            return modBus;
        }
        modRoot = Path.of(StandInHost.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(modRoot.resolve("META-INF/neoforge.mods.toml")));
        modId.find();
        Set<String> mods = new HashSet<>(List.of(otherMods));
        mods.add(modId.group(1));
        HostClassLoader.setPresentMods(mods);
        new ModList(mods, modRoot);
        modBus = BusBuilder.builder().build();
        container = new ModContainer(modId.group(1));
        for (Class<?> modClass : annotatedClasses("Lnet/neoforged/fml/common/Mod;")) {
            if (modClass.getAnnotation(Mod.class).value().equals(modId.group(1))) {
                modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
        }
        return modBus;
    }

    /** Re-reads the mod's config files, as NeoForge does when one changes on disk. */
    public static void reloadConfigs() {
        container.reloadConfigs();
    }

    private static List<Class<?>> annotatedClasses(String annotation) throws IOException, ClassNotFoundException {
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(modRoot)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(a -> a.desc.equals(annotation))) {
                    found.add(Class.forName(node.name.replace('/', '.')));
                }
            }
        }
        return found;
    }

    /** Uses the item in the player's hand on a block, posting the BLOCK phase; null when no listener took it. */
    public static ItemInteractionResult useItemOn(Player player, InteractionHand hand, BlockPos pos, Direction face, Vec3 hit) {
        UseItemOnBlockEvent event = new UseItemOnBlockEvent(new UseOnContext(player, hand, pos, face, hit), UseItemOnBlockEvent.UsePhase.BLOCK);
        return NeoForge.EVENT_BUS.post(event).getCancellationResult();
    }

    public static List<ItemStack> buildCreativeTab(List<ItemStack> entries) {
        return modBus.post(new BuildCreativeModeTabContentsEvent(entries)).getEntries();
    }

    /** The packs that mods add for one pack type. */
    public static List<Pack> findPacks(PackType type) {
        List<RepositorySource> sources = new ArrayList<>();
        modBus.post(new AddPackFindersEvent(type, sources::add));
        List<Pack> packs = new ArrayList<>();
        sources.forEach(source -> source.loadPacks(packs::add));
        return packs;
    }

    /** A data reload: reads the recipes of a data pack folder and hands them to the recipe manager. */
    public static RecipeManager reloadData(Path dataPack) {
        ResourceManager resources = new ResourceManager(dataPack);
        RecipeManager recipeManager = new RecipeManager();
        recipeManager.apply(resources.listJson("recipe"), resources, ProfilerFiller.EMPTY);
        return recipeManager;
    }

    public static PotionBrewing registerBrewing() {
        PotionBrewing.Builder builder = new PotionBrewing.Builder();
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(builder));
        return builder.build();
    }

    /** JEI's part: creates each @JeiPlugin class and hands it the runtime. */
    public static void runJeiPlugins(IJeiRuntime runtime) throws Exception {
        for (Class<?> plugin : annotatedClasses("Lmezz/jei/api/JeiPlugin;")) {
            ((IModPlugin) plugin.getConstructor().newInstance()).onRuntimeAvailable(runtime);
        }
    }
}
