// Stand-in for Minecraft's Player: profile, inventory, open menu and sneaking.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = new EntityType<>((type, level) -> null, MobCategory.MISC, 0.6F, 1.8F);
    private final GameProfile profile;
    protected Inventory inventory;
    /**
     * A menu with no slots; Minecraft's inventoryMenu holds crafting, armor, inventory and offhand
     * slots.
     */
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null, 0) {
        @Override
        public boolean m_6875_(Player player) {
            return true;
        }
    };
    public AbstractContainerMenu f_36096_ = inventoryMenu;
    private boolean shiftKeyDown;

    protected Player(Level level, GameProfile profile) {
        super(TYPE, level);
        this.profile = profile;
        this.uuid = profile.getId();
        this.inventory = new Inventory(this);
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public boolean m_36341_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(profile.getName());
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        // Armor slots always give the empty stack here; Minecraft's Player reads them from
        // inventory.armor.
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> ItemStack.f_41583_;
        };
    }

    public void closeContainer() {
        f_36096_ = inventoryMenu;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.save(new net.minecraft.nbt.ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.selected);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.load(tag.getList("Inventory", 10));
        inventory.selected = tag.m_128451_("SelectedItemSlot");
    }
}
