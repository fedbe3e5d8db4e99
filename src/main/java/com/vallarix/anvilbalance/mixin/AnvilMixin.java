/*
 * Reshapes anvil costs: the increased-repair-cost result is replaced, the value set into the
 * menu's data slot is capped at 10, and two repair amounts are recomputed. The injections share no
 * state.
 */
package com.vallarix.anvilbalance.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AnvilMenu.class)
public class AnvilMixin {


    @Inject(method = "calculateIncreasedRepairCost", at = @At("RETURN"), cancellable = true)
    private static void adjRepairCostCurve(int currentCost, final CallbackInfoReturnable<Integer> cir) {
        // Ignores the original result; e.g. 10 gives (int)12.0 + 1 = 13.
        cir.setReturnValue((int) (currentCost*1.2) + 1);
    }

    @ModifyArg(method="createResultInternal", at=@At(value="INVOKE", target="Lnet/minecraft/world/inventory/DataSlot;set(I)V"), index=0)
    private int limitMaxCost(int cost) {
        // Only the DataSlot.set argument changes, so values above 10 become 10.
        return Math.min(cost, 10);
    }

    // divide the equal-item repair cost by the captured count, at least 2, rounding up
    @ModifyVariable(method="createResultInternal", at=@At("STORE"), name="i1")
    private int adjRepairEqualItemCost(int oldValue, @Local(ordinal=1) int amount) {
        // Double division keeps the fraction; e.g. 7 with amount 3 gives ceil(2.33) = 3.
        return (int) Math.ceil(oldValue / Math.max(2.0, amount));
    }

    // cap the repaired amount by the current damage and a fraction of max durability
    @ModifyVariable(method="createResultInternal", at=@At("STORE"), name="l2")
    private int adjRepairItemCost(int oldValue,
            @Local(ordinal=1) int amount,
            @Local(ordinal=1) ItemStack repairedItem) {
        // E.g. max damage 100, amount 3: 100/6 = 16 by integer division, lowered further if damage
        // is smaller.
        return Math.min(repairedItem.getDamageValue(), repairedItem.getMaxDamage() / Math.max(4, amount * 2));
    }

}
