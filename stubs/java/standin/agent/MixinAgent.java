// Stand-in host: java agent that boots the real Mixin library and weaves classes as the JVM loads them.
package standin.agent;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Boots Mixin at JVM start with the comma-separated configs given as agent arguments, then weaves
 * newly loaded classes outside the bootstrap loader and the skipped packages. Redefined classes
 * pass unwoven, and a weave error leaves the class unchanged and is recorded in FAILURES rather
 * than thrown.
 */
public final class MixinAgent implements ClassFileTransformer {
    /** Weave failures as "class: error | cause | ..." and errors Mixin logged as "[logger] message: ...". Empty = all woven. */
    public static final List<String> FAILURES = Collections.synchronizedList(new ArrayList<>());
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/",
            "org/spongepowered/", "org/objectweb/asm/", "standin/agent/"};

    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();
        for (String config : (args == null ? "" : args).split(",")) {
            if (!config.isBlank()) Mixins.addConfiguration(config.trim());
        }
        MixinService service = (MixinService) org.spongepowered.asm.service.MixinService.getService();
        service.enterDefaultPhase();
        inst.addTransformer(new MixinAgent(service.createTransformer()), false);
    }

    static void fail(String where, Throwable error) {
        StringBuilder text = new StringBuilder(where);
        for (Throwable t = error; t != null; t = t.getCause()) text.append(t == error ? ": " : " | ").append(t);
        FAILURES.add(text.toString());
        System.err.println("[MixinAgent] FAILURE " + text);
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || redefined != null) return null;
        for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
        String dotted = name.replace('/', '.');
        try {
            byte[] result = transformer.transformClassBytes(dotted, dotted, bytes);
            return result == bytes ? null : result;
        } catch (Throwable t) {
            fail(dotted, t);
            t.printStackTrace();
            return null;
        }
    }
}
