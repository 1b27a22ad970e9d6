// Stand-in for MCA's MCA; not part of the mod.
package forge.net.mca;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MCA {
    public static final String MOD_ID = "mca";
    public static final Logger LOGGER = LoggerFactory.getLogger("mca");

    private MCA() {}
}
