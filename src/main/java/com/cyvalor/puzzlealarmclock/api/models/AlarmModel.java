/*
 * Holds one alarm's settings as an immutable value: its time, repeat days, puzzle games,
 * power-ups, named sounds, vibration flag, active device ids and an optional runtime state.
 * Instances are made through the nested Builder: from code via Companion.builder() or toBuilder(),
 * from JSON by Jackson, which calls the set-prefixed setters and then build(). The same fields are
 * written to and read from an Android Parcel in one fixed order, so writeToParcel and
 * Creator.createFromParcel must change together. equals, hashCode and toString cover all eleven
 * fields.
 */
package com.cyvalor.puzzlealarmclock.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.AbsentPowerUp;
import unnamed.CoroutineLauncher;
import unnamed.PresentAlarmPowerUp;
import unnamed.ResultValue;
import unnamed.AlarmPowerUpState;

/**
 * Jackson does not use the constructor here; it fills a Builder and calls build(), so JSON input
 * passes the same hour, minute and weekday range checks as code that calls build() directly.
 */
@JsonDeserialize(builder = AlarmModel.Builder.class)
public final class AlarmModel implements ResultValue, Parcelable {

		/**
		 * Each collection setter stores the reference it is given. The add and remove methods copy
		 * the current collection first and then store an unmodifiable result, so they never mutate
		 * a list or map shared with an existing model.
		 */
		@JsonPOJOBuilder(withPrefix = "set")
		public static final class Builder {

				private String id = "";

				private String name = "";

				private int hour;

				private int minutes;

				private List<AlarmGameModel> gameModels = EmptyList.INSTANCE;

				private List<AlarmPowerUpModel> powerUpModels = EmptyList.INSTANCE;

				/**
				 * Holds one bit per day, set by 1 << day in setWeekDay.
				 */
				private int weekDays;

				private Map<String, AlarmSound> alarmSounds = MapsKt.emptyMap();

				private boolean vibrating;

				private List<String> activeDeviceIds = EmptyList.INSTANCE;

				private AlarmStateModel alarmState;

				@JsonCreator
				@Keep
				public Builder() {
				}

				/**
				 * Creates the model without the range checks or the sound filtering that build()
				 * applies. build() uses it once those checks have passed.
				 */
				private AlarmModel buildDirect() {
						return new AlarmModel(
								id,
								name,
								hour,
								minutes,
								gameModels,
								powerUpModels,
								weekDays,
								alarmSounds,
								vibrating,
								activeDeviceIds,
								alarmState
						);
				}

				/**
				 * Ids are compared with Intrinsics.areEqual, so null ids match each other instead
				 * of throwing.
				 */
				private static Predicate<AlarmGameModel> matchesGameId(String id) {
						return game -> Intrinsics.areEqual(game.id(), id);
				}

				private static Predicate<AlarmGameModel> sameGameId(AlarmGameModel game) {
						return other -> Intrinsics.areEqual(other.id(), game.id());
				}

				private static Predicate<AlarmPowerUpModel> matchesPowerUpId(String id) {
						return power -> Intrinsics.areEqual(power.id(), id);
				}

				private static Predicate<AlarmPowerUpModel> samePowerUpId(AlarmPowerUpModel power) {
						return other -> Intrinsics.areEqual(other.id(), power.id());
				}

				/**
				 * Replaces any game with the same id and appends the new one at the end, so
				 * replacing an entry moves it. [a, b] plus a' gives [b, a'].
				 */
				public final Builder addGame(AlarmGameModel game) {
						ArrayList<AlarmGameModel> next = new ArrayList<>(gameModels);
						next.removeIf(sameGameId(game));
						next.add(game);
						gameModels = Collections.unmodifiableList(next);
						return this;
				}

				/**
				 * Follows the same replace-then-append rule as addGame, keyed on the power-up id.
				 */
				public final Builder addPowerUp(AlarmPowerUpModel power) {
						ArrayList<AlarmPowerUpModel> next = new ArrayList<>(powerUpModels);
						next.removeIf(samePowerUpId(power));
						next.add(power);
						powerUpModels = Collections.unmodifiableList(next);
						return this;
				}

