/*
 * Checks AnvilMixin by calling its handler methods through reflection with fixed inputs and
 * comparing the results. One test reads the mods TOML and confirms that it names the mod id and
 * resolves to the mixin class. Each call uses a new AnvilMixin.
 */
package com.vallarix.anvilbalance.mixin;

import static org.junit.Assert.assertEquals;

import com.vallarix.anvilbalance.AnvilBalance;

import java.util.Scanner;
import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;

import org.junit.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class AnvilMixinTest {

    /**
     * Takes any declared method with this name and ignores parameter types, so the method must not
     * be overloaded; setAccessible allows private handlers to be called.
     */
    private static Object call(String name, Object... arguments) throws Exception {
        var handler = Stream.of(AnvilMixin.class.getDeclaredMethods())
                .filter(method -> method.getName().equals(name)).findAny().get();
        handler.setAccessible(true);
        return handler.invoke(new AnvilMixin(), arguments);
    }

    private static String find(String resource, String key) {
        Scanner scanner = new Scanner(ClassLoader.getSystemResourceAsStream(resource));
        // Matches the key, then non-word characters such as " = \"", then captures word characters
        // and dots; horizon 0 searches the whole stream.
        scanner.findWithinHorizon(key + "\\W+([\\w.]+)", 0);
        return scanner.match().group(1);
    }

    @Test
    public void modsTomlNamesTheModAndAnvilMixin() throws Exception {
        String config = find("META-INF/neoforge.mods.toml", "config");
        assertEquals(AnvilBalance.MOD_ID, find("META-INF/neoforge.mods.toml", "modId"));
        // The config value is a second resource; its package and mixins values join into a class
        // name.
        assertEquals(AnvilMixin.class, Class.forName(find(config, "package") + "." + find(config, "mixins")));
    }

    @Test
    public void repairCostCurve() throws Exception {
        // Cancellable callback whose value the handler sets, then read back.
        CallbackInfoReturnable<Integer> callback = new CallbackInfoReturnable<>("", true);
        call("adjRepairCostCurve", 10, callback);
        assertEquals(13, (int) callback.getReturnValue());
    }

    @Test
    public void costCap() throws Exception {
        assertEquals(10, call("limitMaxCost", 39));
        assertEquals(7, call("limitMaxCost", 7));
    }

    @Test
    public void equalItemRepair() throws Exception {
        assertEquals(3, call("adjRepairEqualItemCost", 5, 1));
        assertEquals(4, call("adjRepairEqualItemCost", 10, 3));
    }

    @Test
    public void materialRepair() throws Exception {
        assertEquals(25, call("adjRepairItemCost", 0, 2, new ItemStack(100, 60)));
        assertEquals(10, call("adjRepairItemCost", 0, 5, new ItemStack(100, 60)));
        assertEquals(3, call("adjRepairItemCost", 0, 2, new ItemStack(100, 3)));
    }
}
