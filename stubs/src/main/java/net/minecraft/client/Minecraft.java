package net.minecraft.client;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.social.PlayerSocialManager;
import net.minecraft.client.server.IntegratedServer;

// Stand-in for the Minecraft client: its options, chat, narrator, screens, tasks, the singleplayer server
// and the local player's friends. Nothing is drawn.
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui();
    public Screen screen;
    private final GameNarrator narrator = new GameNarrator();
    private final PlayerSocialManager playerSocialManager = new PlayerSocialManager();
    private final Thread clientThread = Thread.currentThread();
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private IntegratedServer singleplayerServer;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(this);
        }
    }

    public void setScreenAndShow(Screen screen) {
        setScreen(screen);
    }

    // Runs the task on the client thread: at once from that thread, else when the client thread next runs its tasks.
    public void execute(Runnable task) {
        if (Thread.currentThread() == clientThread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    // Runs the client's tasks until the condition holds.
    public void managedBlock(BooleanSupplier done) {
        while (!done.getAsBoolean()) {
            try {
                // Unlike the game, which waits as long as needed, this gives up with an exception
                // when no task arrives within ten seconds.
                Runnable task = tasks.poll(10, TimeUnit.SECONDS);
                if (task == null) {
                    throw new IllegalStateException("No client task came within 10 seconds");
                }
                task.run();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void doWorldLoad(IntegratedServer server) {
        this.singleplayerServer = server;
    }

    public boolean hasSingleplayerServer() {
        return singleplayerServer != null;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public PlayerSocialManager getPlayerSocialManager() {
        return playerSocialManager;
    }

    public GameNarrator getNarrator() {
        return narrator;
    }

    /**
     * Empty here, while the game sets its window title.
     */
    public void updateTitle() {
    }
}
