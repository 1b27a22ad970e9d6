// Stand-in for MCA's VillagerEntityMCA; not part of the mod.
package forge.net.mca.entity;

import forge.net.mca.entity.ai.BreedableRelationship;
import forge.net.mca.entity.ai.MemoryModuleTypeMCA;
import forge.net.mca.entity.ai.MoveState;
import forge.net.mca.entity.ai.brain.VillagerBrain;
import forge.net.mca.entity.ai.brain.tasks.GreetPlayerTask;
import forge.net.mca.entity.ai.relationship.AgeState;
import forge.net.mca.entity.ai.relationship.CompassionateEntity;
import forge.net.mca.entity.ai.relationship.Gender;
import forge.net.mca.entity.interaction.VillagerCommandHandler;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.Level;

public class VillagerEntityMCA extends Villager implements VillagerLike<VillagerEntityMCA>, CompassionateEntity<BreedableRelationship> {
    private final VillagerBrain<VillagerEntityMCA> mcaBrain = new VillagerBrain<>(this);
    private final BreedableRelationship relationships = new BreedableRelationship(this);
    private final VillagerCommandHandler interactions = new VillagerCommandHandler(this);
    private final GreetPlayerTask greetPlayerTask = new GreetPlayerTask();
    private Gender gender;
    private AgeState ageState = AgeState.ADULT;

    public VillagerEntityMCA(EntityType<VillagerEntityMCA> type, Level w, Gender gender) {
        super(type, w);
        this.gender = gender;
    }

    @Override
    public BreedableRelationship getRelationships() { return relationships; }

    @Override
    public VillagerBrain<VillagerEntityMCA> getVillagerBrain() { return mcaBrain; }

    @Override
    public VillagerCommandHandler getInteractions() { return interactions; }

    public final VillagerProfession getProfession() { return getVillagerData().getProfession(); }

    public final void setProfession(VillagerProfession profession) {
        setVillagerData(getVillagerData().setProfession(profession));
    }

    @Override
    public AgeState getAgeState() { return ageState; }

    public void setAgeState(AgeState ageState) { this.ageState = ageState; }

    public Gender getGender() { return gender; }

    public final void playSurprisedSound() {
        // MCA plays a voice line only with its voices option on
    }

    @Override
    public void tick() {
        if (m_9236_() instanceof ServerLevel && mcaBrain.getMoveState() == MoveState.FOLLOW) {
            // MCA's follow behaviour: keep walking after a leader more than 3 blocks away
            m_6274_().m_21952_(MemoryModuleTypeMCA.PLAYER_FOLLOWING.get())
                    .filter(leader -> m_20270_(leader) > 3.0F)
                    .ifPresent(leader -> m_6274_().m_21879_(MemoryModuleType.f_26370_,
                            new WalkTarget(new EntityTracker(leader, false), 1.0F, 2)));
        }
        super.tick();
        // Here the greeting task is tried from tick once every 20 ticks; in MCA it is run by the
        // villager's brain as one of its tasks.
        if (m_6084_() && m_9236_() instanceof ServerLevel level && f_19797_ % 20 == 0) {
            greetPlayerTask.tryStart(level, this, level.m_46467_());
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        CompoundTag mca = new CompoundTag();
        mca.m_128359_("gender", gender.name());
        mca.m_128359_("ageState", ageState.name());
        mcaBrain.save(mca);
        tag.m_128365_("mca", mca);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        CompoundTag mca = tag.m_128469_("mca");
        if (mca.contains("gender")) gender = Gender.valueOf(mca.getString("gender"));
        if (mca.contains("ageState")) ageState = AgeState.valueOf(mca.getString("ageState"));
        mcaBrain.load(mca);
    }
}