				/**
				 * Ranges are checked before anything is built, so an out-of-range value throws
				 * IllegalArgumentException and no model is returned.
				 */
				public final AlarmModel build() {
						if (hour < 0 || hour >= 24) {
								throw new IllegalArgumentException("hour must be 0-23, got " + hour);
						}
						if (minutes < 0 || minutes >= 60) {
								throw new IllegalArgumentException("minutes must be 0-59, got " + minutes);
						}
						// The check accepts any mask from 0 to 254. For example, days 0 and 2 give
						// 5 and pass, while 255 throws.
						if (weekDays < 0 || weekDays >= 255) {
								throw new IllegalArgumentException("weekDays must be 0-254, got " + weekDays);
						}
						AlarmModel built = new AlarmModel(
								id,
								name,
								hour,
								minutes,
								gameModels,
								powerUpModels,
								weekDays,
								alarmSounds,
								vibrating,
								activeDeviceIds,
								alarmState
						);
						// The filter runs on a copy of the map, so the builder's map and any map a
						// caller passed in stay unchanged. The test reads the id of the AlarmSound
						// value, not the map key.
						Map<String, AlarmSound> sounds = built.getAlarmSounds();
						// Sounds with an empty id are dropped from the built model.
						LinkedHashMap<String, AlarmSound> emptySkipped = new LinkedHashMap<String, AlarmSound>(sounds);
						boolean removedEmpty = false;
						for (Iterator<Map.Entry<String, AlarmSound>> it = emptySkipped.entrySet().iterator(); it.hasNext(); ) {
								Map.Entry<String, AlarmSound> e = it.next();
								if (e.getValue().id().length() == 0) {
										it.remove();
										removedEmpty = true;
								}
						}
						// The kept values have already passed the checks, so buildDirect avoids
						// running them again. When nothing was removed, the first model is
						// returned as it is.
						if (removedEmpty) return built.toBuilder().setAlarmSounds(emptySkipped).buildDirect();
						return built;
				}

				public final Builder clearPowerUps() {
						return setPowerUpModels(EmptyList.INSTANCE);
				}

				public final Builder clearWeekdays() {
						return setWeekDays(0);
				}

				/**
				 * Removes every game with that id. An unknown id leaves the list unchanged but
				 * still replaces it with an unmodifiable copy.
				 */
				public final Builder removeGame(String id) {
						ArrayList<AlarmGameModel> next = new ArrayList<>(gameModels);
						next.removeIf(matchesGameId(id));
						gameModels = Collections.unmodifiableList(next);
						return this;
				}

				public final Builder removePowerUp(String id) {
						ArrayList<AlarmPowerUpModel> next = new ArrayList<>(powerUpModels);
						next.removeIf(matchesPowerUpId(id));
						powerUpModels = Collections.unmodifiableList(next);
						return this;
				}

				/**
				 * Replaces the whole list with either one "active" entry or nothing. isActive()
				 * reads only whether the list is empty, so any earlier device ids are lost.
				 */
				public final Builder setActive(boolean active) {
						List<String> list = new ArrayList<>();
						if (active) list.add("active");
						activeDeviceIds = Collections.unmodifiableList(list);
						return this;
				}

				@JsonProperty("activeDeviceIds")
				public final Builder setActiveDeviceIds(List<String> deviceIds) {
						activeDeviceIds = deviceIds;
						return this;
				}

				/**
				 * The sound comes first and the key second. Putting an existing key overwrites
				 * that entry, and LinkedHashMap keeps the key's original position.
				 */
				public final Builder setAlarmSound(AlarmSound sound, String id) {
						Map<String, AlarmSound> map = alarmSounds;
						LinkedHashMap<String, AlarmSound> next = new LinkedHashMap<String, AlarmSound>(map);
						next.put(id, sound);
						alarmSounds = Collections.unmodifiableMap(next);
						return this;
				}

				@JsonProperty("alarmSounds")
				public final Builder setAlarmSounds(Map<String, AlarmSound> sounds) {
						alarmSounds = sounds;
						return this;
				}

				@JsonProperty("alarmStateType")
				public final Builder setAlarmState(AlarmStateModel alarmState) {
						this.alarmState = alarmState;
						return this;
				}

