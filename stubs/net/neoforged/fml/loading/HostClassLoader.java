// Stand-in for NeoForge's loading part (FML's transforming class loader): loads game, mod and
// stand-in classes itself, child-first, passing their bytes through the real Mixin transformer.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class HostClassLoader extends ClassLoader {
    static {
        registerAsParallelCapable();
    }

    /** Classes that stay with the parent: the JDK, Mixin, ASM, the test runner and this loader. */
    private static final String[] PARENT_FIRST = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.",
        "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.maven.", "org.slf4j.",
        "com.google.", "net.neoforged.fml.loading."
    };

    /** Other mods' packages: absent mods can't be loaded, as in a game without them. */
    private static final Map<String, String> MOD_PACKAGES = Map.of(
        "glow_up", "com.finndog.",
        "supplementaries", "net.mehvahdjukaar.supplementaries."
    );

    /** Null until the host loads the mods; the other mods' classes are refused from then on. */
    private static volatile Set<String> presentMods;

    static IMixinTransformer transformer;

    public HostClassLoader(ClassLoader parent) {
        super(parent);
    }

    public static void setPresentMods(Set<String> mods) {
        presentMods = Set.copyOf(mods);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) {
                return super.loadClass(name, resolve);
            }
        }
        for (Map.Entry<String, String> mod : MOD_PACKAGES.entrySet()) {
            if (name.startsWith(mod.getValue()) && presentMods != null && !presentMods.contains(mod.getKey())) {
                throw new ClassNotFoundException(name + " (mod " + mod.getKey() + " is not loaded)");
            }
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = readClass(getParent(), name);
                if (bytes == null) {
                    return super.loadClass(name, resolve);
                }
                bytes = transformer().transformClassBytes(name, name, bytes);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    static byte[] readClass(ClassLoader loader, String name) {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Bootstraps Mixin on first use, adds each mixin config that a [[mixins]] entry of a
     * META-INF/neoforge.mods.toml names, and moves the environment to its DEFAULT phase.
     */
    private static synchronized IMixinTransformer transformer() {
        if (transformer == null) {
            try {
                MixinBootstrap.init();
                Pattern entry = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"");
                for (var url : Collections.list(HostClassLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                    try (InputStream in = url.openStream()) {
                        Matcher matcher = entry.matcher(new String(in.readAllBytes()));
                        while (matcher.find()) {
                            Mixins.addConfiguration(matcher.group(1));
                        }
                    }
                }
                Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
                gotoPhase.setAccessible(true);
                gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
                gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            } catch (ReflectiveOperationException | IOException e) {
                throw new IllegalStateException("Mixin bootstrap failed", e);
            }
            if (transformer == null) {
                throw new IllegalStateException("Mixin offered no transformer");
            }
        }
        return transformer;
    }
}
