package unnamed;

import com.cyvalor.puzzlealarmclock.api.models.DifficultyModel;

/**
 * Static tables keyed by feature id, built once at class load. Ids must match across all three
 * tables.
 */
public abstract class FeatureRegistry {
    public static final l71 featureGroups;
    public static final qk2 permissionsByFeature;
    public static final qk2 difficultiesByFeature;

    static {
        final b builder = new b();
        builder.d("equation");
        builder.d("cards");
        builder.d("captcha");
        builder.d("maze");
        builder.d("shapes");
        builder.d("qr");
        builder.d("nfc");
        final l71 features = builder.e();
        // A null result from builder.e throws here.
        features.getClass();
        featureGroups = features;
        final q8 permissions = k71.a();
        // Only qr and nfc have permission entries. Other features have none.
        permissions.r("qr", new String[]{"android.permission.CAMERA"});
        permissions.r("nfc", new String[]{"android.permission.NFC"});
        permissionsByFeature = permissions.d();
        final q8 difficulties = k71.a();

        // Each level sets an id and a time. Paid levels also carry a product name.
        difficulties.r("captcha", new DifficultyModel[]{
                        DifficultyModel.Companion.builder().setId("easy").setTime(30).build(),
                        DifficultyModel.Companion.builder().setId("medium").setTime(30).build(),
                        DifficultyModel.Companion.builder().setId("hard").setPaid(true).setProductName("captcha_hard").setTime(40).build()
                }
        );

        difficulties.r("equation", new DifficultyModel[]{
                DifficultyModel.Companion.builder().setId("easy").setTime(30).build(),
                DifficultyModel.Companion.builder().setId("medium").setTime(30).build(),
                DifficultyModel.Companion.builder().setId("hard").setPaid(true).setProductName("equation_hard").setTime(40).build()
        });
        difficulties.r("shapes", new DifficultyModel[]{
                DifficultyModel.Companion.builder().setId("easy").setTime(30).build(),
                DifficultyModel.Companion.builder().setId("medium").setTime(30).build(),
                DifficultyModel.Companion.builder().setId("hard").setPaid(true).setProductName("shapes_hard").setTime(30).build()
        });
        difficulties.r("cards", new DifficultyModel[]{
                DifficultyModel.Companion.builder().setId("easy").setTime(25).build(),
                DifficultyModel.Companion.builder().setId("medium").setTime(25).build(),
                DifficultyModel.Companion.builder().setId("hard").setPaid(true).setProductName("cards_hard").setTime(30).build()
        });
        // qr and nfc have a single level, "easy", and it is paid.
        difficulties.r("qr", new DifficultyModel[]{DifficultyModel.Companion.builder().setId("easy").setPaid(true).setProductName("qr").setTime(50).build()});
        difficulties.r("nfc", new DifficultyModel[]{DifficultyModel.Companion.builder().setId("easy").setPaid(true).setProductName("nfc").setTime(50).build()});
        difficulties.r("maze", new DifficultyModel[]{
                DifficultyModel.Companion.builder().setId("easy").setTime(30).build(),
                DifficultyModel.Companion.builder().setId("medium").setProductName("maze_hard").setTime(40).build(),
                DifficultyModel.Companion.builder().setId("hard").setPaid(true).setProductName("maze_hard").setTime(50).build()
        });
        difficultiesByFeature = difficulties.d();
    }
}