				/**
				 * Picks one of two CoroutineLauncher day arrays from the locale's first day of
				 * week and sets each listed bit. Bits that were already set stay set.
				 */
				public final Builder setAllWeekdays() {
						Calendar calendar = Calendar.getInstance();
						int[] order = calendar.getFirstDayOfWeek() == Calendar.SUNDAY ? CoroutineLauncher.SUNDAY_FIRST : CoroutineLauncher.MONDAY_FIRST;
						for (int day : order) setWeekDay(day, true);
						return this;
				}

				@JsonProperty("gameModels")
				public final Builder setGameModels(List<AlarmGameModel> models) {
						gameModels = models;
						return this;
				}

				@JsonProperty("hour")
				public final Builder setHour(int hour) {
						this.hour = hour;
						return this;
				}

				@JsonProperty("id")
				public final Builder setId(String id) {
						this.id = id;
						return this;
				}

				@JsonProperty("minutes")
				public final Builder setMinutes(int minutes) {
						this.minutes = minutes;
						return this;
				}

				@JsonProperty("name")
				public final Builder setName(String name) {
						this.name = name;
						return this;
				}

				@JsonProperty("powerUpModels")
				public final Builder setPowerUpModels(List<AlarmPowerUpModel> models) {
						powerUpModels = models;
						return this;
				}

				@JsonProperty("vibrating")
				public final Builder setVibrating(boolean vibrating) {
						this.vibrating = vibrating;
						return this;
				}

				/**
				 * Works on single bits, starting from the current mask. Starting at 0, enabling
				 * day 2 gives 4, then enabling day 0 gives 5, then disabling day 2 gives 1.
				 */
				public final Builder setWeekDay(int day, boolean enabled) {
						this.weekDays = enabled
								? this.weekDays | (1 << day)
								: this.weekDays & ~(1 << day);
						return this;
				}

				@JsonProperty("weekDays")
				public final Builder setWeekDays(int weekDays) {
						this.weekDays = weekDays;
						return this;
				}
		}

		public static final class Companion {

				public Companion(DefaultConstructorMarker marker) {
						this();
				}

				private Companion() {
				}

				/**
				 * Sets every default explicitly, including a null alarm state. The id stays "" and
				 * hour and minutes stay 0 unless the caller sets them.
				 */
				public final Builder builder() {
						return new Builder()
								.setName("")
								.setGameModels(EmptyList.INSTANCE)
								.setPowerUpModels(EmptyList.INSTANCE)
								.setActiveDeviceIds(EmptyList.INSTANCE)
								.setAlarmSounds(MapsKt.emptyMap())
								.setAlarmState(null)
								.setWeekDays(0)
								.setVibrating(false);
				}
		}

		public static final class Creator implements Parcelable.Creator<AlarmModel> {

				@Override
				public final AlarmModel createFromParcel(Parcel in) {
						String _id = in.readString();
						String name = in.readString();
						int hour = in.readInt();
						int minutes = in.readInt();
						int size = in.readInt();
						ArrayList<AlarmGameModel> gameModels = new ArrayList<AlarmGameModel>(size);
						for (int i = 0; i != size; ++i) {
								gameModels.add(AlarmGameModel.CREATOR.createFromParcel(in));
						}
						int size2 = in.readInt();
						ArrayList<AlarmPowerUpModel> powerUpModels = new ArrayList<AlarmPowerUpModel>(size2);
						for (int i = 0; i != size2; ++i) {
								powerUpModels.add(AlarmPowerUpModel.CREATOR.createFromParcel(in));
						}
						int weekDays = in.readInt();
						int size3 = in.readInt();
						LinkedHashMap<String, AlarmSound> alarmSounds = new LinkedHashMap<String, AlarmSound>(size3);
						for (int i = 0; i != size3; ++i) {
								alarmSounds.put(in.readString(), AlarmSound.CREATOR.createFromParcel(in));
						}
						// Booleans go through the parcel as an int, 1 for true and 0 for false.
						boolean vibrating = in.readInt() != 0;
						List<String> activeDeviceIds = in.createStringArrayList();
						// A leading 0 means no state was written, and the state's own data follows
						// only after a non-zero flag.
						AlarmStateModel alarmState = in.readInt() == 0 ? null : AlarmStateModel.CREATOR.createFromParcel(in);
						return new AlarmModel(
								_id, name, hour, minutes,
								gameModels, powerUpModels,
								weekDays, alarmSounds, vibrating,
								activeDeviceIds, alarmState
						);
				}

				@Override
				public final AlarmModel[] newArray(int n) {
						return new AlarmModel[n];
				}
		}

