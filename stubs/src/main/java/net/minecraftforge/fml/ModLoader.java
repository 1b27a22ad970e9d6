// Stand-in for Forge's mod loading (FML); not part of the mod.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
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

import org.objectweb.asm.*;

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
                        throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                    }
                }
            }
            post(mods, new RegisterCapabilitiesEvent());
            post(mods, new FMLCommonSetupEvent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | URISyntaxException e) {
            throw new RuntimeException(e);
        } finally {
            ModLoadingContext.get().setActive("minecraft", null);
        }
        List<String> namespaces = new ArrayList<>(List.of("minecraft", "mca"));
        namespaces.addAll(mods.keySet());
        Language.inject(ClientLanguage.loadFrom(namespaces));
    }

    private static void post(Map<String, FMLJavaModLoadingContext> mods, Event event) {
        mods.forEach((modId, context) -> {
            ModLoadingContext.get().setActive(modId, context);
            context.getModEventBus().post(event);
        });
    }

    // The directory, or the root inside the jar, that holds META-INF/mods.toml.
    private static Path classpathRoot(URI uri) throws IOException {
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
            }
        }
        return Path.of(uri).getParent().getParent();
    }

    // Reads the .class files with ASM (without loading them) for the one annotated @Mod(modId).
    private static String findModClass(Path root, String modId) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                String[] found = new String[1];
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        return !descriptor.equals("Lnet/minecraftforge/fml/common/Mod;") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String name, Object value) {
                                if (name.equals("value") && modId.equals(value)) found[0] = reader.getClassName().replace('/', '.');
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                if (found[0] != null) return found[0];
            }
        }
        return null;
    }
}
