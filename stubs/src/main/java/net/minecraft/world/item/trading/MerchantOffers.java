// Stand-in for Minecraft's MerchantOffers; not part of the mod.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

public class MerchantOffers extends ArrayList<MerchantOffer> {}
