/*
 * A lazily created single shared instance with a one-value command enum and a notification hook
 * that does nothing.
 */
package cyleren.and.delve.model.experience;

public class ExperienceObserver {

    public static enum ExperienceCommand {
        GetAbilityList
    }

    private static ExperienceObserver instance;

    /**
     * Возвращает инстанс объекта
     */
    public static ExperienceObserver getInstance() {
        if (instance == null) {
            instance = new ExperienceObserver();
        }
        return instance;
    }

    public void onNotify() {
    }


}
