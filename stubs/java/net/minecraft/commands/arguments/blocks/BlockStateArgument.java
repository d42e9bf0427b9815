// Stand-in for Minecraft's BlockStateArgument: parses a registered block id.
package net.minecraft.commands.arguments.blocks;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockStateArgument implements ArgumentType<BlockInput> {
    private static final DynamicCommandExceptionType UNKNOWN = new DynamicCommandExceptionType(id -> new LiteralMessage("Unknown block type '" + id + "'"));

    public static BlockStateArgument m_234650_(CommandBuildContext context) {
        return new BlockStateArgument();
    }

    public static BlockInput m_116123_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, BlockInput.class);
    }

    @Override
    public BlockInput parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Only a block id is read; unlike Minecraft, a bracketed property list or NBT after it is
        // not parsed, and the context argument is never used.
        String id = ResourceLocation.readId(reader);
        Block block = ResourceLocation.read(id).result().map(ForgeRegistries.BLOCKS::getValue).orElse(null);
        if (block == null) {
            reader.setCursor(start);
            throw UNKNOWN.createWithContext(reader, id);
        }
        return new BlockInput(block.m_49966_());
    }
}
