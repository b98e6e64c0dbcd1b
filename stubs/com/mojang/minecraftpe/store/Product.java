/*
 * Stand-in for Minecraft's store product type, which StoreListener names.
 */
package com.mojang.minecraftpe.store;

public class Product {
}
