/*
 * Checks the mod's data types without starting a server: the minion definition through its codec
 * in JSON and NBT, an enhanceable item through JSON, both sync packets through raw bytes, the
 * minion inventory's merging, full check and saved form, and a level-up chat message through the
 * component serializer. One fixed definition built before the tests is the expected value.
 */
package de.syriro.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import de.syriro.skyblock.container.MinionInventory;
import de.syriro.skyblock.data.EnhanceableItem;
import de.syriro.skyblock.data.MinionDefinition;
import de.syriro.skyblock.data.MinionLevelDefinition;
import de.syriro.skyblock.data.MinionLevelUpRequirement;
import de.syriro.skyblock.network.play2client.SyncMinionDefinitionPacket;
import de.syriro.skyblock.network.play2client.UpdateMinionInventoryPacket;
import de.syriro.skyblock.util.ItemEnhancementUtil;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.Tags;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

class DataTypesTest {
    private static MinionDefinition definition;

    @BeforeAll
    static void load() {
        Host.get();
        // Level 1 has 1 slot, 280 work ticks and a requirement of 160 enhanced items of the
        // cobblestone tag; level 2 has 3 slots, 240 ticks and no requirement.
        definition = new MinionDefinition(new ResourceLocation("skyblock", "miner"), Blocks.f_50069_.m_49966_(), new ItemStack(Items.f_42594_), List.of(
                new MinionLevelDefinition(1, 1, 280, MinionLevelUpRequirement.of(Tags.Items.COBBLESTONE, 160, true)),
                new MinionLevelDefinition(2, 3, 240, Optional.empty())));
    }

    private static FriendlyByteBuf bytes(java.util.function.Consumer<FriendlyByteBuf> writer) {
        // Writes into a growing buffer, then copies the written bytes into a new one, so reading
        // starts at the first byte as on a receiving side.
        FriendlyByteBuf out = new FriendlyByteBuf(Unpooled.buffer());
        writer.accept(out);
        return new FriendlyByteBuf(Unpooled.wrappedBuffer(out.toByteArray()));
    }

    /**
     * Tied to the fixture: it checks 2 levels, 160 enhanced, 280 ticks and 3 slots instead of
     * comparing every field of expected.
     */
    private static void assertSameDefinition(MinionDefinition expected, MinionDefinition actual) {
        assertEquals(expected.getType(), actual.getType());
        assertEquals(expected.getSourceBlock(), actual.getSourceBlock());
        assertTrue(expected.getResult().equals(actual.getResult(), false));
        assertEquals(2, actual.getLevelUpTable().size());
        MinionLevelUpRequirement requirement = actual.getLevelUpTable().get(0).getNextLevelRequirement().orElseThrow();
        assertEquals(Tags.Items.COBBLESTONE, requirement.getItemType());
        assertEquals(160, requirement.getAmount());
        assertTrue(requirement.isEnhanced());
        assertEquals(280, actual.getLevelUpTable().get(0).getWorkDurationTicks());
        assertEquals(3, actual.getLevelUpTable().get(1).getStorageSlots());
        assertTrue(actual.getLevelUpTable().get(1).getNextLevelRequirement().isEmpty());
    }

    @Test
    void minionDefinitionRoundTripsThroughJsonAndNbt() {
        JsonElement json = MinionDefinition.CODEC.encodeStart(JsonOps.INSTANCE, definition).result().orElseThrow();
        assertSameDefinition(definition, MinionDefinition.CODEC.parse(JsonOps.INSTANCE, json).result().orElseThrow());
        // The same codec must also work with NBT, since the format is chosen by the ops instance
        // passed in.
        Tag nbt = MinionDefinition.CODEC.encodeStart(NbtOps.f_128958_, definition).result().orElseThrow();
        assertSameDefinition(definition, MinionDefinition.CODEC.parse(NbtOps.f_128958_, nbt).result().orElseThrow());
    }

