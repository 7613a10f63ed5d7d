// Stand-in for the ACF command framework (not served): only what HappyHUD calls.
package com.raltelix.libraries.acf;

import com.raltelix.libraries.acf.annotation.*;
import java.lang.reflect.*;
import java.util.*;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PaperCommandManager {
    private final Plugin plugin;
    private final CommandCompletions completions = new CommandCompletions();
    private final CommandContexts contexts = new CommandContexts();

    public PaperCommandManager(Plugin plugin) {
        this.plugin = plugin;
    }

    public CommandCompletions getCommandCompletions() {
        return completions;
    }

    public CommandContexts getCommandContexts() {
        return contexts;
    }

    public void registerCommand(BaseCommand cmd) {
        String[] names = cmd.getClass().getAnnotation(CommandAlias.class).value().split("\\|");
        List<Method> methods = new ArrayList<>();
        for (Method m : cmd.getClass().getMethods()) {
            if (m.isAnnotationPresent(Subcommand.class)) methods.add(m);
        }
        methods.sort(Comparator.comparing(PaperCommandManager::sub));
        Bukkit.getServer().getCommandMap().register(plugin.getName().toLowerCase(), new Command(names[0], List.of(names).subList(1, names.length)) {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                run(cmd, methods, sender, label, args);
                return true;
            }

            @Override
            public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
                return complete(cmd, methods, sender, args);
            }
        });
    }

    private static String sub(Method m) {
        return m.getAnnotation(Subcommand.class).value();
    }

    private static boolean allowed(CommandSender sender, AnnotatedElement e) {
        CommandPermission p = e.getAnnotation(CommandPermission.class);
        return p == null || sender.hasPermission(p.value());
    }

    private void run(BaseCommand cmd, List<Method> methods, CommandSender sender, String label, String[] args) {
        Method best = null;
        int len = -1;
        Set<String> subs = new LinkedHashSet<>();
        for (Method m : methods) {
            String[] w = sub(m).split(" ");
            subs.add(w[0]);
            if (w.length > len && w.length <= args.length && sub(m).equalsIgnoreCase(String.join(" ", Arrays.copyOf(args, w.length)))) {
                best = m;
                len = w.length;
            }
        }
        // A failed permission check always gets this fixed English text in this stub, while ACF
        // sends its own message from its locale files.
        if (!allowed(sender, cmd.getClass()) || best != null && !allowed(sender, best)) {
            sender.sendMessage("You do not have permission to perform this command.");
            return;
        }
        if (best == null) {
            sender.sendMessage("Usage: /" + label + " <" + String.join("|", subs) + ">");
            return;
        }
        BukkitCommandExecutionContext ctx = new BukkitCommandExecutionContext(sender, new ArrayDeque<>(Arrays.asList(args).subList(len, args.length)));
        Parameter[] params = best.getParameters();
        Object[] values = new Object[params.length];
        try {
            for (int i = 0; i < params.length; i++) {
                Class<?> type = params[i].getType();
                ContextResolver<?> resolver = contexts.resolvers.get(type);
                if (i == 0 && CommandSender.class.isAssignableFrom(type) && type.isInstance(sender)) {
                    values[i] = sender;
                    continue;
                }
                if (resolver == null && type == String[].class) {
                    values[i] = ctx.args.toArray(new String[0]);
                    ctx.args.clear();
                    continue;
                }
                Default def = params[i].getAnnotation(Default.class);
                if (ctx.args.isEmpty() && def == null) {
                    String usage = "Usage: /" + label + " " + sub(best);
                    for (int j = i; j < params.length; j++) usage += " <" + params[j].getType().getSimpleName().toLowerCase() + ">";
                    sender.sendMessage(usage);
                    return;
                }
                if (ctx.args.isEmpty()) ctx.args.add(def.value());
                if (resolver != null) {
                    values[i] = resolver.getContext(ctx);
                    continue;
                }
                String arg = ctx.popFirstArg();
                if (type == int.class || type == Integer.class) {
                    if (!arg.matches("-?\\d{1,9}")) throw new InvalidCommandArgument("Please specify a number.");
                    values[i] = Integer.parseInt(arg);
                } else if ((values[i] = type == Player.class ? Bukkit.getPlayer(arg) : arg) == null) {
                    throw new InvalidCommandArgument("No player found with that name.");
                }
            }
        } catch (InvalidCommandArgument e) {
            sender.sendMessage(e.getMessage());
            return;
        }
        try {
            best.invoke(cmd, values);
        } catch (Exception e) {
            plugin.getLogger().log(Level.SEVERE, "Could not run /" + label, e instanceof InvocationTargetException ? e.getCause() : e);
        }
    }

    private List<String> complete(BaseCommand cmd, List<Method> methods, CommandSender sender, String[] args) {
        Set<String> out = new LinkedHashSet<>();
        int n = args.length - 1;
        for (Method m : n < 0 || !allowed(sender, cmd.getClass()) ? List.<Method>of() : methods) {
            if (!allowed(sender, m)) continue;
            String[] w = sub(m).split(" ");
            int k = 0;
            while (k < w.length && k < n && w[k].equalsIgnoreCase(args[k])) k++;
            // Inside the subcommand words: offer the next one.
            if (k < w.length) {
                if (k == n) out.add(w[k]);
                continue;
            }
            CommandCompletion c = m.getAnnotation(CommandCompletion.class);
            String[] tokens = c == null ? new String[0] : c.value().split(" ");
            if (n - k >= tokens.length) continue;
            String token = tokens[n - k];
            CommandCompletionHandler handler = completions.handlers.get(token.replaceFirst("^@", ""));
            try {
                if (!token.startsWith("@")) out.addAll(List.of(token.split("\\|")));
                else if (handler != null) out.addAll(handler.getCompletions(new BukkitCommandCompletionContext(sender, args[n])));
            } catch (InvalidCommandArgument ignored) {
            }
        }
        out.removeIf(s -> !s.toLowerCase().startsWith(args[n].toLowerCase()));
        return new ArrayList<>(out);
    }

    public interface CommandCompletionHandler {
        Collection<String> getCompletions(BukkitCommandCompletionContext context) throws InvalidCommandArgument;
    }

    public interface ContextResolver<T> {
        T getContext(BukkitCommandExecutionContext context) throws InvalidCommandArgument;
    }

    public static class CommandCompletions {
        final Map<String, CommandCompletionHandler> handlers = new HashMap<>();

        public void registerCompletion(String id, CommandCompletionHandler handler) {
            handlers.put(id, handler);
        }
    }

    public static class CommandContexts {
        final Map<Class<?>, ContextResolver<?>> resolvers = new HashMap<>();

        public <T> void registerContext(Class<T> type, ContextResolver<T> resolver) {
            resolvers.put(type, resolver);
        }
    }

    public record BukkitCommandCompletionContext(CommandSender getSender, String getInput) {
    }

    public record BukkitCommandExecutionContext(CommandSender getSender, Deque<String> args) {
        public String getFirstArg() {
            return args.peekFirst();
        }

        public String popFirstArg() {
            return args.pollFirst();
        }
    }
}
