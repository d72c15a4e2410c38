// Stand-in for the game's CommandSourceStack: who runs a command, with which permissions, where, and
// who hears its feedback (the output gets each message and whether it reports success).
package net.minecraft.commands;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final PermissionSet permissions;
    private final ServerLevel level;
    private final Vec3 position;
    private final BiConsumer<Component, Boolean> output;

    public CommandSourceStack(PermissionSet permissions, ServerLevel level, Vec3 position, BiConsumer<Component, Boolean> output) {
        this.permissions = permissions;
        this.level = level;
        this.position = position;
        this.output = output;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public Vec3 getPosition() {
        return position;
    }

    /** The stand-in has no other admins, so a broadcast reaches this source alone. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        output.accept(message.get(), true);
    }

    public void sendFailure(Component message) {
        output.accept(message, false);
    }
}