    @Test
    void enhancedItemKeepsItsTagThroughJson() {
        // The plain side is a stack of 32 and the enhanced side a single enhanced item; the
        // enhanced mark must survive on one side only, and the count of 32 must not drop.
        EnhanceableItem item = new EnhanceableItem(new ItemStack(Items.f_42416_, 32), ItemEnhancementUtil.enhanceItemStack(new ItemStack(Items.f_42416_)), List.of(" X ", "XXX", " X "));
        JsonElement json = EnhanceableItem.CODEC.encodeStart(JsonOps.INSTANCE, item).result().orElseThrow();
        EnhanceableItem decoded = EnhanceableItem.CODEC.parse(JsonOps.INSTANCE, json).result().orElseThrow();
        assertTrue(ItemEnhancementUtil.isEnhanced(decoded.getEnhancedItem()));
        assertFalse(ItemEnhancementUtil.isEnhanced(decoded.getNonEnhancedItem()));
        assertEquals(32, decoded.getNonEnhancedItem().m_41613_());
        assertEquals(item.getEnhancedItem().m_41786_(), decoded.getEnhancedItem().m_41786_());
        assertEquals(item.getPattern(), decoded.getPattern());
    }

    @Test
    void packetsSurviveTheirBytes() {
        ResourceLocation id = new ResourceLocation("skyblock", "cobblestone_miner");
        SyncMinionDefinitionPacket sync = new SyncMinionDefinitionPacket(Map.of(id, definition));
        // The decoded packet is handled as client-bound, and the entry is looked up only after a
        // client tick.
        new SyncMinionDefinitionPacket(bytes(sync::toBytes)).handle(() -> new net.minecraftforge.network.NetworkEvent.Context(net.minecraftforge.network.NetworkDirection.PLAY_TO_CLIENT, null));
        net.minecraft.client.Minecraft.m_91087_().tick();
        assertSameDefinition(definition, SyncMinionDefinitionPacket.SYNCED_DATA.get(id));

        MinionInventory inventory = new MinionInventory(3);
        // 70 into three empty slots: the merge pass finds no filled slot, then the fill pass puts
        // 64 in slot 0 and the remaining 6 in slot 1, leaving slot 2 empty.
        inventory.putItemStack(new ItemStack(Items.f_42594_, 70));
        UUID minionId = UUID.randomUUID();
        // The inventory packet must keep the slot count of 3 as well as each slot's contents.
        UpdateMinionInventoryPacket update = new UpdateMinionInventoryPacket(bytes(new UpdateMinionInventoryPacket(inventory, minionId)::toBytes));
        assertEquals(minionId, update.getMinionId());
        assertEquals(3, update.getInventory().getSlots());
        assertEquals(64, update.getInventory().getStackInSlot(0).m_41613_());
        assertEquals(6, update.getInventory().getStackInSlot(1).m_41613_());
    }

    @Test
    void minionInventoryMergesFillsAndKnowsWhenFull() {
        MinionInventory inventory = new MinionInventory(2);
        // The first 40 go to empty slot 0; the next 40 top slot 0 up to 64 and put 16 in slot 1,
        // so slot 1 still has room.
        inventory.putItemStack(new ItemStack(Items.f_42594_, 40));
        inventory.putItemStack(new ItemStack(Items.f_42594_, 40));
        assertEquals(64, inventory.getStackInSlot(0).m_41613_());
        assertEquals(16, inventory.getStackInSlot(1).m_41613_());
        assertFalse(inventory.isFull());
        // The merge pass adds 48 to slot 1, filling it; the remaining 16 are dropped, and every
        // slot is at 64.
        inventory.putItemStack(new ItemStack(Items.f_42594_, 64));
        assertTrue(inventory.isFull());

        MinionInventory loaded = new MinionInventory();
        // The default inventory has 1 slot; deserializeNBT takes the size from the saved data, so
        // it comes back with 2.
        loaded.deserializeNBT(inventory.serializeNBT());
        assertEquals(2, loaded.getSlots());
        assertTrue(loaded.isFull());
        assertTrue(loaded.getStackInSlot(1).m_150930_(Items.f_42594_));
    }

    @Test
    void levelUpMessageSurvivesTheSerializer() {
        Component message = Component.m_237110_("skyblock.prefix", Component.m_237115_("skyblock.prefix.service.minions").m_130940_(ChatFormatting.BLUE)).m_130940_(ChatFormatting.DARK_GRAY)
                .m_7220_(Component.m_237110_("skyblock.entity.minion.levelup.missing.items", 60).m_130940_(ChatFormatting.RED));
        // Serializing to JSON and back must give an equal component, and its text must resolve
        // with 60 filled into the missing-items translation.
        Component decoded = Component.Serializer.m_130701_(Component.Serializer.m_130703_(message));
        assertEquals(message, decoded);
        assertEquals("[Minions] You are missing 60 items to level up this minion.", decoded.getString());
    }
}