		/**
		 * The DefaultConstructorMarker argument is ignored; the constructor just calls the private
		 * no-arg one.
		 */
		public static final Companion Companion = new Companion(null);

		public static final Parcelable.Creator<AlarmModel> CREATOR = new AlarmModel.Creator();

		@JsonProperty("id")
		private final String _id;

		@JsonProperty("name")
		private final String name;

		@JsonProperty("hour")
		private final int hour;

		@JsonProperty("minutes")
		private final int minutes;

		@JsonProperty("gameModels")
		private final List<AlarmGameModel> gameModels;

		@JsonProperty("powerUpModels")
		private final List<AlarmPowerUpModel> powerUpModels;

		@JsonProperty("weekDays")
		private final int weekDays;

		@JsonProperty("alarmSounds")
		private final Map<String, AlarmSound> alarmSounds;

		@JsonProperty("vibrating")
		private final boolean vibrating;

		@JsonProperty("activeDeviceIds")
		private final List<String> activeDeviceIds;

		@JsonProperty("alarmStateType")
		private final AlarmStateModel alarmState;

		/**
		 * @param weekDays bitmask of enabled week days; zero means non-repeating
		 */
		public AlarmModel(
				String _id, String name, int hour, int minutes,
				List<AlarmGameModel> gameModels,
				List<AlarmPowerUpModel> powerUpModels,
				int weekDays,
				Map<String, AlarmSound> alarmSounds,
				boolean vibrating,
				List<String> activeDeviceIds,
				AlarmStateModel alarmState
		) {
				// The constructor stores each argument without validation or copying. Callers that
				// bypass build(), such as the parcel Creator and buildDirect, get no range checks.
				super();
				this._id = _id;
				this.name = name;
				this.hour = hour;
				this.minutes = minutes;
				this.gameModels = gameModels;
				this.powerUpModels = powerUpModels;
				this.weekDays = weekDays;
				this.alarmSounds = alarmSounds;
				this.vibrating = vibrating;
				this.activeDeviceIds = activeDeviceIds;
				this.alarmState = alarmState;
		}

		@Override
		public final int describeContents() {
				return 0;
		}

		@Override
		public boolean equals(Object o) {
				if (this == o) return true;
				if (!(o instanceof AlarmModel)) return false;
				AlarmModel other = (AlarmModel) o;
				// Fields are compared by value. Lists compare in order and maps by their entries,
				// so the same games in a different order are not equal.
				return Intrinsics.areEqual(_id, other._id)
						&& Intrinsics.areEqual(name, other.name)
						&& hour == other.hour
						&& minutes == other.minutes
						&& Intrinsics.areEqual(gameModels, other.gameModels)
						&& Intrinsics.areEqual(powerUpModels, other.powerUpModels)
						&& weekDays == other.weekDays
						&& Intrinsics.areEqual(alarmSounds, other.alarmSounds)
						&& vibrating == other.vibrating
						&& Intrinsics.areEqual(activeDeviceIds, other.activeDeviceIds)
						&& Intrinsics.areEqual(alarmState, other.alarmState);
		}

		/**
		 * Returns the first game whose id matches, or null when there is none. The call is made on
		 * gameId, so a null argument throws.
		 */
		@JsonIgnore
		public final AlarmGameModel getAlarmGame(String gameId) {
				for (AlarmGameModel game : gameModels) {
						if (gameId.equals(game.id())) {
								return game;
						}
				}
				return null;
		}

		@JsonIgnore
		public final AlarmSound getAlarmSound(String id) {
				return alarmSounds.get(id);
		}

		/**
		 * Returns the id stored inside the AlarmSound found under this key, or null when the key
		 * is absent.
		 */
		@JsonIgnore
		public final String getAlarmSoundUri(String id) {
				AlarmSound sound = getAlarmSound(id);
				return sound != null ? sound.id() : null;
		}

		public final Map<String, AlarmSound> getAlarmSounds() {
				return alarmSounds;
		}

		public final AlarmStateModel getAlarmState() {
				return alarmState;
		}

		public final List<AlarmGameModel> getGameModels() {
				return gameModels;
		}

		public final int getHour() {
				return hour;
		}

		public final int getMinutes() {
				return minutes;
		}

		public final String getName() {
				return name;
		}

