/*
 * Registers the mod entry point under its id and exposes a shared logger; holds no other logic.
 */
package com.vallarix.anvilbalance;

import net.neoforged.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(AnvilBalance.MOD_ID)
public class AnvilBalance
{
    public static final Logger LOGGER = LogManager.getLogger();
    public static final String MOD_ID = "anvilbalance";

}
