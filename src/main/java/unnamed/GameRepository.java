/*
 * Builds the wake-up games once, then serves them by id to the screens. getGames walks
 * FeatureRegistry's ids in order, joining each id's string and drawable resources with the
 * registry's permissions and difficulties, and caches the result as an unmodifiable list. getGame
 * scans that list for an id, and toGameModel maps an alarm's game through getGame. Every caller
 * shares the same cached list after the first build.
 */
package unnamed;

import android.content.Context;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel;
import com.cyvalor.puzzlealarmclock.api.models.DifficultyModel;
import com.cyvalor.puzzlealarmclock.api.models.GameModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The wake-up games as the screens show them, in FeatureRegistry's order: its ids, permissions and
 * difficulties with each game's name, description, icon and background. Built once, on first use.
 */
public final class GameRepository {
    public final Context context;
    public List<GameModel> games;

    public GameRepository(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two first calls cannot both build the list; after that every call returns
     * the cached one.
     */
    public final synchronized List<GameModel> getGames() {
        if (this.games == null) {
            ArrayList<GameModel> list = new ArrayList<>();
            // An id that resources() does not know throws before games is set, so games stays null
            // and the next call tries the build again.
            for (String id : FeatureRegistry.featureGroups) {
                int[] resources = resources(id);
                DifficultyModel[] difficulties = FeatureRegistry.difficultiesByFeature.get(id);
                list.add(GameModel.Companion.builder()
                        .setId(id)
                        .setName(this.context.getString(resources[0]))
                        .setDescription(this.context.getString(resources[1]))
                        .setIconId(resources[2])
                        .setBackgroundId(resources[3])
                        .setPermissions(FeatureRegistry.permissionsByFeature.get(id))
                        .setDifficulties(difficulties)
                        .build());
            }
            // The cached list cannot be changed through what callers receive.
            this.games = Collections.unmodifiableList(list);
        }
        return this.games;
    }

    /**
     * The game with this id; an unknown id throws IllegalArgumentException.
     */
    public final GameModel getGame(String id) {
        // A linear scan; if two games had the same id, the first one in registry order would be
        // returned.
        for (GameModel game : getGames()) {
            if (game.getId().equals(id)) {
                return game;
            }
        }
        throw new IllegalArgumentException("no such game:" + id);
    }

    /**
     * The game an alarm's game plays.
     */
    public final GameModel toGameModel(AlarmGameModel game) {
        return getGame(game.id());
    }

    /**
     * Name, description, icon and background of a game.
     */
    private static int[] resources(String id) {
        // Each case returns four ids in the order getGames reads them: name string, description
        // string, icon drawable, background drawable.
        switch (id) {
            case "equation":
                return new int[]{R.string.game_equation_name, R.string.game_equation_description, R.drawable.icon_game_equation, R.drawable.background_game_equation};
            case "cards":
                return new int[]{R.string.game_cards_name, R.string.game_cards_description, R.drawable.icon_game_cards, R.drawable.background_game_cards};
            case "captcha":
                return new int[]{R.string.game_captcha_name, R.string.game_captcha_description, R.drawable.icon_game_captcha, R.drawable.background_game_captcha};
            case "maze":
                return new int[]{R.string.game_maze_name, R.string.game_maze_description, R.drawable.icon_game_maze, R.drawable.background_game_maze};
            case "shapes":
                return new int[]{R.string.game_shapes_name, R.string.game_shapes_description, R.drawable.icon_game_shapes, R.drawable.background_game_shapes};
            case "qr":
                return new int[]{R.string.game_qr_name, R.string.game_qr_description, R.drawable.icon_game_qr, R.drawable.background_game_qr};
            case "nfc":
                return new int[]{R.string.game_nfc_name, R.string.game_nfc_description, R.drawable.icon_game_nfc, R.drawable.background_game_nfc};
            default:
                // Reached by any id outside the seven cases, including one met while getGames
                // builds the list.
                throw new IllegalArgumentException("no such game:" + id);
        }
    }
}
