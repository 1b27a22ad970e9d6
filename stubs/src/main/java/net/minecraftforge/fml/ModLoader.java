// Stand-in for Forge's mod loading (FML); not part of the mod.
package net.minecraftforge.fml;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.resources.language.ClientLanguage;
import net.minecraft.locale.Language;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public class ModLoader {
    private static boolean loaded;

    // Finds, constructs and sets up every mod on the class path, then installs the language; later calls do nothing.
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        Map<String, FMLJavaModLoadingContext> mods = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                Path root = classpathRoot(url.toURI());
                List<Config> entries = new TomlParser().parse(url).get("mods");
                for (Config entry : entries) {
                    String modId = entry.get("modId");
                    String className = findModClass(root, modId);
                    if (className == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class in " + root);
                    FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(new EventBus());
                    mods.put(modId, context);
                    ModList.get().install(modId);
                    ModLoadingContext.get().setActive(modId, context);
                    try {
                        Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
                    } catch (InvocationTargetException e) {
                        // A constructor's unchecked exception is rethrown as it is, and a checked
                        // one is wrapped in a plain RuntimeException, where Forge collects
                        // construction failures into its own mod loading error report.
                        throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                    }
                }
            }
            post(mods, new RegisterCapabilitiesEvent());
            post(mods, new FMLCommonSetupEvent());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        } finally {
            ModLoadingContext.get().setActive("minecraft", null);
        }
        List<String> namespaces = new ArrayList<>(List.of("minecraft", "mca"));
        namespaces.addAll(mods.keySet());
        Language.inject(ClientLanguage.loadFrom(namespaces));
    }

    /**
     * Each event reaches the mods one after another on the calling thread, in the order their
     * mods.toml entries were found, where Forge hands common setup to the mods in parallel on
     * worker threads.
     */
    private static void post(Map<String, FMLJavaModLoadingContext> mods, Event event) {
        mods.forEach((modId, context) -> {
            ModLoadingContext.get().setActive(modId, context);
            context.getModEventBus().post(event);
        });
    }

    // The directory, or the root inside the jar, that holds META-INF/mods.toml.
    private static Path classpathRoot(URI uri) throws Exception {
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
            }
        }
        return Path.of(uri).getParent().getParent();
    }

    // Reads the .class files with ASM (without loading them) for the one annotated @Mod(modId).
    private static String findModClass(Path root, String modId) throws Exception {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : Objects.requireNonNullElse(node.visibleAnnotations, List.<AnnotationNode>of())) {
                    if (annotation.desc.equals("Lnet/minecraftforge/fml/common/Mod;") && List.of("value", modId).equals(annotation.values)) {
                        return node.name.replace('/', '.');
                    }
                }
            }
        }
        return null;
    }
}
