// Stand-in for MCA's MoveState; not part of the mod.
package forge.net.mca.entity.ai;

import java.util.Arrays;
import java.util.Optional;

public enum MoveState {
    MOVE, STAY, FOLLOW;

    public static Optional<MoveState> byCommand(String command) {
        return Arrays.stream(values()).filter(s -> s.name().equalsIgnoreCase(command)).findFirst();
    }
}
