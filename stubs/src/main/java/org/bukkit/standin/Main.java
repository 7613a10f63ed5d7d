// Stand-in host.
package org.bukkit.standin;

import java.io.*;
import java.net.*;
import java.util.Arrays;

public final class Main {
    public static void main(String[] args) throws IOException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        System.setOut(out);
        File root = new File("").getAbsoluteFile(), dir = new File(root, "plugins");
        dir.mkdirs();
        StandinServer server = new StandinServer(root, out);
        File[] jars = dir.listFiles((d, n) -> n.endsWith(".jar"));
        Arrays.sort(jars);
        for (File jar : jars) server.enable(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Main.class.getClassLoader()));
        out.println("Ready.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) server.command(line);
        server.command("stop");
        System.exit(0);
    }
}
