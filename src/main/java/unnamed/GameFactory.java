package unnamed;

import com.cyvalor.puzzlealarmclock.api.models.TagModel;

import java.util.Random;

import dagger.Lazy;

/**
 * Makes the game the alarm screen shows next, by game id and difficulty; a QR or NFC game gets the
 * tag to scan, or null for any. The times are FeatureRegistry's, in seconds (the cards, shapes,
 * QR and NFC games know theirs).
 */
public final class GameFactory {
    public final CrashReporter reporter;
    public final Lazy torchProvider;

    public GameFactory(CrashReporter reporter, Lazy torchProvider) {
        this.reporter = reporter;
        this.torchProvider = torchProvider;
    }

    public final AlarmModule createGame(String gameId, String difficulty, TagModel tag) {
        switch (gameId) {
            case "equation":
                return new EquationChallengeFragment(gameId, time(difficulty, 30, 30, 40), difficulty, new Random());
            case "cards":
                return new GameItem(difficulty, reporter);
            case "captcha":
                return new TextChallengeFragment(gameId, time(difficulty, 30, 30, 40), difficulty, new Random());
            case "maze":
                return new GameItem(gameId, time(difficulty, 30, 40, 50), difficulty);
            case "shapes":
                return new ShapesGameImpl(difficulty, reporter);
            case "qr":
                return new QrScanFragment(tag);
            case "nfc":
                return new NfcAlarmModule(tag, torchProvider);
            default:
                throw new IllegalArgumentException("no such game:" + gameId);
        }
    }

    private static int time(String difficulty, int easy, int medium, int hard) {
        switch (difficulty) {
            case "easy":
                return easy;
            case "medium":
                return medium;
            case "hard":
                return hard;
            default:
                throw new IllegalArgumentException("no such difficulty:" + difficulty);
        }
    }
}
