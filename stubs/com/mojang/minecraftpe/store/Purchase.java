/*
 * Stand-in for Minecraft's store purchase type, which StoreListener names.
 */
package com.mojang.minecraftpe.store;

public class Purchase {
}
