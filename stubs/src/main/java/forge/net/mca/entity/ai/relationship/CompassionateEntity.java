// Stand-in for MCA's CompassionateEntity; not part of the mod.
package forge.net.mca.entity.ai.relationship;

import forge.net.mca.entity.EntityWrapper;

public interface CompassionateEntity<T extends EntityRelationship> extends EntityWrapper {
    T getRelationships();
}
