// Stand-in for Minecraft's RecipeManager: recipes loaded from data/*/recipes through their serializers.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RecipeManager {
    private static final Logger LOGGER = LogManager.getLogger();
    private final List<Recipe<?>> recipes = new CopyOnWriteArrayList<>();

    public void load(Map<ResourceLocation, JsonElement> jsons) {
        recipes.clear();
        jsons.forEach((id, json) -> {
            try {
                // Unlike Minecraft with Forge, this stub neither skips ids whose path starts with
                // an underscore nor checks a recipe's "conditions" entry, so every file is parsed.
                ResourceLocation type = new ResourceLocation(json.getAsJsonObject().get("type").getAsString());
                RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(type);
                if (serializer == null) throw new IllegalArgumentException("Invalid or unsupported recipe type '" + type + "'");
                recipes.add(serializer.fromJson(id, json.getAsJsonObject()));
            } catch (RuntimeException e) {
                LOGGER.error("Parsing error loading recipe {}", id, e);
            }
        });
        LOGGER.info("Loaded {} recipes", recipes.size());
    }

    public List<Recipe<?>> getRecipes() {
        return List.copyOf(recipes);
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return recipes.stream().filter(r -> r.getType() == type).map(r -> (T) r).filter(r -> r.m_5818_(container, level)).findFirst();
    }

    public <C extends Container, T extends Recipe<C>> NonNullList<ItemStack> m_44069_(RecipeType<T> type, C container, Level level) {
        Optional<T> recipe = m_44015_(type, container, level);
        if (recipe.isPresent()) return recipe.get().getRemainingItems(container);
        NonNullList<ItemStack> items = NonNullList.withSize(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < items.size(); i++) items.set(i, container.m_8020_(i));
        return items;
    }
}
