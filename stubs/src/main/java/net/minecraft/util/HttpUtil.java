package net.minecraft.util;

import java.io.IOException;
import java.net.ServerSocket;

// Stand-in for Minecraft's HttpUtil: finds ports to publish a world on.
public final class HttpUtil {
    public static boolean isPortAvailable(int port) {
        try (ServerSocket socket = new ServerSocket(port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static int getAvailablePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            return 25564;
        }
    }
}
