// Stand-in for GeckoLib 3's AnimationFactory: one AnimationData per instance id, filled by registerControllers.
package software.bernie.geckolib3.core.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import software.bernie.geckolib3.core.IAnimatable;

public class AnimationFactory {
    private final IAnimatable animatable;
    private final Map<Integer, AnimationData> data = new ConcurrentHashMap<>();

    public AnimationFactory(IAnimatable animatable) {
        this.animatable = animatable;
    }

    public AnimationData getOrCreateAnimationData(int uniqueId) {
        return data.computeIfAbsent(uniqueId, id -> {
            AnimationData created = new AnimationData();
            animatable.registerControllers(created);
            return created;
        });
    }
}
