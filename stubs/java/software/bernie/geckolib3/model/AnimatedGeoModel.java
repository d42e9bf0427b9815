// Stand-in for GeckoLib 3's AnimatedGeoModel: resource paths, and the bone names read from the geo file.
package software.bernie.geckolib3.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.geo.render.built.GeoBone;

public abstract class AnimatedGeoModel<T extends IAnimatable> {
    public abstract ResourceLocation getModelResource(T object);

    public abstract ResourceLocation getTextureResource(T object);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /**
     * Reads the bone names of the first geometry straight from the class path on every call;
     * GeckoLib loads and caches geo models through its own resource cache instead.
     */
    public List<GeoBone> getBones(T object) {
        ResourceLocation model = getModelResource(object);
        var in = getClass().getClassLoader().getResourceAsStream("assets/" + model.getNamespace() + "/" + model.m_135815_());
        if (in == null) throw new IllegalStateException("Missing geo model " + model);
        try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            List<GeoBone> bones = new ArrayList<>();
            JsonObject geometry = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
            geometry.getAsJsonArray("bones").forEach(bone -> bones.add(new GeoBone(bone.getAsJsonObject().get("name").getAsString())));
            return bones;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
