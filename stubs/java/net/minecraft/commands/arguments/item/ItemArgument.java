// Stand-in for Minecraft's ItemArgument: parses a registered item id.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemArgument implements ArgumentType<ItemInput> {
    private static final DynamicCommandExceptionType UNKNOWN = new DynamicCommandExceptionType(id -> new LiteralMessage("Unknown item '" + id + "'"));

    public static ItemArgument m_235279_(CommandBuildContext context) {
        return new ItemArgument();
    }

    public static <S> ItemInput m_120963_(CommandContext<S> context, String name) {
        return context.getArgument(name, ItemInput.class);
    }

    @Override
    public ItemInput parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Only the id is read; NBT in braces after it, which Minecraft parses, is left unread.
        String id = ResourceLocation.readId(reader);
        var location = ResourceLocation.read(id).result();
        Item item = location.map(ForgeRegistries.ITEMS::getValue).orElse(null);
        if (item == null) {
            reader.setCursor(start);
            throw UNKNOWN.createWithContext(reader, id);
        }
        return new ItemInput(item);
    }
}
