// Stand-in for Bukkit's org.bukkit.command.PluginCommand: a command from plugin.yml, run by its
// executor; when that returns false, the sender is shown the usage, as a server does.
package org.bukkit.command;

public final class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (!executor.onCommand(sender, this, commandLabel, args)) {
            sender.sendMessage(getUsage().replace("<command>", commandLabel));
        }
        // Always true; Bukkit returns the executor's result.
        return true;
    }
}
