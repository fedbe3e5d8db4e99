// Stand-in for Minecraft's AnvilMenu.
package net.minecraft.world.inventory;

public class AnvilMenu {
}
