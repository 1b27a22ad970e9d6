// Stand-in for Forge's mixin loader (a -javaagent); not part of the mod.
package net.minecraftforge.fml.loading.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

// Boots Mixin with AgentMixinService, adds the configs in system property mixin.configs and runs every class the
// application loads, except the JDK's and the libraries', through the Mixin transformer.
public final class MixinAgent implements ClassFileTransformer {
    private static final String[] SKIPPED = {"java/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "com/google/", "org/slf4j/", "io/netty/", "org/junit/", "org/apiguardian/",
            "org/opentest4j/", "net/jodah/", "com/electronwill/", "org/jetbrains/", "kotlin/", "org/apache/maven/",
            "net/minecraftforge/fml/loading/mixin/"};
    private static final List<Throwable> ERRORS = new CopyOnWriteArrayList<>();

    public static void premain(String args, Instrumentation inst) {
        try {
            MixinBootstrap.init();
            // Configs come only from this comma-separated property, with one fixed default, where
            // Forge reads the MixinConfigs entry of each mod jar's manifest.
            for (String config : System.getProperty("mixin.configs", "mcafamilylife.mixins.json").split(",")) {
                Mixins.addConfiguration(config.trim());
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            if (AgentMixinService.transformer == null) throw new IllegalStateException("Mixin offered no transformer factory");
            inst.addTransformer(new MixinAgent());
        } catch (Throwable t) {
            fail("bootstrap", t);
        }
        // The JVM ignores what a transformer throws, so a run with a kept error ends with status 1.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!ERRORS.isEmpty()) {
                System.err.println("[mixin-agent] " + ERRORS.size() + " mixin error(s); failing the run");
                System.err.flush();
                Runtime.getRuntime().halt(1);
            }
        }, "mixin-agent-check"));
    }

    public static List<Throwable> errors() {
        return List.copyOf(ERRORS);
    }

    private static void fail(String what, Throwable t) {
        ERRORS.add(t);
        System.err.println("[mixin-agent] error in " + what + ":");
        t.printStackTrace();
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || redefined != null) return null;
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) return null;
        }
        try {
            String className = name.replace('/', '.');
            byte[] result = AgentMixinService.transformer.transformClassBytes(className, className, bytes);
            return result == bytes ? null : result;
        } catch (Throwable t) {
            fail(name, t);
            return null;
        }
    }
}
