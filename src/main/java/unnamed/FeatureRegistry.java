/*
 * Builds three immutable tables once, when the class loads: seven feature ids in a fixed order,
 * the Android permissions mapped to the qr and nfc features, and a DifficultyModel array per
 * feature made with the companion builder. All three are keyed by the same feature strings, so
 * adding a feature means adding its id to the list and an entry to each map that should know it.
 */
package unnamed;

import com.cyvalor.puzzlealarmclock.api.models.DifficultyModel;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

public abstract class FeatureRegistry {
    public static final ImmutableList<String> featureGroups;
    public static final ImmutableMap<String, String[]> permissionsByFeature;
    public static final ImmutableMap<String, DifficultyModel[]> difficultiesByFeature;

    static {
        // Insertion order becomes the order of featureGroups, with equation first and nfc last.
        final ImmutableList.Builder<String> builder = ImmutableList.builder();
        builder.add("equation");
        builder.add("cards");
        builder.add("captcha");
        builder.add("maze");
        builder.add("shapes");
        builder.add("qr");
        builder.add("nfc");
        final ImmutableList<String> features = builder.build();
        // A null result from builder.build throws here.
        features.getClass();
        featureGroups = features;
        // Only qr and nfc get entries; get on this map returns null for every other feature.
        final ImmutableMap.Builder<String, String[]> permissions = ImmutableMap.builder();
        permissions.put("qr", new String[]{"android.permission.CAMERA"});
        permissions.put("nfc", new String[]{"android.permission.NFC"});
        permissionsByFeature = permissions.buildOrThrow();
        final ImmutableMap.Builder<String, DifficultyModel[]> difficulties = ImmutableMap.builder();

        // The array runs easy, medium, hard; here only hard is paid and names a product, and times
        // are 30, 30 and 40.
        difficulties.put("captcha", new DifficultyModel[]{
                        DifficultyModel.Companion.builder().setId("easy").setTime(30).build(),
                        DifficultyModel.Companion.builder().setId("medium").setTime(30).build(),
                        DifficultyModel.Companion.builder().setId("hard").setPaid(true).setProductName("captcha_hard").setTime(40).build()
                }
        );

        difficulties.put("equation", new DifficultyModel[]{
                DifficultyModel.Companion.builder().setId("easy").setTime(30).build(),
                DifficultyModel.Companion.builder().setId("medium").setTime(30).build(),
                DifficultyModel.Companion.builder().setId("hard").setPaid(true).setProductName("equation_hard").setTime(40).build()
        });
        difficulties.put("shapes", new DifficultyModel[]{
                DifficultyModel.Companion.builder().setId("easy").setTime(30).build(),
                DifficultyModel.Companion.builder().setId("medium").setTime(30).build(),
                DifficultyModel.Companion.builder().setId("hard").setPaid(true).setProductName("shapes_hard").setTime(30).build()
        });
        // cards uses shorter times: 25 for easy and medium, 30 for hard.
        difficulties.put("cards", new DifficultyModel[]{
                DifficultyModel.Companion.builder().setId("easy").setTime(25).build(),
                DifficultyModel.Companion.builder().setId("medium").setTime(25).build(),
                DifficultyModel.Companion.builder().setId("hard").setPaid(true).setProductName("cards_hard").setTime(30).build()
        });
        // qr and nfc each have a single easy level that is already paid, with time 50.
        difficulties.put("qr", new DifficultyModel[]{DifficultyModel.Companion.builder().setId("easy").setPaid(true).setProductName("qr").setTime(50).build()});
        difficulties.put("nfc", new DifficultyModel[]{DifficultyModel.Companion.builder().setId("easy").setPaid(true).setProductName("nfc").setTime(50).build()});
        difficulties.put("maze", new DifficultyModel[]{
                DifficultyModel.Companion.builder().setId("easy").setTime(30).build(),
                DifficultyModel.Companion.builder().setId("medium").setProductName("maze_hard").setTime(40).build(),
                DifficultyModel.Companion.builder().setId("hard").setPaid(true).setProductName("maze_hard").setTime(50).build()
        });
        // buildOrThrow throws if a key was put twice, which fails the static initialisation of the
        // whole class.
        difficultiesByFeature = difficulties.buildOrThrow();
    }
}