		/**
		 * Scans in list order and wraps the first match in PresentAlarmPowerUp. With no match it
		 * returns the shared AbsentPowerUp instance instead of null.
		 */
		@JsonIgnore
		public final AlarmPowerUpState getPowerUp(String id) {
				for (AlarmPowerUpModel e : powerUpModels) {
						if (Intrinsics.areEqual(e.id(), id)) {
								return new PresentAlarmPowerUp(e);
						}
				}
				return AbsentPowerUp.INSTANCE;
		}

		public final List<AlarmPowerUpModel> getPowerUpModels() {
				return powerUpModels;
		}

		public final boolean getVibrating() {
				return vibrating;
		}

		public final int getWeekDays() {
				return weekDays;
		}

		@Override
		public int hashCode() {
				// Folds each field into a running value using the 31 multiplier. Only alarmState
				// has a null case, contributing 0; the other object fields are dereferenced
				// directly.
				int result = (_id.hashCode() * 31 + name.hashCode()) * 31;
				result = (result + hour) * 31;
				result = (result + minutes) * 31;
				result = (gameModels.hashCode() + result) * 31;
				result = (powerUpModels.hashCode() + result) * 31;
				result = (result + weekDays) * 31;
				result = ((alarmSounds.hashCode() + result) * 31 + Boolean.hashCode(vibrating)) * 31;
				result = (activeDeviceIds.hashCode() + result) * 31;
				return result + (alarmState == null ? 0 : alarmState.hashCode());
		}

		@Override
		public String id() {
				return _id;
		}

		/**
		 * True whenever the list has at least one entry, whatever the entries are.
		 */
		@JsonIgnore
		public final boolean isActive() {
				return !activeDeviceIds.isEmpty();
		}

		/**
		 * A mask of 0 means the alarm does not repeat; any set bit makes it repeat.
		 */
		@JsonIgnore
		public final boolean isRepeatable() {
				return weekDays != 0;
		}

		/**
		 * Reports 0 when there is no alarm state.
		 */
		@JsonIgnore
		public final int snoozeCount() {
				return alarmState != null ? alarmState.getSnoozeCount() : 0;
		}

		/**
		 * The new builder shares this model's collections. That is safe to edit further because
		 * the builder's add, remove and set-one-entry methods copy before changing anything.
		 */
		public final Builder toBuilder() {
				return new Builder()
						.setId(_id)
						.setName(name)
						.setHour(hour)
						.setMinutes(minutes)
						.setGameModels(gameModels)
						.setPowerUpModels(powerUpModels)
						.setWeekDays(weekDays)
						.setAlarmSounds(alarmSounds)
						.setVibrating(vibrating)
						.setActiveDeviceIds(activeDeviceIds)
						.setAlarmState(alarmState);
		}

		@Override
		public String toString() {
				return "AlarmModel(_id=" + _id + ", name=" + name + ", hour=" + hour
						+ ", minutes=" + minutes + ", gameModels=" + gameModels
						+ ", powerUpModels=" + powerUpModels + ", weekDays=" + weekDays
						+ ", alarmSounds=" + alarmSounds + ", vibrating=" + vibrating
						+ ", activeDeviceIds=" + activeDeviceIds + ", alarmState=" + alarmState + ")";
		}

		@Override
		public final void writeToParcel(Parcel out, int flags) {
				out.writeString(_id);
				out.writeString(name);
				out.writeInt(hour);
				out.writeInt(minutes);
				out.writeInt(gameModels.size());
				for (AlarmGameModel e : gameModels) e.writeToParcel(out, flags);
				out.writeInt(powerUpModels.size());
				for (AlarmPowerUpModel e : powerUpModels) e.writeToParcel(out, flags);
				out.writeInt(weekDays);
				out.writeInt(alarmSounds.size());
				for (Map.Entry<String, AlarmSound> e : alarmSounds.entrySet()) {
						out.writeString(e.getKey());
						e.getValue().writeToParcel(out, flags);
				}
				out.writeInt(vibrating ? 1 : 0);
				// Written as a string list so createStringArrayList can read it back on the other
				// side.
				out.writeStringList(activeDeviceIds);
				if (alarmState == null) {
						out.writeInt(0);
				} else {
						out.writeInt(1);
						alarmState.writeToParcel(out, flags);
				}
		}
}
