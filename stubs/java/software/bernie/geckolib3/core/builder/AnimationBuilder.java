// Stand-in for GeckoLib 3's AnimationBuilder: the queued animation names.
package software.bernie.geckolib3.core.builder;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final List<String> animations = new ArrayList<>();

    public AnimationBuilder addAnimation(String name) {
        animations.add(name);
        return this;
    }

    public AnimationBuilder addAnimation(String name, boolean loop) {
        // The loop flag is ignored, unlike in GeckoLib.
        return addAnimation(name);
    }

    public List<String> getRawAnimationList() {
        return animations;
    }
}
