// Stand-in for MCA's IntAnalysis (with its base class Analysis); not part of the mod.
package forge.net.mca.resources.data.analysis;

import java.util.ArrayList;
import java.util.List;

import com.mojang.datafixers.util.Pair;

// Named summands, in the order added.
public class IntAnalysis {
    private final List<Pair<String, Integer>> summands = new ArrayList<>();

    public void add(String key, Integer value) {
        summands.add(Pair.of(key, value));
    }

    public List<Pair<String, Integer>> getSummands() { return summands; }

    public int getTotal() {
        return summands.stream().mapToInt(Pair::getSecond).sum();
    }
}
