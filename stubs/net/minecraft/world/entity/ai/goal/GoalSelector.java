// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

// Each tick: running goals that can no longer continue stop; idle goals that can be used start,
// unless a running goal of higher priority holds one of their flags; running goals tick.
public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(WrappedGoal::priority));
    }

    public List<Goal> running() {
        return goals.stream().filter(wrapped -> wrapped.running).map(WrappedGoal::goal).toList();
    }

    public void tick() {
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running && !wrapped.goal.m_8045_()) {
                wrapped.running = false;
                wrapped.goal.m_8041_();
            }
        }
        EnumSet<Goal.Flag> taken = EnumSet.noneOf(Goal.Flag.class);
        for (WrappedGoal wrapped : goals) {
            if (!wrapped.running && wrapped.goal.getFlags().stream().noneMatch(taken::contains) && wrapped.goal.m_8036_()) {
                wrapped.running = true;
                wrapped.goal.m_8056_();
            }
            if (wrapped.running) {
                taken.addAll(wrapped.goal.getFlags());
                wrapped.goal.m_8037_();
            }
        }
    }

    private static final class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        private int priority() {
            return priority;
        }

        private Goal goal() {
            return goal;
        }
    }
}
