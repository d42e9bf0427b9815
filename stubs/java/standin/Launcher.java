// Stand-in host: the start. "Launcher <world> <player>" plays: each stdin line is the player's chat, received chat is
// printed, end of input leaves and stops with saving. "Launcher --data <folder>" runs data generation.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.server.level.ServerPlayer;

public class Launcher {
    private static final String END = "\u0000end";

    public static void main(String[] args) throws Exception {
        if (args.length == 2 && args[0].equals("--data")) {
            Host.get().runData(Path.of(args[1]));
            System.exit(0);
        }
        if (args.length != 2) {
            System.err.println("usage: Launcher <world folder> <player name> | Launcher --data <output folder>");
            System.exit(2);
        }
        Host host = Host.get();
        host.startServer(Path.of(args[0]));
        ServerPlayer player = host.join(args[1]);
        host.getServer().setChatListener((to, message) -> {
            if (to == player) System.out.println(message.getString());
        });
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add(END);
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        while (true) {
            long start = System.nanoTime();
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals(END)) {
                    host.leave(player);
                    host.stopServer();
                    System.exit(0);
                }
                if (!line.isBlank()) host.chat(player, line.strip());
            }
            host.tick();
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1_000_000));
        }
    }
}
