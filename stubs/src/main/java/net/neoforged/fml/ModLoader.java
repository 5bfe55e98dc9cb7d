package net.neoforged.fml;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;

// Stand-in for NeoForge's mod loading: each class-path root with a META-INF/neoforge.mods.toml is a mod; its
// client-side @EventBusSubscriber classes are registered on the bus and its client-side @Mod classes are
// constructed with the bus and the mod's container. One bus carries every event.
public final class ModLoader {
    private static final IEventBus BUS = new EventBus();
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    public static void gatherAndInitializeMods() throws IOException, ReflectiveOperationException, URISyntaxException {
        for (URL toml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Matcher modId = MOD_ID.matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
            if (!modId.find()) {
                throw new IllegalStateException("No modId in " + toml);
            }
            ModContainer container = new ModContainer(modId.group(1));
            ModList.get().add(container);
            List<Class<?>> mods = new ArrayList<>();
            for (Class<?> type : annotatedClasses(toml.toURI())) {
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    BUS.register(type);
                }
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && Arrays.asList(mod.dist()).contains(Dist.CLIENT)) {
                    mods.add(type);
                }
            }
            for (Class<?> mod : mods) {
                // Only a constructor taking exactly (IEventBus, ModContainer) is found. NeoForge
                // also accepts other parameter sets, such as none or one with Dist, which throw
                // NoSuchMethodException here.
                mod.getDeclaredConstructor(IEventBus.class, ModContainer.class).newInstance(BUS, container);
            }
        }
    }

    public static <T extends Event> T postEvent(T event) {
        return BUS.post(event);
    }

    // The classes under the toml's root that name either annotation; the others (mixins among them) stay unloaded.
    private static List<Class<?>> annotatedClasses(URI toml) throws IOException, ClassNotFoundException {
        Path root = toml.getScheme().equals("jar")
                ? FileSystems.newFileSystem(toml, Map.of()).getPath("/")
                : Path.of(toml).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                if (bytes.contains("Lnet/neoforged/fml/common/Mod;") || bytes.contains("Lnet/neoforged/fml/common/EventBusSubscriber;")) {
                    String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
                    classes.add(Class.forName(name));
                }
            }
        }
        return classes;
    }
}
