// Stand-in for MCA's Analysis; not part of the mod.
package forge.net.mca.resources.data.analysis;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.mojang.datafixers.util.Pair;

/** Named summands, in the order added. */
public abstract class Analysis<T extends Serializable> implements Serializable {
    private final List<Pair<String, T>> summands = new ArrayList<>();

    public void add(String key, T value) {
        summands.add(Pair.of(key, value));
    }

    public List<Pair<String, T>> getSummands() { return summands; }

    public abstract T getTotal();
}
