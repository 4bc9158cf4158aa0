/*
 * Holds one alarm row's shown values. equals and hashCode compare all thirteen fields, so a row
 * counts as different when any value it shows differs, or when its picked time differs.
 */
package unnamed;

import java.util.Objects;

/**
 * An alarm row of the main list (layout viewholder_main_alarm). pickedHour and pickedMinute are -1
 * unless the alarm's time changed while it was shown; the row then keeps its place in the list at
 * the time it had before.
 */
public final class TipItem extends ActionItem {
    public final String id;
    public final int modelType;
    public final String name;
    public final boolean active;
    public final int weekDays;
    public final int hour;
    public final int minute;
    public final int gameCount;
    public final int powerUpCount;
    public final String powerUpName;
    public final String gameName;
    /**
     * These two fields are the only ones that can change after construction. Because equals and
     * hashCode read them, they must not change while the item is a key of a hash set or map.
     */
    public int pickedHour;
    public int pickedMinute;

    public TipItem(String id, int modelType, String name, boolean active, int weekDays, int hour,
                   int minute, int gameCount, int powerUpCount, String powerUpName, String gameName,
                   int pickedHour, int pickedMinute) {
        this.id = id;
        this.modelType = modelType;
        this.name = name;
        this.active = active;
        this.weekDays = weekDays;
        this.hour = hour;
        this.minute = minute;
        this.gameCount = gameCount;
        this.powerUpCount = powerUpCount;
        this.powerUpName = powerUpName;
        this.gameName = gameName;
        this.pickedHour = pickedHour;
        this.pickedMinute = pickedMinute;
    }

    @Override
    public String getId() {
        // The alarm's id serves as the row's id.
        return id;
    }

    @Override
    public int getModelType() {
        return modelType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null. The class is final, so no subclass reaches this
        // comparison.
        if (!(other instanceof TipItem)) {
            return false;
        }
        TipItem that = (TipItem) other;
        // Objects.equals lets the string fields be null: two items with null in the same field
        // still match there.
        return Objects.equals(id, that.id) && modelType == that.modelType
                && Objects.equals(name, that.name) && active == that.active
                && weekDays == that.weekDays && hour == that.hour && minute == that.minute
                && gameCount == that.gameCount && powerUpCount == that.powerUpCount
                && Objects.equals(powerUpName, that.powerUpName)
                && Objects.equals(gameName, that.gameName) && pickedHour == that.pickedHour
                && pickedMinute == that.pickedMinute;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal items hash alike. Two items that
        // differ only in pickedHour, say -1 and 7, are unequal.
        return Objects.hash(id, modelType, name, active, weekDays, hour, minute, gameCount,
                powerUpCount, powerUpName, gameName, pickedHour, pickedMinute);
    }
}
