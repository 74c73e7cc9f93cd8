// Stand-in for Bukkit's Entity: named, and able to be told things.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
}
