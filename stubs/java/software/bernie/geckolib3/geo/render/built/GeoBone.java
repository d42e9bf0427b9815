// Stand-in for GeckoLib 3's GeoBone: a named bone of a geo model.
package software.bernie.geckolib3.geo.render.built;

import software.bernie.geckolib3.core.processor.IBone;

public record GeoBone(String name) implements IBone {
    @Override
    public String getName() {
        return name;
    }
}
