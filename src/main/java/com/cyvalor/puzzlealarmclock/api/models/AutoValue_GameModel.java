/*
 * Immutable game value holding an id, a description, a name, an optional permissions list, a list
 * of difficulty models, and two int ids named iconId and backgroundId. The builder setters reject
 * null for the required references, and bit flags record whether each int id was set. build()
 * checks all of these before calling the private constructor. equals and hashCode cover all seven
 * fields, so games built from equal values compare equal and hash alike.
 */
package com.cyvalor.puzzlealarmclock.api.models;

import java.util.List;

final class AutoValue_GameModel extends GameModel {

    private final String id;
    private final String description;
    private final String name;
    /**
     * May be null. It is the only reference property the builder does not require.
     */
    private final List<String> permissions;
    /**
     * Holds the same list reference that was given to the builder, with no copy made here. Later
     * changes to that list therefore show through this instance and alter its equals and hashCode
     * results.
     */
    private final List<DifficultyModel> difficulties;
    private final int iconId;
    private final int backgroundId;

    private AutoValue_GameModel(
            String id,
            String description,
            String name,
            List<String> permissions,
            List<DifficultyModel> difficulties,
            int iconId,
            int backgroundId) {
        this.id = id;
        this.description = description;
        this.name = name;
        this.permissions = permissions;
        this.difficulties = difficulties;
        this.iconId = iconId;
        this.backgroundId = backgroundId;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String description() {
        return description;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public List<String> permissions() {
        return permissions;
    }

    @Override
    public List<DifficultyModel> difficulties() {
        return difficulties;
    }

    @Override
    public int iconId() {
        return iconId;
    }

    @Override
    public int backgroundId() {
        return backgroundId;
    }

    @Override
    public String toString() {
        return "GameModel{"
                + "id=" + id + ", "
                + "description=" + description + ", "
                + "name=" + name + ", "
                + "permissions=" + permissions + ", "
                + "difficulties=" + difficulties + ", "
                + "iconId=" + iconId + ", "
                + "backgroundId=" + backgroundId
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GameModel) {
            GameModel that = (GameModel) o;
            // Accepts any GameModel and compares through its accessors. id, description, name and
            // difficulties are dereferenced without null checks because build() guarantees they
            // are non-null, while permissions is compared null-safely.
            return (this.id.equals(that.id()))
                    && (this.description.equals(that.description()))
                    && (this.name.equals(that.name()))
                    && ((this.permissions == null) ? (that.permissions() == null) : this.permissions.equals(that.permissions()))
                    && (this.difficulties.equals(that.difficulties()))
                    && (this.iconId == that.iconId())
                    && (this.backgroundId == that.backgroundId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying by 1000003 and then XORing. For example, after
        // the id step, the description step computes (h * 1000003) ^ description.hashCode(). A
        // null permissions list contributes 0, and the two ints are XORed in as they are.
        int h = 1;
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= this.description.hashCode();
        h *= 1000003;
        h ^= this.name.hashCode();
        h *= 1000003;
        h ^= (this.permissions == null) ? 0 : this.permissions.hashCode();
        h *= 1000003;
        h ^= this.difficulties.hashCode();
        h *= 1000003;
        h ^= this.iconId;
        h *= 1000003;
        h ^= this.backgroundId;
        return h;
    }

    public static final class Builder extends GameModel.Builder {
        private String id;
        private String description;
        private String name;
        private List<String> permissions;
        private List<DifficultyModel> difficulties;
        private int iconId;
        private int backgroundId;
        /**
         * Bit 1 is set by setIconId and bit 2 by setBackgroundId. Zero is an accepted id, so the
         * field default cannot show whether a setter ran.
         */
        private byte setFlags$0;

        @Override
        public GameModel.Builder setId(String id) {
            // id, description, name and difficulties are checked for null at set time. build()
            // therefore sees null in one of them only when its setter was never called.
            if (id == null) {
                throw new NullPointerException("Null id");
            }
            this.id = id;
            return this;
        }

        @Override
        public GameModel.Builder setDescription(String description) {
            if (description == null) {
                throw new NullPointerException("Null description");
            }
            this.description = description;
            return this;
        }

        @Override
        public GameModel.Builder setName(String name) {
            if (name == null) {
                throw new NullPointerException("Null name");
            }
            this.name = name;
            return this;
        }

        @Override
        public GameModel.Builder setPermissions(List<String> permissions) {
            // Accepts null, which build() passes through unchanged.
            this.permissions = permissions;
            return this;
        }

        @Override
        public GameModel.Builder setDifficulties(List<DifficultyModel> difficulties) {
            if (difficulties == null) {
                throw new NullPointerException("Null difficulties");
            }
            this.difficulties = difficulties;
            return this;
        }

        @Override
        public GameModel.Builder setIconId(int iconId) {
            this.iconId = iconId;
            setFlags$0 |= (byte) 1;
            return this;
        }

        @Override
        public GameModel.Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            setFlags$0 |= (byte) 2;
            return this;
        }

        @Override
        public GameModel build() {
            // The instance is built only when all four required references are non-null and the
            // flags equal 3. Otherwise every missing property is listed in declaration order. For
            // example, calling only setId and setName produces Missing required properties:
            // description difficulties iconId backgroundId.
            if (setFlags$0 == 3 && this.id != null && this.description != null && this.name != null && this.difficulties != null) {
                return new AutoValue_GameModel(this.id, this.description, this.name, this.permissions, this.difficulties, this.iconId, this.backgroundId);
            }
            StringBuilder missing = new StringBuilder();
            if (this.id == null) {
                missing.append(" id");
            }
            if (this.description == null) {
                missing.append(" description");
            }
            if (this.name == null) {
                missing.append(" name");
            }
            if (this.difficulties == null) {
                missing.append(" difficulties");
            }
            if ((setFlags$0 & 1) == 0) {
                missing.append(" iconId");
            }
            if ((setFlags$0 & 2) == 0) {
                missing.append(" backgroundId");
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }
    }

}
