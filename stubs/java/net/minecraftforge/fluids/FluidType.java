// Stand-in for Forge's FluidType (fluids are not simulated).
package net.minecraftforge.fluids;

public class FluidType {
}
