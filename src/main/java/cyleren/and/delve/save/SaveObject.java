package cyleren.and.delve.save;

/**
 * One save slot: its fixed name, the name the player gave it, and whether it holds a game.
 */
public class SaveObject {
    private String name;
    private String userName;
    private boolean empty = true;

    public SaveObject() {
    }

    public SaveObject(String name, String userName) {
        this.name = name;
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
