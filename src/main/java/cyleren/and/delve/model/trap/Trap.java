package cyleren.and.delve.model.trap;

/**
 * A trap of a trap encounter. name is a text key; difficulty is what a disarm roll must reach,
 * deadliness what a failed roll costs the hero.
 */
public class Trap {
    private String name;
    private int difficulty;
    private int deadliness;
    private boolean resolved = false;

    public Trap() {
    }

    public String getName() {
        return name;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int getDeadliness() {
        return deadliness;
    }

    public boolean isResolved() {
        return resolved;
    }

    public void setResolved(boolean resolved) {
        this.resolved = resolved;
    }
}
