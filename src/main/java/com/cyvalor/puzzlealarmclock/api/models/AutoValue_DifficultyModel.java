/*
 * Immutable difficulty value holding an id, a time, an optional product name and a paid flag, with
 * value-based equality and a builder. The builder rejects a null id at once and records whether
 * time and paid were set. build() then either passes the fields to the private constructor or
 * throws, naming every missing property.
 */
package com.cyvalor.puzzlealarmclock.api.models;

final class AutoValue_DifficultyModel extends DifficultyModel {

    private final String id;
    private final int time;
    private final String productName;
    private final boolean paid;

    private AutoValue_DifficultyModel(
            String id,
            int time,
            String productName,
            boolean paid) {
        this.id = id;
        this.time = time;
        this.productName = productName;
        this.paid = paid;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public int time() {
        return time;
    }

    @Override
    public String productName() {
        return productName;
    }

    @Override
    public boolean paid() {
        return paid;
    }

    @Override
    public String toString() {
        return "DifficultyModel{"
                + "id=" + id + ", "
                + "time=" + time + ", "
                + "productName=" + productName + ", "
                + "paid=" + paid
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any DifficultyModel through its accessors, not only against this class.
        // productName is the one field compared null-safely, because it is the only one the
        // builder lets stay null.
        if (o instanceof DifficultyModel) {
            DifficultyModel that = (DifficultyModel) o;
            return (this.id.equals(that.id()))
                    && (this.time == that.time())
                    && ((this.productName == null) ? (that.productName() == null) : this.productName.equals(that.productName()))
                    && (this.paid == that.paid());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, and for each field multiplies by 1000003 and then XORs in that field's
        // hash, so the field order changes the result. A null productName contributes 0, and paid
        // contributes 1231 for true or 1237 for false.
        int h = 1;
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= this.time;
        h *= 1000003;
        h ^= (this.productName == null) ? 0 : this.productName.hashCode();
        h *= 1000003;
        h ^= this.paid ? 1231 : 1237;
        return h;
    }

    public static final class Builder extends DifficultyModel.Builder {
        private String id;
        private int time;
        private String productName;
        private boolean paid;
        /**
         * Bit 1 records that setTime ran and bit 2 that setPaid ran. The defaults of the int and
         * boolean fields cannot show whether a setter was called.
         */
        private byte setFlags$0;

        @Override
        public DifficultyModel.Builder setId(String id) {
            // Failing here points the error at the caller that passed null, rather than at a later
            // build().
            if (id == null) {
                throw new NullPointerException("Null id");
            }
            this.id = id;
            return this;
        }

        @Override
        public DifficultyModel.Builder setTime(int time) {
            this.time = time;
            setFlags$0 |= (byte) 1;
            return this;
        }

        @Override
        public DifficultyModel.Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        @Override
        public DifficultyModel.Builder setPaid(boolean paid) {
            this.paid = paid;
            setFlags$0 |= (byte) 2;
            return this;
        }

        @Override
        public DifficultyModel build() {
            // The fast path needs both bits set (1 | 2 = 3) and a non-null id. Otherwise each
            // missing property is named. For example, calling only setId and setTime leaves the
            // flags at 1, so the message reads Missing required properties: paid.
            if (setFlags$0 == 3 && this.id != null) {
                return new AutoValue_DifficultyModel(this.id, this.time, this.productName, this.paid);
            }
            StringBuilder missing = new StringBuilder();
            if (this.id == null) {
                missing.append(" id");
            }
            if ((setFlags$0 & 1) == 0) {
                missing.append(" time");
            }
            if ((setFlags$0 & 2) == 0) {
                missing.append(" paid");
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }
    }

}
