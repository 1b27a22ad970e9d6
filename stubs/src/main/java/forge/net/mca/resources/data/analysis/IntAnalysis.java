// Stand-in for MCA's IntAnalysis; not part of the mod.
package forge.net.mca.resources.data.analysis;

public class IntAnalysis extends Analysis<Integer> {
    @Override
    public Integer getTotal() {
        return getSummands().stream().mapToInt(p -> p.getSecond()).sum();
    }
}
